/*
 * Times main-thread message handling by hooking the main Looper's logging printer. The first
 * getInstance call installs loggerPrinter. It sends lines starting with '>' to dispatchStart and
 * lines starting with '<' to dispatchEnd, then forwards every line to the printer that was there
 * before. dispatchEnd stamps startTimeMillis and dispatchStart clears it, so isBlocked turns true
 * once more than five seconds pass after a message finishes with no next message begun. Printers
 * added to the start and end lists receive those lines.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MessageTimingMonitor {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile MessageTimingMonitor instance;

    /**
     * Keeps the main Looper's current printer as externalPrinter and installs loggerPrinter in
     * its place. Looper has no getter for its printer, so its mLogging field is read.
     */
    private MessageTimingMonitor() {
        Looper mainLooper = Looper.getMainLooper();
        try {
            Field loggingField = Looper.class.getDeclaredField("mLogging");
            loggingField.setAccessible(true);
            externalPrinter = (Printer) loggingField.get(mainLooper);
        } catch (Exception exception) {
            ErrorReporter.log(exception);
        }
        // Runs even if reflection failed; externalPrinter then stays null and no lines are
        // forwarded.
        mainLooper.setMessageLogging(loggerPrinter);
    }

    public static MessageTimingMonitor getInstance() {
        if (instance == null) {
            synchronized (MessageTimingMonitor.class) {
                if (instance == null) {
                    instance = new MessageTimingMonitor();
                }
            }
        }
        return instance;

    }

    /**
     * -1 means no stamp, which keeps isBlocked false.
     */
    private long startTimeMillis = -1;
    private final List<Printer> startPrinters = new ArrayList<>();
    private final List<Printer> endPrinters = new ArrayList<>();

    // 上一个外部输入的printer
    private static Printer externalPrinter = null;
    private boolean enabled = false;
    private static final Printer loggerPrinter = new Printer() {
        @Override
        public void println(String message) {
            if (message == null) {
                return;
            }

            // Android's Looper logs a line starting with ">>>>>" before each message and one
            // starting with "<<<<<" after it.
            if (message.charAt(0) == '>') {
                getInstance().dispatchStart(message);
            } else if (message.charAt(0) == '<') {
                getInstance().dispatchEnd(message);
            }

            // Skipped when the old printer is loggerPrinter itself, which would otherwise call
            // itself forever.
            if (externalPrinter != null && externalPrinter != loggerPrinter) {
                externalPrinter.println(message);
            }
        }
    };

    public void addStartPrinter(Printer printer) {
        startPrinters.add(printer);
    }

    public void addEndPrinter(Printer printer) {
        endPrinters.add(printer);
    }

    /**
     * A null entry stops the loop, so later printers get nothing; any Throwable is reported and
     * swallowed so the Looper keeps running.
     */
    private static void dispatchToPrinters(List<? extends Printer> printers, String message) {
        if (printers == null || printers.isEmpty()) {
            return;
        }

        try {
            int printerCount = printers.size();
            for (int i = 0; i < printerCount; i++) {
                Printer printer = printers.get(i);
                if (printer == null) {
                    return;
                }
                printer.println(message);
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
    }

    void dispatchStart(String message) {
        MonitorSwitch.setEnabled(false);
        startTimeMillis = -1;
        try {
            dispatchToPrinters(startPrinters, message);
        } catch (Exception exception) {
            ErrorReporter.report(exception);
        }
    }

    void dispatchEnd(String message) {
        startTimeMillis = SystemClock.uptimeMillis();
        try {
            dispatchToPrinters(endPrinters, message);
        } catch (Exception exception) {
            ErrorReporter.log(exception);
        }
    }

    public boolean isBlocked() {
        // For example, stamp 10000 and now 15001 give 5001 > 5000, so the result is true.
        return startTimeMillis != -1 && SystemClock.uptimeMillis() - startTimeMillis > 5 * 1000L;
    }
}
