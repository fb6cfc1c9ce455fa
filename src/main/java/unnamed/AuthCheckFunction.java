/*
 * Callback that holds one boolean and passes it, with the argument, to a helper chosen by classId:
 * the HttpRequestBuilder helper for id 0, the Pair helper for any other id. The helper's boolean
 * result is returned boxed.
 */
package unnamed;

import unnamed.KtorLambdas.BasicAuthProvider;
import io.ktor.client.request.HttpRequestBuilder;
import kotlin.Pair;
import unnamed.KtorLambdas.CookieKt;

public final class AuthCheckFunction implements Callback {
    public final int classId;
    public final boolean value;

    public AuthCheckFunction(boolean z, int i) {
        this.classId = i;
        this.value = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return Boolean.valueOf(BasicAuthProvider.a(this.value, (HttpRequestBuilder) obj));
            default:
                return Boolean.valueOf(CookieKt.b(this.value, (Pair) obj));
        }
    }
}
