/*
 * Reads the two-digit add-on that may follow a UPC/EAN symbol on the same row. decodeRow clears
 * the shared builder, and decodeTwoDigits decodes two digits from where the add-on start guard
 * ends and checks their L/G parity. decodeRow then wraps the text and its span in a Result, with
 * issue-number metadata. The counters array and builder are instance fields reused on every call,
 * so two threads must not decode with one instance at the same time.
 */
package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

final class TwoDigitExtensionReader {

    private final int[] decodeCounters = new int[4];
    private final StringBuilder resultBuilder = new StringBuilder();

    private int decodeTwoDigits(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.decodeCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];
        int checkParity = 0;

        // Stops after two digits or at the row end; a short read leaves fewer than two characters
        // and fails the length check below.
        for (int x = 0; x < 2 && rowOffset < end; ++x) {
            //从 L、G 中找出对应的编号
            int bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.L_AND_G_PATTERNS);
            // Entries 0-9 of L_AND_G_PATTERNS are L patterns and 10-19 are G patterns, so mod 10
            // gives the digit and bestMatch >= 10 marks a G digit.
            result.append((char) ('0' + bestMatch % 10));

            //将 rowOffset 移过当前编码
            for (int counter : counters) {
                rowOffset += counter;
            }

            if (bestMatch >= 10) {
                // Subtraction binds before the shift, so this is 1 << (1 - x): a G first digit
                // adds 2 and a G second digit adds 1.
                checkParity |= 1 << 1 - x;
            }

            // Skips the separator (a space, then a bar) after the first digit so the second starts
            // on its own first space.
            if (x != 1) {
                // 在第一个编码之后，总是跳过至少一个空格
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }

        // The parity bits must equal the number mod 4: for example "34" gives 34 % 4 = 2, which is
        // valid only with a G first digit and an L second digit.
        if (result.length() != 2) {
            throw NotFoundException.getNotFoundInstance();
        } else if (Integer.parseInt(result.toString()) % 4 != checkParity) {
            // 校验位与当前 checkParity 不一致
            throw NotFoundException.getNotFoundInstance();
        } else {
            return rowOffset;
        }
    }

    private static Map<ResultMetadataType, Object> issueNumberMetadata(String extensionText) {
        if (extensionText.length() != 2) {
            return null;
        } else {
            EnumMap<ResultMetadataType, Object> result = new EnumMap<>(ResultMetadataType.class);
            result.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(extensionText));
            return result;
        }
    }

    Result decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) throws NotFoundException {
        StringBuilder result = this.resultBuilder;
        result.setLength(0);
        int end = this.decodeTwoDigits(row, extensionStartRange, result);
        String extensionText = result.toString();
        Map<ResultMetadataType, Object> extensionMetadata = issueNumberMetadata(extensionText);
        // The first point is the midpoint of the start guard, so a range [100, 110] gives x 105;
        // the second point is where the second digit ends.
        ResultPoint[] resultPoints = new ResultPoint[]{new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0F, rowNumber), new ResultPoint(end, rowNumber)};
        Result extensionResult = new Result(extensionText, null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
        if (extensionMetadata != null) {
            extensionResult.putAllMetadata(extensionMetadata);
        }

        return extensionResult;
    }
}
