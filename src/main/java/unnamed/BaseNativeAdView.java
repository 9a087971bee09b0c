package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyAdSlot;

import org.json.JSONObject;

/**
 * One native ad: bound to the ad's JSON, rendered into contentView, shown in a container that
 * a ViewTracker watches for the impression.
 */
public abstract class BaseNativeAdView {

    protected final Context context;
    protected final QyAdSlot adConfig;
    protected final AdRequestCallback interactionListener;
    protected JSONObject adJson;
    protected AdInfo ad;
    protected int interactionFlags;
    protected ViewTracker viewTracker;
    protected ViewGroup adViewHolder;
    protected View contentView;

    protected BaseNativeAdView(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdRequestCallback requestCallback) {
        this.context = context;
        this.adConfig = adSlot;
        this.interactionListener = requestCallback;
        AppContext.init(context.getApplicationContext());
    }

    void bindAd(JSONObject adJson) {
        this.adJson = adJson;
        this.ad = new AdInfo(adJson);
        this.interactionFlags = adJson.optInt("interactionFlags");
    }

    /**
     * Puts contentView into the container, filling it, and starts watching it for the impression.
     */
    public void show(@NonNull ViewGroup container) {
        adViewHolder = container;
        container.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewTracker = new ViewTracker(this, contentView);
    }

    public void destroy() {
        if (viewTracker != null) {
            viewTracker.stop();
        }
        if (adViewHolder != null) {
            adViewHolder.removeView(contentView);
        }
    }

    public abstract String getButtonText();

    protected abstract void reportImpression();
}
