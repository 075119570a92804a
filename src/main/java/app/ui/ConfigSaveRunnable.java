/*
 * Saves a downloaded configuration to the app-private config.json, clears the activity's config
 * lists and reloads them from disk. If the VPN service is running, it only sets a flag. Otherwise
 * it clears the flag and restarts the app so the new configuration applies. Write failures are
 * logged, and nothing is reloaded.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import dev.jxsoft.tajtunnel.core.JxVPNService;

import app.prefs.AppPreferences;

import java.io.IOException;

import app.config.JsonElement;

class ConfigSaveRunnable implements Runnable {
    final UpdateCheckCallback owner;
    final JsonElement config;

    ConfigSaveRunnable(UpdateCheckCallback owner, JsonElement config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void run() {
        try {
            owner.reader.write(owner.context.openFileOutput("config.json", Context.MODE_PRIVATE), config);
            // Both lists are emptied before loadConfigFiles, so the reload does not append
            // duplicates of the old entries.
            owner.activity.configItems.clear();
            owner.activity.configGroups.clear();
            owner.activity.loadConfigFiles(true);
            if (JxVPNService.isRunning) {
                AppPreferences.defaultInstance.setJxNew(true);
            } else {
                AppPreferences.defaultInstance.setJxNew(false);
                MainActivity2.restartApp(owner.activity.getActivity());
            }
        } catch (IOException e) {
            Log.e("OpenVPNClient", e.toString());
        }
    }
}
