/*
 * String and package helpers; isEmpty follows TextUtils, so null and "" both count as empty.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.text.TextUtils;

final class SdkUtils {

    private SdkUtils() {
    }

    static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True when a package named packageName is installed.
     */
    static boolean hasApkName(String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            // This needs AppContext.init to have run first; a package that is not installed makes
            // getPackageInfo throw NameNotFoundException, which turns into false.
            AppContext.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }
}
