/*
 * Single-method callback receiving a String, an int and a byte array.
 */
package unnamed;

public interface ByteChunkReceiver {
    void receive(String str, int i, byte[] bArr);
}
