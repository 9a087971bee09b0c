/*
 * Checks that MessageTimingMonitor installs its own Printer on the main Looper. That printer
 * passes dispatch lines to the earlier printer and to the registered start and end printers, and
 * the test checks when isBlocked turns true.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Printer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessageTimingMonitorTest {

    @Test
    public void mainLooperPrinterDispatchesToPrintersAndDrivesIsBlocked() {
        List<String> earlier = new ArrayList<>();
        List<String> starts = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        // This is set before getInstance, and the asserts below expect it to keep receiving lines,
        // so the monitor must chain the printer it replaces.
        Looper.getMainLooper().setMessageLogging(earlier::add);

        MessageTimingMonitor monitor = MessageTimingMonitor.getInstance();
        monitor.addStartPrinter(starts::add);
        monitor.addEndPrinter(ends::add);
        // A null end printer ends dispatch at that point, so the throwing printer after it must
        // never run.
        monitor.addEndPrinter(null);
        monitor.addEndPrinter(message -> {
            throw new AssertionError("a printer after a null entry was called");
        });

        // Robolectric's looper dispatches without its printer, so the lines that Looper.loop
        // prints around a message are given to the printer that the monitor installed.
        Printer installed = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        installed.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        // Six seconds pass between the dispatch line and the finish line, yet isBlocked still
        // reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(monitor.isBlocked());
        installed.println("<<<<< Finished to Handler (android.os.Handler) {1} null");

        assertEquals(List.of(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0"), starts);
        assertEquals(List.of("<<<<< Finished to Handler (android.os.Handler) {1} null"), ends);
        // The earlier printer received both lines, once each.
        assertEquals(2, earlier.size());

        // After the finish line isBlocked stays false through 5000 ms and turns true at 5001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(monitor.isBlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(monitor.isBlocked());
    }
}
