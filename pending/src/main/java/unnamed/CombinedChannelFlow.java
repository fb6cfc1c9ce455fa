/*
 * Turns either a producer block or an upstream flow into a channel-backed flow, with kind choosing
 * which of the two the source holds. collectTo fills a producer scope from the source. For an
 * upstream flow without an explicit capacity, collect first tries to skip the channel by
 * collecting in the caller's context, or undispatched in a merged context; otherwise the base
 * class sets up the channel. Every path hands back the suspension marker unchanged, or the unit
 * value.
 */
package unnamed;

public class CombinedChannelFlow extends ChannelFlowBase {
    // 0: the source is a producer block, otherwise an upstream flow
    public int kind;
    /**
     * Cast to the block or flow type according to kind, so a source that does not match its kind
     * fails with ClassCastException during collection.
     */
    public final Object source;

    public CombinedChannelFlow(AsyncFlow flow, TaskContext context, int capacity, OverflowStrategy overflow, int defaultsMask) {
        // Each set mask bit replaces one argument: 2 swaps in the empty context, 4 sets capacity
        // to -3 and 8 sets overflow to SUSPEND, and kind is always 1. For example, mask 6 keeps
        // only the given overflow strategy.
        this((Object) flow, (defaultsMask & 2) != 0 ? EmptyTaskContext.INSTANCE : context, (defaultsMask & 4) != 0 ? -3 : capacity, (defaultsMask & 8) != 0 ? OverflowStrategy.SUSPEND : overflow, 1);
    }

    @Override
    public Object collectTo(ProducerChannelScope scope, Continuation2 continuation) {
        int kind = this.kind;
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        Object source = this.source;
        Object unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                // Any block result other than the suspension marker is reduced to unit, so callers
                // never see the block's own value.
                Object result = ((SuspendBlock) source).invoke(scope, continuation);
                return result == suspended ? result : unit;
            }
            default: {
                // Each value the upstream emits is sent into the producer scope's channel.
                ChannelSendCollector collector = new ChannelSendCollector(scope);
                Object result = ((AsyncFlow) source).collect(collector, continuation);
                if (result != suspended) {
                    result = unit;
                }
                return result == suspended ? result : unit;
            }
        }
    }

    @Override
    public Object collect(FlowReceiver collector, Continuation2 continuation) {
        switch (this.kind) {
            case 1: {
                int capacity = this.capacity;
                SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                Object unit = UnitValue.INSTANCE;
                Object result;
                // Without an explicit capacity, collect directly when the contexts allow it
                if (capacity == -3) {
                    TaskContext callerContext = continuation.getContext();
                    Boolean initial = Boolean.FALSE;
                    ContextOperation operation = new ContextOperation(4);
                    TaskContext flowContext = this.context;
                    TaskContext merged;
                    // The fold with ContextOperation(4) picks how the two contexts combine: false
                    // gives a plain plus, true goes through the helper merge.
                    if (!(Boolean) flowContext.fold(initial, operation)) {
                        merged = callerContext.plus(flowContext);
                    } else {
                        merged = CoroutineHelpers.mergeContexts(callerContext, flowContext, false);
                    }

                    // Identical contexts need no switch, so the upstream is collected straight
                    // into the caller's collector without any channel.
                    if (EqualityUtils.areEqual(merged, callerContext)) {
                        result = ((AsyncFlow) this.source).collect(collector, continuation);
                        if (result != suspended) {
                            result = unit;
                        }
                        if (result == suspended) {
                            return result;
                        }
                        return unit;
                    }

                    InterceptorKey key = InterceptorKey.INSTANCE;
                    // With the same interceptor but other elements different, the upstream runs in
                    // the merged context without redispatch. Emitted values go back through a
                    // collector bound to the caller's context, unless the collector already sends
                    // to a channel or is a no-op one.
                    if (EqualityUtils.areEqual(merged.get(key), callerContext.get(key))) {
                        TaskContext collectorContext = continuation.getContext();
                        FlowReceiver target = !(collector instanceof ChannelSendCollector) && !(collector instanceof NoOpCollector) ? new ContextSwitchingCollector(collector, collectorContext) : collector;
                        CollectLambda block = new CollectLambda(this, null, 3);
                        result = CoroutineHelpers.withContextUndispatched(merged, target, ThreadContexts.threadContextElements(merged), block, continuation);
                        if (result == suspended) {
                            return result;
                        }
                        return unit;
                    }
                }

                // Any other context, or an explicit capacity, falls back to the channel-based
                // collection of the base class.
                result = super.collect(collector, continuation);
                if (result != suspended) {
                    return unit;
                }
                return result;
            }
            // Kinds other than 1, block-backed flows included, always take the channel path.
            default:
                return super.collect(collector, continuation);
        }
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return "block[" + (SuspendBlock) source + "] -> " + super.toString();
            default:
                return (AsyncFlow) source + " -> " + super.toString();
        }
    }

    /**
     * The kind must be 0 for a block source; collect treats kind 1 as a flow source.
     */
    public CombinedChannelFlow(Object source, TaskContext context, int capacity, OverflowStrategy overflow, int kind) {
        super(context, capacity, overflow);
        this.kind = kind;
        this.source = source;
    }
}
