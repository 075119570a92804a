package app.prefs;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;

public class SpinnerUtils {
    public static void setItems(Context context, Spinner spinner, String[] items) {
        if (items == null) {
            return;
        }
        String[] oldItems = getItems(spinner);
        if (oldItems == null || !Arrays.equals(items, oldItems)) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    public static String[] getItems(Spinner spinner) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        if (adapter == null) {
            return null;
        }
        int count = adapter.getCount();
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getItem(i);
        }
        return items;
    }

    public static String getItemAt(Spinner spinner, int position) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        if (adapter == null) {
            return null;
        }
        return adapter.getItem(position);
    }

    public static String getSelectedText(Spinner spinner) {
        return (String) spinner.getSelectedItem();
    }

    public static void setSelectedItem(Spinner spinner, String item) {
        if (item == null) {
            return;
        }
        String selected = getSelectedText(spinner);
        if (selected == null || !item.equals(selected)) {
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
            if (adapter == null) {
                return;
            }
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                if (item.equals(adapter.getItem(i))) {
                    spinner.setSelection(i);
                }
            }
        }
    }
}
