/*
 * Checks that SymbolVersion.getVersionForDimensions finds a version from a rows-then-columns pair
 * and reports its number, data region height and codeword counts, and that a swapped or odd-sized
 * pair throws FormatException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.FormatException;

import org.junit.Test;

public class SymbolVersionTest {

    @Test
    public void findsVersionByRowsThenColumns() throws FormatException {
        SymbolVersion version = SymbolVersion.getVersionForDimensions(8, 18);
        assertEquals(25, version.getVersionNumber());
        assertEquals(16, version.getDataRegionHeight());
        assertEquals(12, version.getTotalCodewords());
        assertEquals(2178, SymbolVersion.getVersionForDimensions(144, 144).getTotalCodewords());
    }

    @Test
    public void swappedOrOddDimensionsFail() {
        // Order matters: 8 rows by 18 columns matches version 25, but 18 by 8 does not.
        assertThrows(FormatException.class, () -> SymbolVersion.getVersionForDimensions(18, 8));
        assertThrows(FormatException.class, () -> SymbolVersion.getVersionForDimensions(9, 18));
    }
}
