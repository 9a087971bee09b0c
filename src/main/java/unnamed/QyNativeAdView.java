/*
 * Native ad view that builds its content view from the ad's material type. It uses a VideoPlayer
 * for "video" and an ImageView for "image", each preferring a cached file that still exists over
 * the remote URL; any other type reports error 9 through the loader. reportImpression sends
 * impression statistics, records an event and notifies the interaction listener. It does so only
 * when bit 0 of interactionFlags is set and the ad has no impression reported yet. destroy also
 * releases the player.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.component.imageview.QYNiceImageView;

import java.io.File;
import java.util.HashMap;

final class QyNativeAdView extends BaseNativeAdView {

    private VideoPlayer videoPlayer;

    /**
     * Empty marker; the image and unsupported branches of renderAd cast it to
     * NativeAdLoader.RenderCallback, so other implementations throw ClassCastException there.
     */
    interface RenderListener {}

    QyNativeAdView(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdRequestCallback requestCallback) {
        super(context, adSlot, requestCallback);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The player exists only after a video render, hence the null check.
        if (videoPlayer != null) {
            videoPlayer.release(true);
        }
    }

    @Override
    public String getButtonText() {
        // dlButtonTitle is used only when checkAppInstalled is "1" and hasApkName accepts the apk
        // name; either title key falls back to the built-in default text when absent.
        boolean canCheckInstalled = TextUtils.equals(adJson.optString("checkAppInstalled"), "1")
                && SdkUtils.hasApkName(adJson.optString("apkName"));
        return adJson.optString(canCheckInstalled ? "dlButtonTitle" : "buttonTitle", "点击跳转至详情页面或第三方应用");
    }

    @Override
    protected void reportImpression() {
        if ((interactionFlags & 1) == 0) {
            return;
        }
        // Returns early when the ad already reports an impression, so repeat calls send no second
        // event.
        if (ad.isImpressionReported()) {
            return;
        }
        HashMap<AdParamKey, Object> statData = new HashMap<>(4);
        statData.put(AdParamKey.KEY_VIEW_COORDINATE, viewTracker.getViewCoordinate());
        statData.put(AdParamKey.KEY_TOKEN_VIEW_COORDINATE, ViewCoordinateUtils.getTokenViewCoordinate(adViewHolder));
        statData.put(AdParamKey.KEY_AD_VIEW_RECT, viewTracker.getAdViewRect());
        // Time since tracking started: a start of 1000 with now at 3500 gives 2500 ms.
        statData.put(
                AdParamKey.KEY_IMPRESSION_INTERVAL_TIME,
                System.currentTimeMillis() - viewTracker.getStartTimeMillis());
        EventReporter.getInstance()
                .report(ad, AdEventType.AD_EVENT_IMPRESSION, statData);
        AdStatistics.getInstance(AppContext.getAppContext())
                .recordEvent("csalio", String.valueOf(ad.getAdId()));

        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }

        if (adConfig.isSupportPreRequest()) {
            PreRequestManager.startPreRequest(adConfig, 100);
        }
    }

    void renderAd(@NonNull RenderListener listener) {
        String materialType = ad.getMaterialType();
        String url = ad.getMaterialUrl();

        if ("video".equals(materialType)) {
            videoPlayer = new VideoPlayer(context, 1);
            // A cached path is used only while its file still exists; otherwise the player reads
            // from the URL.
            String localPath = ResourceCacheManager.getInstance().getCachedPath(url, materialType);
            if (localPath == null) {
                videoPlayer.setDataSource(url);
            } else {
                File file = new File(localPath);
                if (file.exists()) {
                    videoPlayer.setDataSource(localPath);
                } else {
                    videoPlayer.setDataSource(url);
                }
            }
            videoPlayer.prepare();
            videoPlayer.setStateListener(new VideoStateListener(this, listener));
            videoPlayer.setErrorListener(new VideoErrorListener(this, url, materialType, listener));
            contentView = videoPlayer;
        } else if ("image".equals(materialType)) {
            ImageView imageView;
            String localPath = ResourceCacheManager.getInstance().getCachedPath(url, materialType);
            // 本地缓存存在时直接加载文件，否则从网络加载
            if (!SdkUtils.isEmpty(localPath) && new File(localPath).exists()) {
                File file = new File(localPath);
                // With a cached file the image is set at once and onImageReady fires
                // synchronously; otherwise a QYNiceImageView gets the URL and an ImageLoadListener
                // to report back later.
                imageView = new ImageView(context);
                imageView.setImageURI(Uri.fromFile(file));
                ((NativeAdLoader.RenderCallback) listener).onImageReady();
            } else {
                QYNiceImageView niceImageView = new QYNiceImageView(context);
                imageView = niceImageView;
                niceImageView.g(url);
                niceImageView.e(new ImageLoadListener(this, listener));
            }
            // Both image paths share center-crop scaling and become the contentView.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentView = imageView;
        } else {
            ((NativeAdLoader.RenderCallback) listener).loader.reportError(9, "not support render");
        }
    }
}
