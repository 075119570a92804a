package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAndSpinnerTest {
    @Test
    public void filesAndAssetsReadBackAndSizeLimitHolds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileUtils.writeFile(context, "notes.txt", "line one\nline two");
        assertEquals("line one\nline two", FileUtils.readFile(context, "notes.txt"));
        // The bundled asset must exist and contain ConfigVersion, which MainActivity2 reads at
        // startup.
        assertTrue(FileUtils.readAsset(context, "config.json").contains("\"ConfigVersion\""));
        try {
            // Five characters against a limit of 4 must throw, and the message names the file and
            // the limit.
            FileUtils.readStream(new ByteArrayInputStream("12345".getBytes()), 4, "big.json");
            fail("a stream over the limit was read");
        } catch (FileUtils.FileTooLargeException e) {
            assertEquals("big.json is larger than 4 characters", e.getMessage());
        }
        // A limit of 0 turns the size check off, so the same five characters read back whole.
        assertEquals("12345", FileUtils.readStream(new ByteArrayInputStream("12345".getBytes()), 0, "big.json"));
    }

    @Test
    public void spinnerItemsAreSetReadAndSelected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A spinner without an adapter gives null, not an empty array or an exception.
        assertNull(SpinnerUtils.getItems(new Spinner(activity)));
        assertNull(SpinnerUtils.getItemAt(new Spinner(activity), 0));
        Spinner spinner = activity.findViewById(R.id.servers);
        String[] items = {"S1", "S2", "S3"};
        SpinnerUtils.setItems(activity, spinner, items);
        SpinnerAdapter adapter = spinner.getAdapter();
        // A new array with the same contents keeps the adapter; different contents replace it.
        SpinnerUtils.setItems(activity, spinner, items.clone());
        assertSame(adapter, spinner.getAdapter());
        assertArrayEquals(items, SpinnerUtils.getItems(spinner));
        assertEquals("S2", SpinnerUtils.getItemAt(spinner, 1));
        // Items are selected by their text and read back by their text.
        SpinnerUtils.setSelectedItem(spinner, "S3");
        assertEquals("S3", SpinnerUtils.getSelectedText(spinner));
        SpinnerUtils.setItems(activity, spinner, new String[] {"S1"});
        assertNotSame(adapter, spinner.getAdapter());
    }
}
