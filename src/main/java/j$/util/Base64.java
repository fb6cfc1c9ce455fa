/*
 * Decodes base64 text to bytes through lookup tables built once from a.a and a.b, of which decode
 * reads only a_2. getDecoder returns one shared Decoder. decode sizes its output from the input
 * length and trailing padding, turns each four characters into three bytes, and then checks the
 * last unit and any leftover input.
 */
package j$.util;

import j$.sun.nio.cs.c;
import j$.time.g;

import java.util.Arrays;

public class Base64 {
    public static Decoder getDecoder() {
        return Decoder.c_2;
    }

    public static class Decoder {

        /**
         * Each table maps a byte to its 6-bit value, '=' to -2 and every other byte to -1, so a
         * single sign test in decode catches anything that is not a plain digit.
         */
        public static final int[] a_2 = new int[256];
        public static final int[] b = new int[256];

        static {
            Arrays.fill(a_2, -1);
            for (int i = 0; i < 64; i++)
                a_2[a.a[i]] = i;
            a_2['='] = -2;

            Arrays.fill(b, -1);
            for (int i = 0; i < 64; i++)
                b[a.b[i]] = i;
            b['='] = -2;
        }


        public static final Decoder c_2 = new Decoder();

        public byte[] decode(String str) {
            byte[] input = str.getBytes(c.a);
            int len = input.length;
            if (len == 0)
                return new byte[0];
            if (len < 2) {
                throw new IllegalArgumentException(
                        "Input byte[] should at least have 2 bytes for base64 bytes");
            }
            int paddings = 0;
            if (input[len - 1] == '=') {
                if (input[len - 2] == '=')
                    paddings = 2;
                else
                    paddings = 1;
            }
            // Unpadded input is sized as if it were padded: 'TWE' has length 3, so paddings is 1
            // and the array holds ((3 + 3) / 4) * 3 - 1 = 2 bytes.
            if (paddings == 0 && (len & 0x3) != 0)
                paddings = 4 - (len & 0x3);
            byte[] out = new byte[ ((len + 3) / 4) * 3 - paddings ];

            int shift = 18; // position of the next 6 bits within the current 24-bit unit
            int oi = 0;
            int bits = 0;
            int ip = 0;
            for (; ip < len; ) {
                int[] base64 = Decoder.a_2;
                // Runs only at a unit boundary with more than four bytes left. It stops at the
                // first padding or illegal character and leaves that unit to the per-character
                // loop below.
                if (shift == 18 && ip + 4 < len) {
                    // decode whole 4-character units while all of them are valid
                    int max = ip + ((len - ip) & ~0x3);
                    while (ip < max) {
                        int i0 = base64[input[ip] & 0xff];
                        int i1 = base64[input[ip + 1] & 0xff];
                        int i2 = base64[input[ip + 2] & 0xff];
                        int i3 = base64[input[ip + 3] & 0xff];
                        if ((i0 | i1 | i2 | i3) < 0)
                            break;
                        ip += 4;
                        int unit = (i0 << 18) | (i1 << 12) | (i2 << 6) | i3;
                        out[oi++] = (byte)(unit >> 16);
                        out[oi++] = (byte)(unit >> 8);
                        out[oi++] = (byte)unit;
                    }
                    if (ip >= len)
                        break;
                }
                byte b = input[ip++];
                int i = base64[b & 0xff];
                if (i < 0) {
                    // -2 marks the padding character
                    if (i != -2)
                        throw new IllegalArgumentException("Illegal base64 character " +
                                Integer.toString(b, 16));
                    if (shift == 6) { // a second '=' must follow
                        if (ip == len || input[ip++] != '=')
                            throw new IllegalArgumentException("Input byte array has wrong 4-byte ending unit");
                    }
                    // '=' at the start of a unit fails here. A lone '=' after one character breaks
                    // out with shift still 12 and fails after the loop.
                    if (shift == 18)
                        throw new IllegalArgumentException("Input byte array has wrong 4-byte ending unit");
                    break;
                }
                bits |= i << shift;
                shift -= 6;
                if (shift < 0) {
                    out[oi++] = (byte)(bits >> 16);
                    out[oi++] = (byte)(bits >> 8);
                    out[oi++] = (byte)bits;
                    shift = 18;
                    bits = 0;
                }
            }
            if (shift == 6) { // two characters left: one output byte
                out[oi++] = (byte)(bits >> 16);
            } else if (shift == 0) { // three characters left: two output bytes
                out[oi++] = (byte)(bits >> 16);
                out[oi++] = (byte)(bits >> 8);
            } else if (shift == 12) {
                throw new IllegalArgumentException("Last unit does not have enough valid bits");
            }
            // Bytes left after the padding are reported through g.g with their position, and null
            // is returned.
            if (ip < len) {
                g.g("Input byte array has incorrect ending byte at ", ip);
                return null;
            }
            // Trims the array when fewer bytes were written than the size estimated from length
            // and padding.
            if (oi != out.length)
                out = Arrays.copyOf(out, oi);
            return out;
        }
    }
}
