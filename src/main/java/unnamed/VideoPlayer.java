package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays a video ad on its surface through a MediaPlayer.
 */
final class VideoPlayer extends SurfaceView implements SurfaceHolder.Callback {

    private final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * volume is the playback volume of both channels, 1 being full.
     */
    VideoPlayer(Context context, int volume) {
        super(context);
        mediaPlayer.setVolume(volume, volume);
        getHolder().addCallback(this);
    }

    void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException exception) {
            ErrorReporter.log(exception);
        }
    }

    /** Prepares asynchronously; the state listener hears when it is done. */
    void prepare() {
        mediaPlayer.prepareAsync();
    }

    void setStateListener(VideoStateListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
    }

    void setErrorListener(VideoErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    /**
     * Releases the player; with dropListeners no callback reaches the listeners any more.
     */
    void release(boolean dropListeners) {
        if (dropListeners) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnErrorListener(null);
        }
        mediaPlayer.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }
}
