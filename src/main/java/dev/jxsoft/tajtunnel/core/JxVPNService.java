package dev.jxsoft.tajtunnel.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The tunnel's state and log as the screens see them. The OpenVPN tunnel itself runs on the
 * device and hands its output to {@link #addLog(String)}.
 */
public class JxVPNService {
    public static boolean isRunning;
    /**
     * Grows with each addLog; nothing in this class removes entries.
     */
    static final ArrayDeque<LogEntry> buffer = new ArrayDeque<>();
    static final List<LogListener> listeners = new ArrayList<>();

    public static class LogEntry {
        public final String text;

        public LogEntry(String text) {
            this.text = text;
        }
    }

    public interface LogListener {
        void onLogEntry(LogEntry entry);
    }

    // Keeps the entry for screens that bind later and hands it to those bound now.
    public static void addLog(String text) {
        // The whole text becomes one entry, newlines included.
        LogEntry entry = new LogEntry(text);
        buffer.add(entry);
        // Iterates over a copy, so a listener can unbind inside its callback without a
        // ConcurrentModificationException.
        for (LogListener listener : new ArrayList<>(listeners)) {
            listener.onLogEntry(entry);
        }
    }
}
