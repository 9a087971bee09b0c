package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the providers that add device information to a JSON object.
 */
public abstract class BaseInfoProvider {

    protected BaseInfoProvider(boolean enabled, boolean required) {
    }

    /**
     * Adds the locale and time zone fields to json; returns whether it added them.
     */
    public boolean addLocaleAndTimeZone(JSONObject json) throws JSONException {
        return false;
    }
}
