package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyAdSlot;

import org.json.JSONObject;

public class NativeAdLoader {

    /** A material that failed to load or play; 9 is one that cannot be rendered at all. */
    static final int ERROR_RENDER_FAILED = 10;

    private final Context context;
    private final QyAdSlot adSlot;
    private final AdRequestCallback callback;

    public NativeAdLoader(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdRequestCallback callback) {
        this.context = context;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    /**
     * Renders the ad that the ad service answered for the slot; the callback hears onAdLoaded or
     * onError.
     */
    public void loadAd(@NonNull JSONObject adJson) {
        QyNativeAdView adView = new QyNativeAdView(context, adSlot, callback);
        adView.bindAd(adJson);
        adView.renderAd(new RenderCallback(this, adView));
    }

    void reportError(int code, String message) {
        callback.onError(code, message);
    }

    /**
     * Posts the news that the view is loaded to the main Looper, since renderAd may tell it before
     * it sets contentView.
     */
    static final class RenderCallback implements QyNativeAdView.RenderListener {
        final NativeAdLoader loader;
        private final BaseNativeAdView adView;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        RenderCallback(NativeAdLoader loader, BaseNativeAdView adView) {
            this.loader = loader;
            this.adView = adView;
        }

        void onImageReady() {
            mainHandler.post(() -> loader.callback.onAdLoaded(adView));
        }

        void onVideoPrepared() {
            mainHandler.post(() -> loader.callback.onAdLoaded(adView));
        }
    }
}
