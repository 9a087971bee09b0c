/*
 * Once asynchronous preparation finishes, starts playback and then tells the render callback that
 * the video is ready.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Starts the prepared video and tells the render callback.
 */
final class VideoStateListener implements MediaPlayer.OnPreparedListener {

    private final QyNativeAdView.RenderListener listener;

    VideoStateListener(QyNativeAdView adView, QyNativeAdView.RenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts before onAdLoaded is posted, so the ad is already playing when it is
        // reported as loaded.
        mediaPlayer.start();
        ((NativeAdLoader.RenderCallback) listener).onVideoPrepared();
    }
}
