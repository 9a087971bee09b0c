// Stand-in for the ad service's pre-request, which is not rebuilt: a pre-request goes to the ad
// service, so this one logs the slot and the delay.
package unnamed;

import android.util.Log;

import com.mcto.sspsdk.QyAdSlot;

final class PreRequestManager {

    private PreRequestManager() {
    }

    static void startPreRequest(QyAdSlot adSlot, int delayMillis) {
        Log.i("PreRequestManager", "pre-request for " + adSlot + " in " + delayMillis + " ms");
    }
}
