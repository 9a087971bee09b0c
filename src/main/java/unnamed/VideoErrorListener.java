package unnamed;

import android.media.MediaPlayer;

import java.io.File;

/**
 * On a player error, deletes the cached file of the video, which may be broken, and reports the
 * error through the loader.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private final String url;
    private final String materialType;
    private final QyNativeAdView.RenderListener listener;

    VideoErrorListener(QyNativeAdView adView, String url, String materialType, QyNativeAdView.RenderListener listener) {
        this.url = url;
        this.materialType = materialType;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String cachedPath = ResourceCacheManager.getInstance().getCachedPath(url, materialType);
        if (cachedPath != null) {
            new File(cachedPath).delete();
        }
        ((NativeAdLoader.RenderCallback) listener).loader.reportError(
                NativeAdLoader.ERROR_RENDER_FAILED, "video error " + what + "," + extra);
        return true;
    }
}
