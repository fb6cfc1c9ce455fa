/*
 * Abstract HTTP request body. Subclasses supply the content length, the media type and how to
 * write the bytes to a DataSink, and may override isDuplex and isOneShot, which both return false
 * here. The static create overloads are shortcuts over a few builders. Byte arrays go to
 * RequestBodies.create or createWithDefaults, strings go to createFromString, and File or
 * UnknownFields content is wrapped in SourceRequestBody. Many argument orders therefore end at the
 * same code.
 */
package unnamed;

import java.io.File;

public abstract class RequestBody {
   public static final RequestBodies Companion = new RequestBodies();

   public abstract long contentLength();

   public abstract void writeTo(DataSink sink);

   public abstract ContentMediaType contentType();

   public boolean isDuplex() {
      return false;
   }

   public boolean isOneShot() {
      return false;
   }

   public static final RequestBody create(final ContentMediaType contentType, final byte[] content, final int offset, final int byteCount) {
      return RequestBodies.create(contentType, content, offset, byteCount);
   }

   public static final RequestBody create(final byte[] content) {
      // Media type null and offset 0 are passed to createWithDefaults together with Companion.
      return RequestBodies.createWithDefaults(Companion, content, (ContentMediaType)null, 0, 7);
   }

   public static final RequestBody create(final ContentMediaType contentType, final byte[] content) {
      // Covers the whole array with offset 0 and byteCount content.length. A null array fails here
      // with NullPointerException before RequestBodies is reached.
      return RequestBodies.create(contentType, content, 0, content.length);
   }

   public static final RequestBody create(final String content, final ContentMediaType contentType) {
      // Both string overloads call createFromString with the content first, whatever order the
      // caller used.
      return RequestBodies.createFromString(content, contentType);
   }

   public static final RequestBody create(final ContentMediaType contentType, final UnknownFields content) {
      // UnknownFields content is passed to SourceRequestBody with 1, and File content with 0. The
      // overloads that only swap argument order use the same values.
      return new SourceRequestBody(contentType, content, 1);
   }

   public static final RequestBody create(final ContentMediaType contentType, final File file) {
      return new SourceRequestBody(contentType, file, 0);
   }

   public static final RequestBody create(final byte[] content, final ContentMediaType contentType, final int offset) {
      return RequestBodies.createWithDefaults(Companion, content, contentType, offset, 4);
   }

   public static final RequestBody create(final UnknownFields content, final ContentMediaType contentType) {
      return new SourceRequestBody(contentType, content, 1);
   }

   public static final RequestBody create(final File file, final ContentMediaType contentType) {
      return new SourceRequestBody(contentType, file, 0);
   }

   public static final RequestBody create(final byte[] content, final ContentMediaType contentType) {
      return RequestBodies.createWithDefaults(Companion, content, contentType, 0, 6);
   }

   public static final RequestBody create(final byte[] content, final ContentMediaType contentType, final int offset, final int byteCount) {
      // Same path as the media-type-first overload with offset and byteCount.
      return RequestBodies.create(contentType, content, offset, byteCount);
   }

   public static final RequestBody create(final ContentMediaType contentType, final String content) {
      return RequestBodies.createFromString(content, contentType);
   }

   public static final RequestBody create(final ContentMediaType contentType, final byte[] content, final int offset) {
      return RequestBodies.create(contentType, content, offset, content.length);
   }
}
