package app.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import android.app.Fragment;

import app.config.ConfigReader;
import app.config.JsonElement;
import app.prefs.AppInfo;
import app.prefs.FileUtils;
import app.prefs.SpinnerUtils;
import app.tunnel.HttpTask;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the notes from the update server and the servers and networks of the config.
 */
public class MainActivity2 extends Fragment {
    TextView notesText;
    Spinner serverSpinner;
    Spinner networkSpinner;
    /**
     * loadConfigFiles appends to these lists and never clears them.
     */
    final List<String> configItems = new ArrayList<>();
    final List<String> configGroups = new ArrayList<>();
    double configVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        notesText = view.findViewById(R.id.notesText);
        serverSpinner = view.findViewById(R.id.servers);
        networkSpinner = view.findViewById(R.id.networks);
        // A saved config.json takes the place of the bundled asset.
        loadConfigFiles(getActivity().getFileStreamPath("config.json").exists());
        // Runs after loading, so the callback compares against the loaded configVersion, which
        // stays 0 if loading failed.
        new HttpTask(getString(R.string.update_url), new UpdateCheckCallback(this, AppInfo.getVersionCode(), configVersion, new ConfigReader(), getActivity()), null, "GET").execute();
        return view;
    }

    // Loads the saved config, or the bundled one, and shows its servers and networks.
    void loadConfigFiles(boolean fromFile) {
        try {
            String text = fromFile ? FileUtils.readFile(getActivity(), "config.json") : FileUtils.readAsset(getActivity(), "config.json");
            JsonElement config = new ConfigReader().parse(text);
            configVersion = config.get("ConfigVersion").asDouble();
            for (JsonElement server : config.get("Servers").items()) {
                configItems.add(server.get("Name").asString());
            }
            for (JsonElement network : config.get("Networks").items()) {
                configGroups.add(network.get("Name").asString());
            }
            SpinnerUtils.setItems(getActivity(), serverSpinner, configItems.toArray(new String[0]));
            SpinnerUtils.setItems(getActivity(), networkSpinner, configGroups.toArray(new String[0]));
        } catch (IOException e) {
            // A config that cannot be read or parsed leaves the spinners as they were and keeps
            // the earlier configVersion.
            Log.e("OpenVPNClient", e.toString());
        }
    }

    void createChannel(NotificationManager manager, String id) {
        // On Android 8 and later a notification posts only to an existing channel, and it must use
        // this id.
        manager.createNotificationChannel(new NotificationChannel(id, "Notice", NotificationManager.IMPORTANCE_DEFAULT));
    }

    // Starts the launcher anew and finishes this one; the process goes on.
    static void restartApp(Activity activity) {
        // The new launcher is started before this one finishes, so the task keeps an activity.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static String toUtf8(byte[] bytes) {
        // Invalid UTF-8 sequences become replacement characters instead of throwing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
