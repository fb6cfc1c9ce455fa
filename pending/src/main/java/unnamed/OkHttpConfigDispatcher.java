package unnamed;

import io.ktor.client.engine.okhttp.OkHttpConfig;

public final class OkHttpConfigDispatcher implements Function1 {
    public final int kind;
    public final HttpConfig config;

    public OkHttpConfigDispatcher(HttpConfig httpConfig, int i) {
        this.kind = i;
        this.config = httpConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        ConfigBuilder builder = (ConfigBuilder) obj;
        // kind selects which of the two OkHttpConfig callbacks runs
        switch (this.kind) {
            case 0:
                return OkHttpConfig.a(this.config, builder);
            default:
                return OkHttpConfig.b(this.config, builder);
        }
    }
}
