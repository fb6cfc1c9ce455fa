/*
 * A one-argument function that applies one of two OkHttpConfig routines to an
 * OkHttpClient.Builder, passing along the Interceptor given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import unnamed.KtorClientLambdas.OkHttpConfig;

public final class OkHttpConfigDispatcher implements Function1 {
    public final int kind;
    public final Interceptor config;

    public OkHttpConfigDispatcher(Interceptor httpConfig, int i) {
        this.kind = i;
        this.config = httpConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        OkHttpClient.Builder builder = (OkHttpClient.Builder) obj;
        // kind selects which of the two OkHttpConfig callbacks runs
        switch (this.kind) {
            // Only 0 picks the first routine; every other kind value, negative ones included, goes
            // to the second.
            case 0:
                return OkHttpConfig.a(this.config, builder);
            default:
                return OkHttpConfig.b(this.config, builder);
        }
    }
}
