package j$.sun.nio.cs;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The desugared library's ISO-8859-1 charset holder: a is ISO_8859_1. */
public final class c {
    public static final Charset a = StandardCharsets.ISO_8859_1;

    private c() {
    }
}
