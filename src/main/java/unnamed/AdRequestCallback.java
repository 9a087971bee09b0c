package unnamed;

public interface AdRequestCallback {

    /** The ad is rendered and can be shown. */
    void onAdLoaded(BaseNativeAdView adView);

    void onError(int code, String message);

    /** The shown ad's impression was reported. */
    void onAdShow(BaseNativeAdView adView);
}
