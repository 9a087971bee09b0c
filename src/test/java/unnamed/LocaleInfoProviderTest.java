/*
 * Sets the JVM default time zone and checks the language, region and time-zone keys that
 * LocaleInfoProvider adds to a JSON object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleInfoProviderTest {

    /**
     * This is read when the test instance is built, before any test changes it. restoreTimeZone
     * puts it back so the global default does not leak into other tests.
     */
    private final TimeZone defaultTimeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultTimeZone);
    }

    private static JSONObject infoIn(String timeZoneId) throws JSONException {
        // The default is set before the provider is created and asked, so it sees this zone.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
        JSONObject json = new JSONObject();
        assertTrue(new LocaleInfoProvider(RuntimeEnvironment.getApplication()).addLocaleAndTimeZone(json));
        return json;
    }

    @Test
    public void addsLocaleAndTimeZoneKeys() throws JSONException {
        JSONObject json = infoIn("America/St_Johns");
        assertEquals(Locale.getDefault().getLanguage(), json.getString("language"));
        assertEquals(Locale.getDefault().getCountry(), json.getString("region"));
        // St. John's is three and a half hours behind UTC in standard time; the whole-hour field
        // expects -3, dropping the half hour toward zero.
        assertEquals(-3, json.getInt("timezone"));
        assertEquals("America/St_Johns", json.getString("tz_name"));
        // tz_offset is compared with the current offset in seconds, so this check follows daylight
        // saving while the -3 above stays fixed.
        assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000, json.getInt("tz_offset"));
    }

    @Test
    public void clampsHourOffsetToTwelve() throws JSONException {
        // Kiritimati is UTC+14. The hour field is capped at 12, while tz_offset keeps the full
        // 14*3600 = 50400 seconds.
        JSONObject json = infoIn("Pacific/Kiritimati");
        assertEquals(12, json.getInt("timezone"));
        assertEquals(14 * 3600, json.getInt("tz_offset"));
    }
}
