/*
 * Builds request bodies from byte arrays or strings. The string variant chooses the charset from
 * the media type and then delegates to the bounds-checked byte array factory.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class RequestBodies {
    public static ByteArrayRequestBody create(MediaType contentType, byte[] content, int offset, int byteCount) {
        content.getClass();
        long length = (long) content.length;
        long offsetLong = (long) offset;
        long byteCountLong = (long) byteCount;
        byte[] empty = EmptyBytes.EMPTY;
        // Longs avoid int overflow. OR-ing offset and byteCount is negative when either one is
        // negative. Example: length 10, offset 4 and byteCount 7 leave only 6 bytes, so the call
        // throws.
        if ((offsetLong | byteCountLong) < 0 || offsetLong > length || length - offsetLong < byteCountLong) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return new ByteArrayRequestBody(contentType, content, byteCount, offset);
    }

    public static ByteArrayRequestBody createFromString(String str, MediaType mediaType) {
        str.getClass();
        Charset charset = Charsets.UTF_8;
        // A null media type keeps UTF-8 and produces a body with no content type.
        if (mediaType != null) {
            Pattern pattern = MediaType.e;
            String[] strArr = mediaType.parameterNamesAndValues;
            int last = MediaTypes.lastStepIndex(0, strArr.length - 1, 2);
            String charsetName;
            search: {
                // Parameters are searched case-insensitively, comparing only even indexes up to
                // last. No parameters gives a negative last and skips the loop.
                if (last >= 0) {
                    int i = 0;
                    // parameters are stored as name/value pairs
                    while (true) {
                        if (StringsKt.equals(strArr[i], "charset", true)) {
                            charsetName = strArr[i + 1];
                            break search;
                        }
                        if (i == last) {
                            break;
                        }
                        i += 2;
                    }
                }
                charsetName = null;
            }
            if (charsetName != null) {
                try {
                    charset = Charset.forName(charsetName);
                } catch (IllegalArgumentException e) {
                    // Unknown or malformed names make Charset.forName throw
                    // IllegalArgumentException, and are treated like a missing charset.
                    charset = null;
                }
            } else {
                charset = null;
            }
            if (charset == null) {
                charset = Charsets.UTF_8;
                pattern = MediaType.e;
                // Without a usable charset the body is UTF-8, so the type is re-parsed with
                // charset=utf-8 appended. If that parse fails, the body has no type.
                String str4 = mediaType + "; charset=utf-8";
                try {
                    mediaType = MediaTypes.parse(str4);
                } catch (IllegalArgumentException e2) {
                    mediaType = null;
                }
            }
        }
        byte[] bArr = str.getBytes(charset);
        bArr.getClass();
        return RequestBodies.create(mediaType, bArr, 0, bArr.length);
    }

    public static ByteArrayRequestBody createWithDefaults(RequestBodies companion, byte[] content, MediaType contentType, int offset, int mask) {
        // Bit 1 drops the content type and bit 2 resets offset to 0. The byte count is always the
        // full array length.
        if ((mask & 1) != 0) {
            contentType = null;
        }
        if ((mask & 2) != 0) {
            offset = 0;
        }
        return RequestBodies.create(contentType, content, offset, content.length);
    }
}
