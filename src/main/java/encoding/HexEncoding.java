/*
 * Hex encoding that precomputes both digit characters for every byte value, so encoding takes two
 * table reads per byte.
 */
package encoding;

import app.util.Checks;

import java.io.IOException;

public final class HexEncoding extends BaseEncoding {
    /**
     * Slots 0..255 hold each byte value's high-nibble character; slots 256..511 hold its
     * low-nibble character.
     */
    public final char[] hexChars = new char[512];

    public HexEncoding(Alphabet alphabet) {
        super(alphabet, null);
        char[] chars = alphabet.chars;
        int i = 0;
        Checks.checkArgument(chars.length == 16);
        while (true) {
            if (i >= 256) {
                return;
            }
            this.hexChars[i] = chars[i >>> 4];
            this.hexChars[i | 256] = chars[i & 15];
            i++;
        }
    }

    @Override
    public final void encodeTo(StringBuilder target, byte[] bytes, int len) throws IOException {
        Checks.checkPositionIndexes(0, len, bytes.length);
        for (int i = 0; i < len; i++) {
            // Example: byte 0xAB is 171, giving chars[10] from slot 171 and chars[11] from slot
            // 427.
            int b = bytes[i] & 255;
            target.append(this.hexChars[b]);
            target.append(this.hexChars[b | 256]);
        }
    }
}
