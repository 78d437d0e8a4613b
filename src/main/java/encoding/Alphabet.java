/*
 * Holds an encoding alphabet: its characters, a reverse lookup table and chunk sizes derived from
 * bits per character. The two-argument constructor builds the lookup table from the characters,
 * and equality looks only at the characters and the padding flag.
 */
package encoding;

import app.compat.MathUtils;
import app.text.MessageFormatter;

import java.math.RoundingMode;
import java.util.Arrays;

/**
 * A {@link BaseEncoding} alphabet that handles encoding values to characters as well as providing
 * character-based lookups for decoding. It may optionally support padding characters.
 */
public final class Alphabet {
    public final String name;
    public final char[] chars;
    public final int mask;
    public final int bitsPerChar;
    public final int charsPerChunk;
    public final int bytesPerChunk;
    public final byte[] decodeTable;
    public final boolean padded;

    public Alphabet(String name, char[] chars, byte[] decodeTable, boolean padded) {
        name.getClass();
        this.name = name;
        chars.getClass();
        this.chars = chars;
        try {
            RoundingMode mode = RoundingMode.UNNECESSARY;
            // An ArithmeticException from the log2 step is rethrown as IllegalArgumentException
            // naming the length.
            this.bitsPerChar = MathUtils.log2(chars.length);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Illegal alphabet length " + chars.length, e);
        }
        // Example: 64 characters give 6 bits with one trailing zero, so 4 characters encode 3
        // bytes. 16 characters give 4 bits with two trailing zeros, so 2 characters encode 1 byte.
        int gcd = Integer.numberOfTrailingZeros(this.bitsPerChar);
        this.charsPerChunk = 1 << (3 - gcd);
        this.bytesPerChunk = this.bitsPerChar >> gcd;
        this.mask = chars.length - 1;
        this.decodeTable = decodeTable;
        boolean[] validPadding = new boolean[this.charsPerChunk];
        for (int i = 0; i < this.bytesPerChunk; i++) {
            RoundingMode mode = RoundingMode.CEILING;
            validPadding[MathUtils.divide(i * 8, this.bitsPerChar)] = true;
        }
        this.padded = padded;
    }

    public Alphabet(String name, char[] chars) {
        this(name, chars, asciiDecodeTable(chars), false);
    }

    private static byte[] asciiDecodeTable(char[] chars) {
        // The 128 slots cover ASCII; -1 marks characters outside the alphabet, and every other
        // slot holds that character's index. Non-ASCII and repeated characters are rejected.
        byte[] decodeTable = new byte[128];
        Arrays.fill(decodeTable, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= 128) {
                throw new IllegalArgumentException(MessageFormatter.format("Non-ASCII character: %s", c));
            }
            if (decodeTable[c] != -1) {
                throw new IllegalArgumentException(MessageFormatter.format("Duplicate character: %s", c));
            }
            decodeTable[c] = (byte) i;
        }
        return decodeTable;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Alphabet) {
            Alphabet otherAlphabet = (Alphabet) other;
            // name and decodeTable are ignored, so alphabets with equal characters and padding
            // flag are equal whatever their names.
            return this.padded == otherAlphabet.padded && Arrays.equals(this.chars, otherAlphabet.chars);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the constants Boolean.hashCode uses, and the hash draws on the same
        // fields as equals.
        return Arrays.hashCode(this.chars) + (this.padded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
