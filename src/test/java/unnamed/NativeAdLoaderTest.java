/*
 * Drives NativeAdLoader under Robolectric and records each callback into lists. It covers cached
 * and remote images, video playback and release, unsupported material, impression reporting with
 * and without flag bit 0, and the button text that depends on an installed package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.component.imageview.QYNiceImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics make Bitmap encoding and decoding produce real images, which writeImage and the
 * drawable check rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAdLoaderTest {

    /**
     * JUnit makes a new instance for each test, so these lists start empty every time.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final List<BaseNativeAdView> loaded = new ArrayList<>();
    private final List<BaseNativeAdView> shown = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    private final AdRequestCallback callback = new AdRequestCallback() {
        @Override
        public void onAdLoaded(BaseNativeAdView adView) {
            loaded.add(adView);
        }

        @Override
        public void onError(int code, String message) {
            // Formats each error as "code message", for example "9 not support render".
            errors.add(code + " " + message);
        }

        @Override
        public void onAdShow(BaseNativeAdView adView) {
            shown.add(adView);
        }
    };

    /**
     * adId 7 and interactionFlags 1 (bit 0 set) are used by the impression tests below.
     */
    private static JSONObject ad(String materialType, String materialUrl) throws JSONException {
        return new JSONObject().put("adId", 7).put("materialType", materialType).put("materialUrl", materialUrl)
                .put("interactionFlags", 1);
    }

    /**
     * RenderCallback posts onAdLoaded to the main Looper, so idle() must run before the loaded
     * list is read; the method returns null when nothing loaded.
     */
    private BaseNativeAdView load(JSONObject adJson) {
        new NativeAdLoader(application, new QyAdSlot(true), callback).loadAd(adJson);
        shadowOf(Looper.getMainLooper()).idle();
        return loaded.isEmpty() ? null : loaded.get(0);
    }

    private static void writeImage(File file) throws IOException {
        // The cache path sits in an ad_material subdirectory that may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * AppContext.init must come before getCachedPath, because getCachedPath reads the cache
     * directory through that context. The material type "image" matches the ad's type, so the file
     * name matches the one the view looks for.
     */
    private BaseNativeAdView loadCachedImage(JSONObject adJson) throws IOException {
        AppContext.init(application);
        writeImage(new File(ResourceCacheManager.getInstance().getCachedPath(adJson.optString("materialUrl"), "image")));
        return load(adJson);
    }

    @Test
    public void cachedImageLoads() throws Exception {
        BaseNativeAdView adView = loadCachedImage(ad("image", "http://ads.invalid/a.png"));
        assertNotNull(adView);
        assertTrue(adView.contentView instanceof ImageView);
    }

    @Test
    public void remoteImageLoadsThroughNiceImageView() throws Exception {
        // A file: URI to a real PNG makes QYNiceImageView take the remote path without a network.
        File image = File.createTempFile("remote-ad", ".png");
        writeImage(image);
        new NativeAdLoader(application, new QyAdSlot(false), callback).loadAd(ad("image", image.toURI().toString()));
        // Polls for up to 200 × 10 ms, about two seconds, idling the main Looper each time so
        // posted callbacks run; it stops at the first load or error.
        for (int i = 0; i < 200 && loaded.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking errors first gives a readable failure before get(0) could throw.
        assertEquals(List.of(), errors);
        assertTrue(loaded.get(0).contentView instanceof QYNiceImageView);
        assertNotNull(((ImageView) loaded.get(0).contentView).getDrawable());
    }

    @Test
    public void videoPreparesStartsAndIsReleasedOnDestroy() throws Exception {
        String url = "http://ads.invalid/a.mp4";
        // ShadowMediaPlayer needs media info for this data source: a 1000 ms duration and no
        // preparation delay. The create listener collects the shadow of each player that is made.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        BaseNativeAdView adView = load(ad("video", url));
        assertTrue(adView.contentView instanceof VideoPlayer);
        // STARTED shows that VideoStateListener started playback after preparing.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        adView.destroy();
        // END is the MediaPlayer state after release, so destroy released the player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void unsupportedMaterialIsError9() throws Exception {
        // The type "gif" is not renderable, so the only outcome is error 9 and no load.
        load(ad("gif", "http://ads.invalid/a.gif"));
        assertEquals(List.of("9 not support render"), errors);
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void impressionIsReportedOnceWhenShown() throws Exception {
        BaseNativeAdView adView = loadCachedImage(ad("image", "http://ads.invalid/b.png"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        adView.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        // destroy stops the tracker and removes the view. The second show makes a new tracker, and
        // the test expects no second onAdShow.
        adView.destroy();
        adView.show(container);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(adView), shown);
        assertTrue(adView.ad.isImpressionReported());
        // The key is an event name and the ad id 7 joined by a colon, as AdStatistics.recordEvent
        // builds it; a count of 1 shows the second show did not record again.
        assertEquals(1, application.getSharedPreferences(AdStatistics.PREFERENCES_NAME, 0).getInt("csalio:7", 0));
    }

    @Test
    public void impressionIsSkippedWithoutFlagBit0() throws Exception {
        // 2 is binary 10, which has bit 0 clear, so showing the ad must not report an impression.
        BaseNativeAdView adView = loadCachedImage(ad("image", "http://ads.invalid/c.png").put("interactionFlags", 2));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        adView.show(container);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown.isEmpty());
    }

    @Test
    public void buttonTextDependsOnInstalledApp() throws Exception {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.installed";
        // Installing through the shadow PackageManager lets hasApkName find this package.
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
        // A "gif" ad with an empty URL is only bound and never rendered, which is enough to test
        // getButtonText.
        JSONObject adJson = ad("gif", "").put("checkAppInstalled", "1").put("dlButtonTitle", "Open")
                .put("buttonTitle", "Download");
        QyNativeAdView adView = new QyNativeAdView(application, new QyAdSlot(false), callback);

        adView.bindAd(adJson.put("apkName", "com.example.installed"));
        assertEquals("Open", adView.getButtonText());
        // put changes the same JSONObject and returns it, so this bind sees only the replaced
        // apkName.
        adView.bindAd(adJson.put("apkName", "com.example.missing"));
        assertEquals("Download", adView.getButtonText());
    }
}
