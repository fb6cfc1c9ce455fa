/*
 * Three message content kinds, with ordinals running from 0 for TEXT to 2 for FILE.
 */
package unnamed;

public enum MessageContentType {
   TEXT,
   IMAGE,
   FILE;
}
