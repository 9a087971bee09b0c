/*
 * Packs hand-built QR bit streams and decodes them as version 1 at level M. It covers numeric,
 * alphanumeric, byte, FNC1, ECI, Kanji and GB2312 segments, and checks that malformed streams
 * throw FormatException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

import org.junit.Test;

public class BitStreamSegmentDecoderTest {

    /** Packs pairs of (value, bit count) into bytes, padded with zero bits. */
    private static byte[] stream(int... valuesAndBitCounts) {
        BitArray bits = new BitArray();
        for (int i = 0; i < valuesAndBitCounts.length; i += 2) {
            bits.appendBits(valuesAndBitCounts[i], valuesAndBitCounts[i + 1]);
        }
        // Rounds the bit count up to whole bytes; 13 bits, for example, give (13+7)/8 = 2 bytes.
        byte[] bytes = new byte[(bits.getSize() + 7) / 8];
        // Pads with zero bits to the byte boundary, 3 bits in the 13-bit example, so toBytes has a
        // full last byte.
        bits.appendBits(0, bytes.length * 8 - bits.getSize());
        bits.toBytes(0, bytes, 0, bytes.length);
        return bytes;
    }

    private static DecoderResult decode(byte[] bytes) throws FormatException {
        // Version 1 sets the count field widths used below: 10 bits for numeric, 9 for
        // alphanumeric, 8 for byte and Kanji.
        return BitStreamSegmentDecoder.decode(bytes, Version.getVersionForNumber(1), ErrorCorrectionLevel.M, null);
    }

    @Test
    public void decodesNumericAlphanumericAndByteSegments() throws FormatException {
        // The numeric count 8 is split into groups 012 and 345 of 10 bits each, then 67 in 7 bits.
        // The alphanumeric pair value 22*45+10 holds M (22) and A (10).
        DecoderResult result = decode(stream(
                0b0001, 4, 8, 10, 12, 10, 345, 10, 67, 7,  // numeric "01234567"
                0b0010, 4, 2, 9, 22 * 45 + 10, 11,         // alphanumeric "MA"
                0b0100, 4, 2, 8, 'h', 8, 'i', 8,           // byte "hi"
                0b0000, 4));
        assertEquals("01234567MAhi", result.getText());
        // Only byte-mode data lands in byteSegments; the numeric and alphanumeric parts are text
        // only.
        assertEquals(1, result.getByteSegments().size());
        assertArrayEquals(new byte[]{'h', 'i'}, result.getByteSegments().get(0));
        assertEquals("M", result.getECLevel());
    }

    @Test
    public void fnc1TurnsDoublePercentIntoPercentAndLonePercentIntoGroupSeparator() throws FormatException {
        // "A%%B%": pairs (A, %) and (%, B), then a lone %
        DecoderResult result = decode(stream(0b0101, 4, 0b0010, 4, 5, 9, 10 * 45 + 38, 11, 38 * 45 + 11, 11, 38, 6));
        assertEquals("A%B\u001D", result.getText());
    }

    @Test
    public void eciCharsetDecodesFollowingByteSegment() throws FormatException {
        // ECI 26 is UTF-8; "é" is C3 A9
        DecoderResult result = decode(stream(0b0111, 4, 26, 8, 0b0100, 4, 2, 8, 0xC3, 8, 0xA9, 8));
        assertEquals("é", result.getText());
    }

    @Test
    public void decodesKanjiAndBothGb2312Ranges() throws FormatException {
        // Shift_JIS 935F "点"; GB2312 A5A1 "ァ" (first range) and B0A1 "啊" (second range)
        DecoderResult result = decode(stream(
                0b1000, 4, 1, 8, 18 * 192 + 31, 13,
                0b1101, 4, 1, 4, 2, 8, 4 * 96, 13, 10 * 96, 13));
        assertEquals("点ァ啊", result.getText());
    }

    @Test
    public void malformedStreamsThrowFormatException() {
        byte[][] streams = {
                stream(0b0100, 4, 3, 8, 'a', 8),       // three bytes announced, one follows
                stream(0b1010, 4, 0, 8),               // 1010 is no mode
                stream(0b0111, 4, 0x7F, 8),            // no charset for ECI 127
        };
        for (byte[] bytes : streams) {
            try {
                decode(bytes);
                // AssertionError is not a FormatException, so it escapes the catch and fails the
                // test.
                throw new AssertionError("decoded a malformed stream");
            } catch (FormatException expected) {
            }
        }
    }
}
