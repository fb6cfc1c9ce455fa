/*
 * Two coroutine bodies bound to one Room, chosen by kind. Kind 0 starts handling the room state's
 * update stream, and kind 1 fires and clears the room's pending callback. create copies kind and
 * room into a new instance, and invoke builds such an instance and runs its body directly with
 * Unit.
 */
package unnamed;

public final class SessionSuspendLambda extends SuspendLambda implements Function2 {
    public final int kind;
    public final Room this$0;

    public SessionSuspendLambda(Room room, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.this$0 = room;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int kind = this.kind;
        Room room = this.this$0;
        switch (kind) {
            case 0:
                return new SessionSuspendLambda(room, continuation, 0);
            default:
                return new SessionSuspendLambda(room, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                ((SessionSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((SessionSuspendLambda) create(scope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Room room = this.this$0;
        switch (kind) {
            case 0:
                // throwOnFailure rethrows if the resumed value is a failed Result.
                ResultKt.throwOnFailure(obj);
                StateStream updates = room.getState().updates;
                ResumeRejoinTask rejoinTask = new ResumeRejoinTask(room, null);
                EmojiInputFilterHelper.launchIn(new EachFlow(updates, rejoinTask), room.scope);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                Function1 callback = room.pendingCallback;
                if (callback != null) {
                    // The callback runs before the field is cleared, so if it throws,
                    // pendingCallback stays set. A null callback makes this branch a no-op.
                    callback.invoke(new CallbackResult(null));
                    room.pendingCallback = null;
                }
                return unit;
        }
    }
}
