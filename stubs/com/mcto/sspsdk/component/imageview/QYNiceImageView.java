// Stand-in for the ad network SDK's QYNiceImageView, which no reachable registry serves: an
// ImageView that loads the image at a URL off the main thread and shows it on the main thread.
package com.mcto.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class QYNiceImageView extends ImageView {

    /** Told on the main thread whether the image loaded. */
    public interface LoadListener {
        void onSuccess();

        void onFailure();
    }

    private LoadListener listener;

    public QYNiceImageView(Context context) {
        super(context);
    }

    /** Loads the image at url; the listener set by e hears of it on the main thread. */
    public void g(String url) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap;
            try (InputStream stream = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException exception) {
                bitmap = null;
            }
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                setImageBitmap(loaded);
                if (listener == null) {
                    return;
                }
                if (loaded != null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            });
        }).start();
    }

    public void e(LoadListener listener) {
        this.listener = listener;
    }
}
