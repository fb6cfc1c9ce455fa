/*
 * Suspend lambda that clears media bookkeeping for every value in a map, in one of two modes
 * chosen by caseIndex. With a non-zero caseIndex the values are MediaProducer objects, each closed
 * on the controller's CallStatsClient. With zero they are ConsumerHandle objects, whose ids are
 * purged from the client's consumer set and from both AiController maps. invoke makes a fresh copy
 * that holds the map through create, then runs its body at once.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationCleanupLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public Object value;
    public final int caseIndex;
    public final MediaController controller;

  /**
   * caseIndex is fixed here and copied into each instance that create makes, so a lambda never
   * changes mode.
   */
  public RegistrationCleanupLambda(MediaController mediaController, Continuation2 continuation2, int caseIndex) {
    super(2, continuation2);
    this.controller = mediaController;

      this.caseIndex = caseIndex;
  }

    @Override
    public final Continuation2 create(Object map, Continuation2 continuation2) {
        // The two branches differ only in the caseIndex they pass on; the map is stored in value,
        // which invokeSuspend later casts to Map.
        if (this.caseIndex != 0) {
            RegistrationCleanupLambda registrationCleanupLambda = new RegistrationCleanupLambda(this.controller, continuation2,1);
            registrationCleanupLambda.value = map;
            return registrationCleanupLambda;
        }
        RegistrationCleanupLambda registrationCleanupLambda2 = new RegistrationCleanupLambda(this.controller, continuation2,0);
        registrationCleanupLambda2.value = map;
        return registrationCleanupLambda2;
    }

  @Override
  public final Object invoke(Object map, Object continuation) {
      if (this.caseIndex != 0) {
          RegistrationCleanupLambda registrationCleanupLambda = (RegistrationCleanupLambda) create(map, (Continuation2) continuation);
          Unit unit = Unit.INSTANCE;
          registrationCleanupLambda.invokeSuspend(unit);
          return unit;
      }
      RegistrationCleanupLambda registrationCleanupLambda2 = (RegistrationCleanupLambda) create(map, (Continuation2) continuation);
      Unit unit2 = Unit.INSTANCE;
      registrationCleanupLambda2.invokeSuspend(unit2);
      return unit2;
  }

    @Override
    public final Object invokeSuspend(Object result) {

        if (this.caseIndex != 0) {
            // throwOnFailure rethrows a failed resume result before any cleanup starts.
            ResultKt.throwOnFailure(result);
            MediaController mediaController = this.controller;
            for (MediaProducer mediaProducer : (Collection<MediaProducer>) ((Map) this.value).values()) {

                CallStatsClient callStatsClient = mediaController.callStats;
                // These getClass calls throw NullPointerException when the client or the producer
                // is null.
                callStatsClient.getClass();
                mediaProducer.getClass();
                callStatsClient.close(mediaProducer);
                // activeCall is cleared once per producer, so it ends up null when the map has any
                // value, and an empty map leaves it untouched.
                callStatsClient.activeCall = null;
            }

            return Unit.INSTANCE;
        }

        ResultKt.throwOnFailure(result);
        for (ConsumerHandle producerHandle : (Collection<ConsumerHandle>) ((Map) this.value).values()) {
            CallStatsClient callStatsClient2 = this.controller.callStats;
            callStatsClient2.getClass();
            producerHandle.getClass();
            ConsumerKey key = new ConsumerKey(producerHandle.id);
            callStatsClient2.consumers.remove(key);
            String str = producerHandle.id;

            AiController aiController = callStatsClient2.aiController;
            aiController.getClass();
            // byId is matched on entry values and byKey on entry keys; both loops remove through
            // the iterator, so entries are dropped mid-scan without
            // ConcurrentModificationException.
            Iterator it = ((LinkedHashMap) aiController.byId).entrySet().iterator();
            while (it.hasNext()) {
                if (Objects2.equal(str, ((ConsumerKey) ((Map.Entry) it.next()).getValue()).id)) {
                    it.remove();
                }
            }

            Iterator it2 = ((LinkedHashMap) aiController.byKey).entrySet().iterator();
            while (it2.hasNext()) {
                if (Objects2.equal(str, ((ConsumerKey) ((Map.Entry) it2.next()).getKey()).id)) {
                    it2.remove();
                }
            }
            callStatsClient2.pendingCall = null;
        }

        return Unit.INSTANCE;
    }
}
