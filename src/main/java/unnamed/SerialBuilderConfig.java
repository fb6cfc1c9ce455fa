package unnamed;

import java.util.List;

/** Peer of kotlinx-serialization's ObjectSerializer as its descriptor lambda sees it: the class annotations the descriptor carries. */
public final class SerialBuilderConfig {
    public final List annotations;

    public SerialBuilderConfig(List annotations) {
        this.annotations = annotations;
    }
}
