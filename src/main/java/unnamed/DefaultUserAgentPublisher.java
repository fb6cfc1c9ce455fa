/*
 * Builds a space-separated user agent of "name/version" pairs. The fixed set given to the
 * constructor is rendered once and cached. Each getUserAgent call then appends whatever the
 * registrar holds at that moment, so versions registered later still appear.
 */
package unnamed;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Set;

/**
 * Peer of Firebase's DefaultUserAgentPublisher: the user agent lists "name/version" for the
 * component versions and then the registered ones, separated by spaces.
 */
public final class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String javaSdkVersionUserAgent;
    private final VersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<?> versions, VersionRegistrar registrar) {
        this.javaSdkVersionUserAgent = toUserAgent(versions);
        this.registrar = registrar;
    }

    @Override
    public String getUserAgent() {
        Set<LibraryVersion> registered = registrar.getRegisteredVersions();
        // With nothing registered the cached string is returned as is, with no trailing space.
        if (registered.isEmpty()) return javaSdkVersionUserAgent;
        return javaSdkVersionUserAgent + ' ' + toUserAgent(registered);
    }

    private static String toUserAgent(Set<?> versions) {
        StringBuilder sb = new StringBuilder();
        for (Object item : versions) {
            // Each element is cast to LibraryVersion, so any other element type throws
            // ClassCastException; e.g. versions a/1 and b/2 give "a/1 b/2".
            LibraryVersion version = (LibraryVersion) item;
            if (sb.length() > 0) sb.append(' ');
            sb.append(version.libraryName).append('/').append(version.version);
        }
        return sb.toString();
    }
}
