/*
 * Writes the device language, region, time-zone name and two time-zone offsets into a JSON object
 * and reports success.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleInfoProvider extends BaseInfoProvider {
    public final Context context;

    public LocaleInfoProvider(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public boolean addLocaleAndTimeZone(JSONObject json) throws JSONException {
        JsonUtils.putSafe(json, "language", context.getResources().getConfiguration().locale.getLanguage());
        // Raw offset in whole hours, without daylight time and truncated toward zero: +5:30 gives
        // 5 and -3:30 gives -3. It is then clamped to -12..12, so +14 gives 12.
        int offsetHours = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        if (offsetHours < -12) {
            offsetHours = -12;
        }
        if (offsetHours > 12) {
            offsetHours = 12;
        }
        json.put("timezone", offsetHours);
        JsonUtils.putSafe(json, "region", Locale.getDefault().getCountry());

        // 获取当前时区和时间
        Calendar calendar = Calendar.getInstance();
        TimeZone currentTimeZone = calendar.getTimeZone();
        // 时区名称
        String timeZoneName = currentTimeZone.getID();
        // 获取时区相对于GMT时间的偏移量，单位是毫秒
        int offsetInMillis = currentTimeZone.getOffset(System.currentTimeMillis());
        // 将毫秒转换为秒
        int offsetInSeconds = offsetInMillis / 1000;

        JsonUtils.putSafe(json, "tz_name", timeZoneName);
        json.put("tz_offset", offsetInSeconds);
        return true;
    }
}
