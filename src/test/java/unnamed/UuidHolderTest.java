/*
 * Checks that UuidHolder.uuidGenerator returns a 36-character version 4 UUID string and a
 * different one on each call, whether given null or an array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.UUID;

import org.junit.Test;

public class UuidHolderTest {

    @Test
    public void generatesANewRandomUuidEachCall() {
        String first = UuidHolder.uuidGenerator.generate(null);
        assertEquals(36, first.length());
        assertEquals(4, UUID.fromString(first).version());
        assertNotEquals(first, UuidHolder.uuidGenerator.generate(new Object[]{"ignored"}));
    }
}
