/*
 * Builds rows holding a synthetic two-digit UPC/EAN extension and decodes them, checking the text,
 * the issue-number metadata and the result point positions, and that an L/G parity that does not
 * match the value is rejected.
 */
package com.google.zxing.oned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;

import org.junit.Test;

public class TwoDigitExtensionReaderTest {

    /**
     * The guard begins after the five-module quiet zone and spans 1+1+2 modules, so it covers
     * positions 5 to 9.
     */
    private static final int[] START_RANGE = {5, 9};

    /**
     * Each width flips the colour, so the first run has colour bar and the runs alternate from
     * there.
     */
    private static void appendModules(BitArray row, boolean bar, int... widths) {
        for (int width : widths) {
            for (int i = 0; i < width; i++) {
                row.appendBit(bar);
            }
            bar = !bar;
        }
    }

    /** A quiet zone, the 1011 guard, the first digit, the 01 separator, the second digit. */
    private static BitArray row(int first, boolean firstG, int second, boolean secondG) {
        BitArray row = new BitArray();
        appendModules(row, false, 5);
        appendModules(row, true, 1, 1, 2);
        // L_AND_G_PATTERNS holds the L patterns at 0 to 9 and the G patterns at 10 to 19; a digit
        // pattern starts with a space module.
        appendModules(row, false, UPCEANReader.L_AND_G_PATTERNS[firstG ? first + 10 : first]);
        appendModules(row, false, 1, 1);
        appendModules(row, false, UPCEANReader.L_AND_G_PATTERNS[secondG ? second + 10 : second]);
        appendModules(row, false, 5);
        return row;
    }

    @Test
    public void decodesBothDigitsAndIssueNumber() throws NotFoundException {
        // 5 % 4 = 1: the first digit L-patterned, the second G-patterned
        Result result = new TwoDigitExtensionReader().decodeRow(3, row(0, false, 5, true), START_RANGE);
        assertEquals("05", result.getText());
        assertEquals(5, result.getResultMetadata().get(ResultMetadataType.ISSUE_NUMBER));
        // The first point lies at the middle of the start range, (5+9)/2 = 7. The second lies at
        // the end of the second digit: 9 + 7 + 2 + 7 = 25.
        assertEquals(7.0f, result.getResultPoints()[0].getX(), 0.0f);
        assertEquals(25.0f, result.getResultPoints()[1].getX(), 0.0f);
    }

    @Test
    public void parityMismatchIsNotFound() {
        // With both digits L-patterned the parity value is 0, but 05 % 4 is 1.
        assertThrows(NotFoundException.class,
                () -> new TwoDigitExtensionReader().decodeRow(3, row(0, false, 5, false), START_RANGE));
    }
}
