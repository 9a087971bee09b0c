/*
 * Passes the result of a QYNiceImageView load to the loader's render callback: success means the
 * image is ready, failure reports error 10.
 */
package unnamed;

import com.mcto.sspsdk.component.imageview.QYNiceImageView;

final class ImageLoadListener implements QYNiceImageView.LoadListener {

    private final QyNativeAdView.RenderListener listener;

    ImageLoadListener(QyNativeAdView adView, QyNativeAdView.RenderListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks cast the listener, so it must be a NativeAdLoader.RenderCallback or a
     * ClassCastException is thrown.
     */
    @Override
    public void onSuccess() {
        ((NativeAdLoader.RenderCallback) listener).onImageReady();
    }

    @Override
    public void onFailure() {
        ((NativeAdLoader.RenderCallback) listener).loader.reportError(NativeAdLoader.ERROR_RENDER_FAILED, "image load failed");
    }
}
