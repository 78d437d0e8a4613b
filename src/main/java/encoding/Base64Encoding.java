/*
 * Base64 encoding over a 64-character alphabet with '=' as its padding character. It encodes whole
 * 3-byte groups directly and leaves any tail to the inherited remainder step.
 */
package encoding;

import app.util.Checks;

import java.io.IOException;

public final class Base64Encoding extends BaseEncoding {

    public Base64Encoding(String name, String chars) {
        super(new Alphabet(name, chars.toCharArray()), '=');
        Checks.checkArgument(chars.length() == 64);
    }

    @Override public final void encodeTo(StringBuilder target, byte[] bytes, int len) throws IOException {
        // Requires 0 <= len <= bytes.length.
        Checks.checkPositionIndexes(0, len, bytes.length);
        int off = 0;
        int remaining = len;
        while (remaining >= 3) {
            // Masking with 255 keeps negative bytes from sign-extending. Example: bytes 1, 2, 3
            // form 0x010203, which splits into indexes 0, 16, 8 and 3.
            int bits = (bytes[off++] & 255) << 16 | (bytes[off++] & 255) << 8 | bytes[off++] & 255;
            Alphabet alphabet = this.alphabet;
            char[] alphabetChars = alphabet.chars;
            char[] decodeMap = alphabet.chars;
            target.append(alphabetChars[bits >>> 18]);
            target.append(decodeMap[(bits >>> 12) & 63]);
            target.append(decodeMap[(bits >>> 6) & 63]);
            target.append(decodeMap[bits & 63]);
            remaining -= 3;
        }
        // The one or two bytes left over go to encodeRemainder.
        if (off < len) {
            encodeRemainder(target, bytes, off, len - off);
        }
    }
}
