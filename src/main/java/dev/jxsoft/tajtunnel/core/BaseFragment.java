package dev.jxsoft.tajtunnel.core;

import android.os.Handler;
import android.os.Looper;

import android.app.Fragment;

import java.util.ArrayDeque;

/**
 * A screen bound to the tunnel's log: once bound it gets each new entry through
 * {@link #onLogEntry}, and {@link #onPostBind} comes later on the main looper, as a service
 * binding completes.
 */
public class BaseFragment extends Fragment implements JxVPNService.LogListener {
    private boolean bound;

    protected void bindLogSource() {
        // This guard stops a second registration, which would deliver every entry twice.
        if (bound) {
            return;
        }
        bound = true;
        JxVPNService.listeners.add(this);
        // Posted instead of called, so onPostBind runs on the main thread after the current caller
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onPostBind();
            }
        });
    }

    protected void unbindLogSource() {
        // Removing a listener that was never added does nothing, so an extra unbind is harmless.
        bound = false;
        JxVPNService.listeners.remove(this);
    }

    protected ArrayDeque<JxVPNService.LogEntry> getBufferedEntries() {
        // Returns the shared deque itself, so a change made through it shows on every screen.
        return JxVPNService.buffer;
    }

    @Override
    public void onLogEntry(JxVPNService.LogEntry entry) {
    }

    protected void onPostBind() {
    }
}
