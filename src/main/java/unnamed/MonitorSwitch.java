/*
 * Holds one process-wide flag; volatile makes each write visible to other threads.
 */
package unnamed;

public final class MonitorSwitch {

    private static volatile boolean enabled;

    private MonitorSwitch() {
    }

    public static void setEnabled(boolean enabled) {
        MonitorSwitch.enabled = enabled;
    }
}
