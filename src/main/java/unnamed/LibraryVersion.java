package unnamed;

/**
 * Peer of Firebase's platform-info LibraryVersion: a library name and its version.
 */
public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
