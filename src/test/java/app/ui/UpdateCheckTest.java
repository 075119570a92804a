package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import app.prefs.AppPreferences;
import app.prefs.FileUtils;
import app.prefs.SpinnerUtils;
import app.tunnel.HttpTask;

import com.sun.net.httpserver.HttpServer;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;
import dev.jxsoft.tajtunnel.core.JxVPNService;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * ConfigVersion 2 makes this a new config; SAME_CONFIG below uses 0.
     */
    private static final String NEW_CONFIG = "{\"ApkVersion\": 1, \"Notice\": \"Hello\", \"ConfigVersion\": 2,\n"
            + "\"Servers\": [{\"Name\": \"S1\"}, {\"Name\": \"S2\"}], \"Networks\": [{\"Name\": \"N1\"}]}";
    private static final String SAME_CONFIG = "{\"ApkVersion\": 1, \"Notice\": \"Hello\", \"ConfigVersion\": 0}";

    @After
    public void stopTunnel() {
        // isRunning is static, so without this reset later tests would see a running tunnel.
        JxVPNService.isRunning = false;
    }

    @Test
    public void newConfigIsSavedShownAndRestartsTheApp() throws Exception {
        MainActivity activity = Launch.start(NEW_CONFIG);
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.notesText)).getText().toString());
        // The new config is saved to config.json and reloaded into both spinners.
        assertTrue(FileUtils.readFile(activity, "config.json").contains("\"S2\""));
        assertEquals(Arrays.asList("S1", "S2"), Arrays.asList(SpinnerUtils.getItems((Spinner) activity.findViewById(R.id.servers))));
        assertEquals(Arrays.asList("N1"), Arrays.asList(SpinnerUtils.getItems((Spinner) activity.findViewById(R.id.networks))));
        // With no tunnel running the app restarts: this activity finishes and a new launcher is
        // started.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the restart no isJxNew mark is left set.
        assertFalse(AppPreferences.defaultInstance.isJxNew());
    }

    @Test
    public void newConfigWhileTunnelRunsIsMarkedNewWithoutRestart() throws Exception {
        // With the tunnel running the app does not restart, and the config is only marked new.
        JxVPNService.isRunning = true;
        MainActivity activity = Launch.start(NEW_CONFIG);
        assertTrue(AppPreferences.defaultInstance.isJxNew());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newerAppVersionShowsChangesAndOpensTheLink() throws Exception {
        // The notice is stored as already seen, so only the update dialog appears.
        AppPreferences.defaultInstance.setXM("Hello");
        MainActivity activity = Launch.start("{\"ApkVersion\": 2, \"ApkMsg\": \"Fixes\", \"ApkUrl\": \"http://localhost/app.apk\","
                + " \"Notice\": \"Hello\", \"ConfigVersion\": 0}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Fixes", ((TextView) dialog.findViewById(R.id.changes)).getText().toString());
        // The update button opens ApkUrl in a VIEW intent.
        dialog.findViewById(R.id.updt).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/app.apk", intent.getDataString());
    }

    @Test
    public void newNoticeIsStoredAndShownOnce() throws Exception {
        // The first launch stores the notice and shows it in an alert.
        Launch.start(SAME_CONFIG);
        assertEquals("Hello", AppPreferences.defaultInstance.getXM());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(alert).getMessage().toString());
        ShadowAlertDialog.reset();
        // The second launch finds the notice already stored and shows no alert.
        Launch.start(SAME_CONFIG);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void seenNoticeWithNotifFlagPostsNotification() throws Exception {
        // With the notice seen and the flag set, a notification with id 4130 is posted instead of
        // an alert.
        AppPreferences.defaultInstance.setXM("Hello");
        AppPreferences.defaultInstance.setJxNotif(true);
        MainActivity activity = Launch.start(SAME_CONFIG);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(4130);
        assertEquals(activity.getPackageName() + ".jx", notification.getChannelId());
        assertEquals(activity.getPackageName() + ".jx", manager.getNotificationChannel(notification.getChannelId()).getId());
        // Posting clears the flag, so the notification goes out only once.
        assertFalse(AppPreferences.defaultInstance.isJxNotif());
    }

    @Test
    public void replyThatIsNotJsonChangesNothing() throws Exception {
        // An empty reply does not parse: notes stay empty, and there is no dialog and no restart.
        MainActivity activity = Launch.start("");
        assertEquals("", ((TextView) activity.findViewById(R.id.notesText)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postKeepsColonsInValues() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[] body = new String[1];
        server.createContext("/", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A length of -1 sends a response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            new HttpTask("http://127.0.0.1:" + server.getAddress().getPort() + "/", null, Arrays.asList("url:http://a:1"), "POST").execute();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
        assertEquals("url=http%3A%2F%2Fa%3A1", body[0]);
    }
}
