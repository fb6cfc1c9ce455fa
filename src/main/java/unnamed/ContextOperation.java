/*
 * One function object whose kind, set at construction, picks a two-argument operation. Most of
 * them are fold steps over coroutine context elements: joining names, adding elements while
 * keeping the interceptor last, counting or finding MDC elements and saving MDC state. Other kinds
 * merge URL builders, adjust retry requests, count, or look up serializers for a class and its
 * type arguments. Any kind outside 0 to 12 uses the default branch.
 */
package unnamed;

import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.URLBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KClass;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.slf4j.MDCContext;
import kotlinx.serialization.KSerializer;
import org.slf4j.MDC;
import org.slf4j.spi.MDCAdapter;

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
                CoroutineContext.Element contextElement = (CoroutineContext.Element) context;
                input.getClass();
                contextElement.getClass();
                // Joins element names with ", ". Starting from an empty string, element A gives
                // "A", and a further element B gives "A, B".
                return input.length() == 0 ? contextElement.toString() : input + ", " + contextElement;
            }
            case 3: {
                CoroutineContext outerContext = (CoroutineContext) operation;
                CoroutineContext.Element contextElement = (CoroutineContext.Element) context;
                CoroutineContext operationResult = contextElement;
                outerContext.getClass();
                operationResult.getClass();
                // Removing the element's key first makes the new element replace an older one of
                // the same kind. If nothing else is left, the result is the element alone.
                CoroutineContext leftOver = outerContext.minusKey(contextElement.getKey());
                EmptyCoroutineContext contextIndex = EmptyCoroutineContext.INSTANCE;
                if (leftOver != contextIndex) {
                    // an element stored under ElementKey is always placed outermost
                    ContinuationInterceptor.Key contextKey = ContinuationInterceptor.Key;
                    ContinuationInterceptor existingContext = (ContinuationInterceptor) leftOver.get(contextKey);
                    if (existingContext == null) {
                        operationResult = new CombinedContext(leftOver, contextElement);
                    } else {
                        CoroutineContext remainingLeftOver = leftOver.minusKey(contextKey);
                        if (remainingLeftOver == contextIndex) {
                            operationResult = new CombinedContext(operationResult, existingContext);
                        } else {
                            // Example: folding B into a context holding A and an interceptor gives
                            // A, B, then the interceptor. The interceptor stays last, so a lookup
                            // reaches it first.
                            operationResult = new CombinedContext(new CombinedContext(remainingLeftOver, contextElement), existingContext);
                        }
                    }
                }
                return operationResult;
            }
            case 4:
                // Returns the first argument unchanged. Anything other than a Boolean fails the
                // cast.
                return (Boolean) operation;
            case 5:
                return ((CoroutineContext) operation).plus((CoroutineContext.Element) context);
            case 6:
                return ((CoroutineContext) operation).plus((CoroutineContext.Element) context);
            case 7:
                return HttpRequestRetryConfig.g((HttpRetryModifyRequestContext) operation, (HttpRequestBuilder) context);
            case 8:
                // Adds one per call, so folding over n elements from 0 yields n.
                return Integer.valueOf(((Integer) operation).intValue() + 1);
            case 9: {
                KClass dataSource = (KClass) operation;
                List list = (List) context;
                dataSource.getClass();
                list.getClass();
                // Type arguments are turned into serializers first. The class's serializer is then
                // looked up with them, and ListPredicate 0 is passed along.
                ArrayList asCollection = ArrayBoundsChecker.buildArguments(Assertions.DEFAULT, list, true);
                asCollection.getClass();
                return ArrayBoundsChecker.findSerializer(dataSource, asCollection, new ListPredicate(0, list));
            }
            case 10: {
                KClass dataSource = (KClass) operation;
                List list = (List) context;
                dataSource.getClass();
                list.getClass();
                ArrayList asCollection = ArrayBoundsChecker.buildArguments(Assertions.DEFAULT, list, true);
                asCollection.getClass();
                KSerializer serializer = ArrayBoundsChecker.findSerializer(dataSource, asCollection, new ListPredicate(1, list));
                // Same lookup with ListPredicate 1. A found serializer is wrapped, and a missing
                // one stays null.
                return serializer != null ? Objects2.wrap(serializer) : null;
            }
            case 11: {
                CoroutineContext.Element element = (CoroutineContext.Element) context;
                Object count = operation;
                if (element instanceof MDCContext) {
                    Integer previous = null;
                    if (operation instanceof Integer) {
                        previous = (Integer) operation;
                    }
                    int value = previous != null ? previous : 1;
                    // Counts MDC elements with 0 as the start. The first returns the element
                    // itself. The next sees a non-Integer, treats it as 1 and yields 2, then 3 and
                    // so on. Other elements pass the accumulator through unchanged.
                    count = value == 0 ? element : Integer.valueOf(value + 1);
                }
                return count;
            }
            case 12: {
                MDCContext mdcContext = (MDCContext) operation;
                CoroutineContext.Element element = (CoroutineContext.Element) context;
                // Keeps the first MDC element found, and later ones are ignored once one is held.
                if (mdcContext == null && element instanceof MDCContext) {
                    mdcContext = (MDCContext) element;
                }
                return mdcContext;
            }
            default: {
                SlotArray currentState = (SlotArray) operation;
                CoroutineContext.Element contextElement = (CoroutineContext.Element) context;
                if (contextElement instanceof MDCContext) {
                    MDCContext mdcContext = (MDCContext) contextElement;
                    CoroutineContext key = currentState.owner;
                    MDCAdapter mdc = MDC.getMDCAdapter();
                    // Without an MDC adapter the problem is reported and the fold yields null
                    // instead of the state.
                    if (mdc == null) {
                        Logger2.report("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
                        return null;
                    } else {
                        // The current map is copied before updateThreadContext replaces it, so the
                        // old map can be stored for restoring later.
                        Map additionalContext = mdc.getCopyOfContextMap();
                        mdcContext.updateThreadContext(key);
                        Object[] objArr = currentState.values;
                        int i = currentState.count;
                        // Each MDC element takes the slot at count in both arrays. The arrays must
                        // have room there, or ArrayIndexOutOfBoundsException is thrown.
                        objArr[i] = additionalContext;
                        ThreadContextElement[] elements = currentState.calls;
                        currentState.count = i + 1;
                        elements[i] = mdcContext;
                    }
                }
                return currentState;
            }
        }
    }
}
