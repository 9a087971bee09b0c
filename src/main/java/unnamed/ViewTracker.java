package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a shown ad's view and reports the impression on the first pre-draw in which the view
 * is visible on screen.
 */
final class ViewTracker implements ViewTreeObserver.OnPreDrawListener {

    private final BaseNativeAdView adView;
    private final View view;
    private final long startTimeMillis = System.currentTimeMillis();

    ViewTracker(BaseNativeAdView adView, View view) {
        this.adView = adView;
        this.view = view;
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            stop();
            adView.reportImpression();
        }
        return true;
    }

    void stop() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }

    String getViewCoordinate() {
        return ViewCoordinateUtils.getTokenViewCoordinate(view);
    }

    /** The part of the view visible on screen. */
    String getAdViewRect() {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.toShortString();
    }

    long getStartTimeMillis() {
        return startTimeMillis;
    }
}
