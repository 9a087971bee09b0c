package unnamed;

import android.view.View;

final class ViewCoordinateUtils {

    private ViewCoordinateUtils() {
    }

    /**
     * The view's left, top, right and bottom on screen, e.g. "0,120,320,300".
     */
    static String getTokenViewCoordinate(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + "," + location[1] + "," + (location[0] + view.getWidth()) + "," + (location[1] + view.getHeight());
    }
}
