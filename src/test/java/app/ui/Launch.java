package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.prefs.SpinnerUtils;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import updateserver.UpdateServer;

/**
 * Starts the app under Robolectric against the update server stand-in, which serves the JSON file
 * named by -Dupdate, and prints what the two screens show:
 * mvn test -Dtest=Launch -Dupdate=stubs/update.json
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    // Launches MainActivity while the stand-in serves the JSON; the update check runs through
    // before it returns, and so does a config saved 300 ms after it.
    static MainActivity start(String json) throws IOException {
        // The server listens at the configured update URL so the app's real request reaches it,
        // and it closes on return.
        try (UpdateServer server = new UpdateServer(RuntimeEnvironment.getApplication().getString(R.string.update_url))) {
            server.serve(json);
            // Running tasks inline makes the update check finish within setup.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The main looper is paused, so delayed work runs only when the clock is advanced this
            // way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return activity;
        }
    }

    @Test
    public void run() throws IOException {
        // Falls back to stubs/update.json when -Dupdate is not given.
        MainActivity activity = start(new String(Files.readAllBytes(Paths.get(System.getProperty("update", "stubs/update.json")))));
        System.out.println("Main screen");
        System.out.println("  notes:    " + ((TextView) activity.findViewById(R.id.notesText)).getText());
        System.out.println("  servers:  " + Arrays.toString(SpinnerUtils.getItems((Spinner) activity.findViewById(R.id.servers))));
        System.out.println("  networks: " + Arrays.toString(SpinnerUtils.getItems((Spinner) activity.findViewById(R.id.networks))));
        System.out.println("Log screen");
        ListAdapter log = ((ListView) activity.findViewById(R.id.mlist)).getAdapter();
        // Prints every log line, including any added while the update check ran.
        for (int i = 0; i < log.getCount(); i++) {
            System.out.println("  " + log.getItem(i));
        }
    }
}
