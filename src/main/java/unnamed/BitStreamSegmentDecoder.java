/*
 * Converts the error-corrected data bytes of a QR-style symbol into text. decode reads a 4-bit
 * mode indicator and then that mode's header: a version-dependent character count, an ECI value,
 * or structured-append sequence and parity bytes. It passes the shared BitSource and StringBuilder
 * to the matching append method, and repeats until a terminator or until fewer than four bits
 * remain. An ECI sets the charset for later byte segments and FNC1 changes later alphanumeric
 * segments; both stay in force to the end of the stream. Byte segments also keep their raw bytes
 * for the result.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class BitStreamSegmentDecoder {

    /**
     * The index is the 45-symbol alphanumeric value; entries 0-9 are the digits, so numeric mode
     * uses the same table.
     */
    private static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    static DecoderResult decode(byte[] bytes, Version version, ErrorCorrectionLevel ecLevel, Map<DecodeHintType, ?> hints) throws FormatException {
        BitSource bits = new BitSource(bytes);
        StringBuilder result = new StringBuilder(50);
        List<byte[]> byteSegments = new ArrayList<>(1);
        boolean fc1InEffect = false;
        // Both stay -1 unless a structured-append header is read.
        int symbolSequence = -1;
        int parityData = -1;
        CharacterSetECI currentECI = null;

        try {
            Mode mode;
            do {
                // Fewer than four leftover bits end the stream just like a terminator.
                if (bits.available() < 4) {
                    // 剩余不足4位时视为结束
                    mode = Mode.TERMINATOR;
                } else {
                    mode = Mode.forBits(bits.readBits(4));
                }

                if (mode != Mode.TERMINATOR) {
                    if (mode == Mode.FNC1_FIRST_POSITION || mode == Mode.FNC1_SECOND_POSITION) {
                        // Only sets a flag, which takes effect for alphanumeric segments decoded
                        // after it.
                        fc1InEffect = true;
                    } else if (mode == Mode.STRUCTURED_APPEND) {
                        // Structured append needs 16 more bits: an 8-bit sequence value and an
                        // 8-bit parity value.
                        if (bits.available() < 16) {
                            throw FormatException.getFormatInstance();
                        }

                        // Read next 8 bits (symbol sequence #) and 8 bits (parity data), then continue
                        symbolSequence = bits.readBits(8);
                        parityData = bits.readBits(8);
                    } else if (mode == Mode.ECI) {
                        // Count doesn't apply to ECI
                        int value = readEciValue(bits);
                        // An ECI value with no known character set makes the whole decode fail.
                        currentECI = CharacterSetECI.getCharacterSetECIByValue(value);
                        if (currentECI == null) {
                            throw FormatException.getFormatInstance();
                        }
                    } else if (mode == Mode.HANZI) {
                        int subset = bits.readBits(4);
                        int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
                        // Only subset 1 is decoded, as GB2312 characters; any other subset appends
                        // no characters.
                        if (subset == 1) {
                            appendGb2312Segment(bits, result, countHanzi);
                        }
                    } else {
                        // The width of the count field depends on the mode and the version, so the
                        // version passed in must match the symbol.
                        int count = bits.readBits(mode.getCharacterCountBits(version));
                        if (mode == Mode.NUMERIC) {
                            appendNumeric(bits, result, count);
                        } else if (mode == Mode.ALPHANUMERIC) {
                            appendAlphanumeric(bits, result, count, fc1InEffect);
                        } else if (mode == Mode.BYTE) {
                            appendByteSegment(bits, result, count, currentECI, byteSegments, hints);
                        } else if (mode == Mode.KANJI) {
                            appendShiftJisSegment(bits, result, count);
                        } else {
                            // Reached for any mode that has no append method here.
                            throw FormatException.getFormatInstance();
                        }
                    }
                }
            } while (mode != Mode.TERMINATOR);

        } catch (IllegalArgumentException argEx) {
            // BitSource signals reads past its data with IllegalArgumentException; callers see it
            // as a format error.
            throw FormatException.getFormatInstance();
        }

        // byteSegments is passed as null when no byte segment was seen, and the level is passed as
        // its name or as null.
        return new DecoderResult(bytes, result.toString(), byteSegments.isEmpty() ? null : byteSegments,
                ecLevel == null ? null : ecLevel.toString(), symbolSequence, parityData);
    }

    /**
     * Characters come in pairs packed into 11 bits as 45 * first + second, with 6 bits for an odd
     * last one. For example 779 gives 779 / 45 = 17 ('H') and 779 % 45 = 14 ('E'), so "HE".
     */
    private static void appendAlphanumeric(BitSource bits, StringBuilder result, int count, boolean fc1InEffect) throws FormatException {
        // Remembers where this segment starts, so the FNC1 pass below touches only its characters.
        int start = result.length();

        while (count > 1) {
            if (bits.available() < 11) {
                throw FormatException.getFormatInstance();
            }

            int nextTwoCharsBits = bits.readBits(11);
            result.append(toAlphanumericChar(nextTwoCharsBits / 45));
            result.append(toAlphanumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }

        if (count == 1) {
            if (bits.available() < 6) {
                throw FormatException.getFormatInstance();
            }

            result.append(toAlphanumericChar(bits.readBits(6)));
        }

        if (fc1InEffect) {
            // We need to massage the result a bit if in an FNC1 mode:
            for (int i = start; i < result.length(); ++i) {
                if (result.charAt(i) == '%') {
                    // After the second % is deleted, the loop moves past the kept one, so "A%%B%C"
                    // becomes "A%B", then 0x1D, then "C".
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        // %% is rendered as %
                        result.deleteCharAt(i + 1);
                    } else {
                        // In alpha mode, % should be converted to FNC1 separator 0x1D
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    private static void appendByteSegment(BitSource bits,
                                          StringBuilder result,
                                          int count,
                                          CharacterSetECI currentECI,
                                          Collection<byte[]> byteSegments,
                                          Map<DecodeHintType, ?> hints) throws FormatException {
        // byte 模式，每个字节 8bit 如果可读空间不满足所需空间则抛出异常
        if (count << 3 > bits.available()) {
            throw FormatException.getFormatInstance();
        }

        // The check above compares count * 8 bits with what is left, so this loop never reads past
        // the data.
        byte[] readBytes = new byte[count];

        // 读取指定长度的比特位数据
        for (int index = 0; index < count; ++index) {
            readBytes[index] = (byte) bits.readBits(8);
        }

        String encoding;
        if (currentECI == null) {
            // Without an ECI, the charset is guessed from the bytes and any hints.
            encoding = StringUtils.guessEncoding(readBytes, hints);
        } else {
            // The ECI's enum name serves as the Java charset name; a name Java does not know
            // becomes a format error below.
            encoding = currentECI.name();
        }

        try {
            result.append(new String(readBytes, encoding));
        } catch (UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }

        // The raw bytes are kept as well, so callers get the exact bytes whatever charset was
        // used.
        byteSegments.add(readBytes);
    }

    /**
     * Each character is a 13-bit value split into a base-96 pair and offset into a two-byte code.
     * E.g. 200 gives (2 << 8) | 8 = 520, below 0xA00 (2560), so 520 + 41377 = 41897, bytes 163 and 169.
     */
    private static void appendGb2312Segment(BitSource bits, StringBuilder result, int count) throws FormatException {
        // Every character takes 13 bits, so the full length is checked before reading.
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }

        byte[] buffer = new byte[2 * count];
        int offset = 0;

        while (count > 0) {
            int twoBytes = bits.readBits(13);
            int assembledTwoBytes = twoBytes / 96 << 8 | twoBytes % 96;
            // Values from 0xA00 up get the larger offset instead: 0xA00 (2560) + 42657 = 45217,
            // which gives bytes 176 and 161.
            if (assembledTwoBytes < 0xA00) {
                assembledTwoBytes += 41377;
            } else {
                assembledTwoBytes += 42657;
            }

            // The high byte goes first; each cast keeps only the low 8 bits.
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            --count;
        }

        try {
            result.append(new String(buffer, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Works like the GB2312 path, but the 13-bit value splits in base 192. For example 300 gives
     * (1 << 8) | 108 = 364, which is below 7936, so 364 + 33088 = 33452, bytes 130 and 172; values
     * from 7936 up add 49472 instead.
     */
    private static void appendShiftJisSegment(BitSource bits, StringBuilder result, int count) throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }

        byte[] buffer = new byte[2 * count];
        int offset = 0;

        while (count > 0) {
            int twoBytes = bits.readBits(13);
            int assembledTwoBytes = twoBytes / 192 << 8 | twoBytes % 192;
            if (assembledTwoBytes < 7936) {
                assembledTwoBytes += 33088;
            } else {
                assembledTwoBytes += 49472;
            }

            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            --count;
        }

        try {
            // "SJIS" is a Java alias for Shift_JIS; the whole segment is decoded in one call.
            result.append(new String(buffer, "SJIS"));
        } catch (UnsupportedEncodingException e) {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Digits come in groups of three in 10 bits, then a remainder of two in 7 bits or one in 4
     * bits; codes above 999, 99 or 9 are rejected. For example, count 5 with codes 123 and 45
     * gives "12345". A count of zero appends nothing.
     */
    private static void appendNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
        for (; count >= 3; count -= 3) {
            if (bits.available() < 10) {
                throw FormatException.getFormatInstance();
            }

            int threeDigitEncodedChars = bits.readBits(10);
            if (threeDigitEncodedChars >= 1000) {
                throw FormatException.getFormatInstance();
            }

            result.append(toAlphanumericChar(threeDigitEncodedChars / 100));
            result.append(toAlphanumericChar(threeDigitEncodedChars / 10 % 10));
            result.append(toAlphanumericChar(threeDigitEncodedChars % 10));
        }

        if (count == 2) {
            if (bits.available() < 7) {
                throw FormatException.getFormatInstance();
            }

            int twoDigitEncodedChars = bits.readBits(7);
            if (twoDigitEncodedChars >= 100) {
                throw FormatException.getFormatInstance();
            }

            result.append(toAlphanumericChar(twoDigitEncodedChars / 10));
            result.append(toAlphanumericChar(twoDigitEncodedChars % 10));
        } else if (count == 1) {
            if (bits.available() < 4) {
                throw FormatException.getFormatInstance();
            }

            int digit = bits.readBits(4);
            if (digit >= 10) {
                throw FormatException.getFormatInstance();
            }

            result.append(toAlphanumericChar(digit));
        }
    }

    /**
     * The ECI value is prefix-coded: a leading 0 gives 7 bits in one byte, 10 gives 14 bits over
     * two bytes, and 110 gives 21 bits over three; a 111 prefix fails. For example 0x81 then 0x23
     * gives (1 << 8) | 35 = 291.
     */
    private static int readEciValue(BitSource bits) throws FormatException {
        int firstByte = bits.readBits(8);
        if ((firstByte & 128) == 0) {
            return firstByte & 127;
        } else if ((firstByte & 192) == 128) {
            int secondByte = bits.readBits(8);
            return (firstByte & 63) << 8 | secondByte;
        } else if ((firstByte & 224) == 192) {
            int secondThirdBytes = bits.readBits(16);
            return (firstByte & 31) << 16 | secondThirdBytes;
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Guards the lookup for values of 45 and up, which bad 11-bit or 6-bit codes can produce.
     */
    private static char toAlphanumericChar(int value) throws FormatException {
        if (value >= ALPHANUMERIC_CHARS.length) {
            throw FormatException.getFormatInstance();
        } else {
            return ALPHANUMERIC_CHARS[value];
        }
    }
}
