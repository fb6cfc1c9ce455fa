package unnamed;

import io.ktor.http.Url;

import java.util.List;

/**
 * ktor's Url encodedPath lambda under its obfuscated name g: the path part of the URL text, from
 * the first '/' after "scheme://" up to '?' or '#'; empty when the URL has no path segments.
 */
public final class UrlDelegates {
    private UrlDelegates() {
    }

    public static String g(List pathSegments, Url url) {
        if (pathSegments.isEmpty()) {
            return "";
        }
        String urlString = url.toString();
        int pathStart = urlString.indexOf('/', url.getProtocol().getName().length() + 3);
        if (pathStart == -1) {
            return "";
        }
        int pathEnd = -1;
        for (int i = pathStart; i < urlString.length(); i++) {
            char c = urlString.charAt(i);
            if (c == '?' || c == '#') {
                pathEnd = i;
                break;
            }
        }
        return pathEnd == -1 ? urlString.substring(pathStart) : urlString.substring(pathStart, pathEnd);
    }
}
