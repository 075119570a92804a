package app.util;

import dev.jxsoft.tajtunnel.VpnApp;

public class ResourceUtils {
    public static String getString(int id) {
        // Needs VpnApp.onCreate to have run, or getInstance returns null.
        return VpnApp.getInstance().getString(id);
    }
}
