package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsMainAndLogScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.notesText));
        assertNotNull(activity.findViewById(R.id.servers));
        assertNotNull(activity.findViewById(R.id.networks));
        ListView log = activity.findViewById(R.id.mlist);
        // The log screen opens with two fixed lines: a "Running on" line, then the app version.
        assertTrue(log.getAdapter().getItem(0).toString().startsWith("Running on "));
        // Relies on the test build's versionName being 1.0.
        assertEquals("Version 1.0", log.getAdapter().getItem(1).toString());
    }
}
