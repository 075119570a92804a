package dev.jxsoft.tajtunnel.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ui.LogFragment;
import app.ui.MainActivity2;

import dev.jxsoft.tajtunnel.R;

/**
 * The launcher: the main screen above the log screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the main_screen and log_screen containers.
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores both fragments, and adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.main_screen, new MainActivity2())
                    .add(R.id.log_screen, new LogFragment())
                    .commit();
        }
    }
}
