package app.prefs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dev.jxsoft.tajtunnel.VpnApp;

public class AppInfo {
    public static String getVersion() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        // Needs VpnApp.onCreate to have run; before that getInstance returns null.
        VpnApp app = VpnApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up the app's own package and turns a missing one into an unchecked error.
            throw new IllegalStateException(e);
        }
    }
}
