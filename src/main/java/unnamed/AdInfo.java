/*
 * Holds the id, material type and material URL read once from an ad's JSON, plus a mutable flag
 * for whether its impression was reported.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The ad read from its JSON.
 */
public final class AdInfo {

    private final long adId;
    private final String materialType;
    private final String materialUrl;
    /**
     * Starts false; EventReporter sets it true when it reports an impression event.
     */
    private boolean impressionReported;

    /**
     * optLong and optString give 0 and "" for a missing key, so an incomplete JSON never throws
     * here.
     */
    AdInfo(JSONObject adJson) {
        this.adId = adJson.optLong("adId");
        this.materialType = adJson.optString("materialType");
        this.materialUrl = adJson.optString("materialUrl");
    }

    public long getAdId() {
        return adId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public boolean isImpressionReported() {
        return impressionReported;
    }

    public void setImpressionReported(boolean impressionReported) {
        this.impressionReported = impressionReported;
    }
}
