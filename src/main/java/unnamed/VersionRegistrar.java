package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Peer of Firebase's GlobalLibraryVersionRegistrar: versions registered at run time; instance is
 * the process-wide one (ConfigurableFactory 4 makes it).
 */
public final class VersionRegistrar {
    public static volatile VersionRegistrar instance;

    public final int kind;
    private final Set<LibraryVersion> versions = new HashSet<>();

    public VersionRegistrar(int kind) {
        this.kind = kind;
    }

    public void registerVersion(String libraryName, String version) {
        synchronized (versions) {
            versions.add(new LibraryVersion(libraryName, version));
        }
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
