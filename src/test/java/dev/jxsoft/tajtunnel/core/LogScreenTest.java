package dev.jxsoft.tajtunnel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {
    @Test
    public void showsBufferedAndLiveEntriesAndClears() {
        // Buffer and listeners are static, so clearing them keeps other tests' entries out of this
        // one.
        JxVPNService.buffer.clear();
        JxVPNService.listeners.clear();
        // Logged before launch, so the screen can only get it from the buffer when it binds.
        JxVPNService.addLog("first\nsecond\n");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the posted onPostBind, which loads the buffered entries.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.mlist);
        // Two header lines plus one line for each newline-ended part of the entry.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("OpenVPN: first", text(list, 2));
        assertEquals("OpenVPN: second", text(list, 3));

        JxVPNService.addLog("live\n");
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("OpenVPN: live", text(list, 4));

        controller.get().findViewById(R.id.clearlog).performClick();
        // Clearing leaves only the first header line and the "Log Cleared" line.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(text(list, 0).startsWith("Running on "));
        assertEquals("Log Cleared", text(list, 1));

        controller.pause().stop().destroy();
        JxVPNService.addLog("after\n");
        // Once destroyed, the screen is unbound, so new entries no longer reach its list.
        assertEquals(2, list.getAdapter().getCount());
    }

    private static String text(ListView list, int position) {
        return list.getAdapter().getItem(position).toString().trim();
    }
}
