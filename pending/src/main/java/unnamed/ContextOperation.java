package unnamed;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.plugins.websocket.BuildersKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.URLBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs one of several two-argument operations, picked by kind. Each case casts its arguments to
 * the types it expects, so pairing a kind with the wrong arguments fails with ClassCastException.
 */
public final class ContextOperation implements SuspendFunction2 {
    public final int kind;

    public ContextOperation(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object operation, Object context) {
        switch (this.kind) {
            case 0:
                return BuildersKt.o((URLBuilder) operation, (URLBuilder) context);
            case 1:
                return BuildersKt.p((URLBuilder) operation, (URLBuilder) context);
            case 2: {
                String input = (String) operation;
                CoroutineContextElement contextElement = (CoroutineContextElement) context;
                input.getClass();
                contextElement.getClass();
                // Joins elements with ", " and adds no separator before the first one. For
                // example, "" with A gives "A", and "A" with B gives "A, B".
                return input.length() == 0 ? contextElement.toString() : input + ", " + contextElement;
            }
            case 3: {
                CoroutineContext outerContext = (CoroutineContext) operation;
                CoroutineContextElement contextElement = (CoroutineContextElement) context;
                CoroutineContext operationResult = contextElement;
                outerContext.getClass();
                operationResult.getClass();
                // Any element with the same key is removed first, so the new element replaces it
                // instead of appearing twice.
                CoroutineContext leftOver = outerContext.minusKey(contextElement.getKey());
                EmptyContext contextIndex = EmptyContext.INSTANCE;
                // If nothing else remains, the result is the element on its own.
                if (leftOver != contextIndex) {
                    // an element stored under ElementKey is always placed outermost
                    ElementKey contextKey = ElementKey.INSTANCE;
                    ContextElement existingContext = (ContextElement) leftOver.get(contextKey);
                    if (existingContext == null) {
                        operationResult = new CombinedContext(contextElement, leftOver);
                    } else {
                        CoroutineContext remainingLeftOver = leftOver.minusKey(contextKey);
                        if (remainingLeftOver == contextIndex) {
                            // Only the ElementKey element was left, so it wraps the new element
                            // directly.
                            operationResult = new CombinedContext(existingContext, operationResult);
                        } else {
                            // The ElementKey element stays outermost, and the new element goes in
                            // front of the rest.
                            operationResult = new CombinedContext(existingContext, new CombinedContext(contextElement, remainingLeftOver));
                        }
                    }
                }
                return operationResult;
            }
            case 4:
                return (Boolean) operation;
            case 5:
                return ((CoroutineContext) operation).plus((CoroutineContextElement) context);
            case 6:
                return ((CoroutineContext) operation).plus((CoroutineContextElement) context);
            case 7:
                return HttpRequestRetryConfig.g((HttpRetryModifyRequestContext) operation, (HttpRequestBuilder) context);
            case 8:
                // Counts calls. The second argument is ignored.
                return Integer.valueOf(((Integer) operation).intValue() + 1);
            case 9: {
                DataSource dataSource = (DataSource) operation;
                List list = (List) context;
                dataSource.getClass();
                list.getClass();
                ArrayList asCollection = ArrayBoundsChecker.buildArguments(Assertions.DEFAULT, list, true);
                asCollection.getClass();
                return ArrayBoundsChecker.findSerializer(dataSource, asCollection, new ListPredicate(0, list));
            }
            case 10: {
                DataSource dataSource = (DataSource) operation;
                List list = (List) context;
                dataSource.getClass();
                list.getClass();
                ArrayList asCollection = ArrayBoundsChecker.buildArguments(Assertions.DEFAULT, list, true);
                asCollection.getClass();
                // Differs from case 9 only in the predicate flag and in wrapping the result.
                Serializer serializer = ArrayBoundsChecker.findSerializer(dataSource, asCollection, new ListPredicate(1, list));
                // Returns null when no serializer matched.
                return serializer != null ? Objects2.wrap(serializer) : null;
            }
            case 11: {
                CoroutineContextElement element = (CoroutineContextElement) context;
                Object count = operation;
                // Other elements pass the accumulator through unchanged. Starting from 0, the
                // first MDCContext yields the element itself. The next one finds a non-Integer,
                // treats it as 1 and yields 2, then 3, and so on.
                if (element instanceof MDCContext) {
                    Integer previous = null;
                    if (operation instanceof Integer) {
                        previous = (Integer) operation;
                    }
                    int value = previous != null ? previous : 1;
                    count = value == 0 ? element : Integer.valueOf(value + 1);
                }
                return count;
            }
            case 12: {
                MDCContext mdcContext = (MDCContext) operation;
                CoroutineContextElement element = (CoroutineContextElement) context;
                // Keeps the first MDCContext seen; later ones are ignored.
                if (mdcContext == null && element instanceof MDCContext) {
                    mdcContext = (MDCContext) element;
                }
                return mdcContext;
            }
            default: {
                SlotArray currentState = (SlotArray) operation;
                CoroutineContextElement contextElement = (CoroutineContextElement) context;
                // Each MDCContext stores the MDC map current before it and itself at the same
                // index, so both can be undone together. The arrays need room for every MDCContext
                // in the context.
                if (contextElement instanceof MDCContext) {
                    MDCContext mdcContext = (MDCContext) contextElement;
                    CoroutineContext key = currentState.context;
                    MDCAdapter mdc = MDC.mdcAdapter;
                    // Without an adapter, the error is reported and null is returned instead of
                    // the state.
                    if (mdc == null) {
                        Logger2.report("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
                        return null;
                    } else {
                        // The copy is taken before the new map is installed, so the previous map
                        // is what gets saved.
                        Map additionalContext = mdc.getCopyOfContextMap();
                        MDCContext.setCurrent(mdcContext.contextMap);
                        Object[] objArr = currentState.values;
                        int i = currentState.index;
                        objArr[i] = additionalContext;
                        MDCContext[] elements = currentState.elements;
                        currentState.index = i + 1;
                        elements[i] = mdcContext;
                    }
                }
                return currentState;
            }
        }
    }
}
