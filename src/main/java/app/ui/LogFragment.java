/*
 * Fragment that shows VPN log text in a ListView. Lines are parsed as HTML and added to the static
 * logLines list behind the static logAdapter, so the single instance created in onActivityCreated
 * is what every caller writes to. Entries arrive through onLogEntry, and a backlog is replayed by
 * flushBufferedLog once onPostBind reports the log source bound. A clear button empties the list
 * and re-adds a device summary line. appendLogLine needs onActivityCreated to have run first,
 * because the list and adapter are only created there.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.core.BaseFragment;
import dev.jxsoft.tajtunnel.core.JxVPNService;

import app.prefs.AppInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;

public class LogFragment extends BaseFragment {
	private ListView logList;
	private Calendar calendar;
	private String tag = "LOG";
	private View logView;
	public static ArrayAdapter<Spanned> logAdapter;
	public static ArrayList<Spanned> logLines;
	/**
	 * Uses 12-hour clock time with an AM/PM marker inside brackets.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("[hh:mm a]");
	private ArrayList<JxVPNService.LogEntry> pendingEntries;

	private void flushBufferedLog() {
		ArrayDeque<JxVPNService.LogEntry> bufferedLog = getBufferedEntries();
		if (bufferedLog != null) {
			// Entry texts are joined with no separator, so a partial line at the end of one entry
			// merges with the start of the next.
			StringBuilder logBuilder = new StringBuilder();
			for (JxVPNService.LogEntry entry : bufferedLog) {
				logBuilder.append(entry.text);
			}
			// Text with no newline at all adds nothing, so a backlog made only of partial lines is
			// dropped.
			if (logBuilder.toString().contains("\n")) {
				// Example: entries "a\nb" and "c" join to "a\nbc", which gives the lines "OpenVPN:
				// a" and "OpenVPN: bc". A trailing empty piece after a final newline is discarded
				// by split.
				String[] split = logBuilder.toString().split("\n");
				for (int i = 0; i < split.length; i++) {
					appendLogLine("OpenVPN: " + split[i] + "\n");
				}
			}
		}
	}

	private void detachLogSource() {
		unbindLogSource();
	}

	public void appendLogLine(String s) {
		// Empty strings are skipped, so no blank rows are added.
		if (!s.equals("")) {
			logLines.add(Html.fromHtml(s));
			logAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setHasOptionsMenu(true);
		bindLogSource();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		logView = layoutInflater.inflate(R.layout.fragment_log, viewGroup, false);
		logView.findViewById(R.id.clearlog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is emptied first, then the device summary and the cleared marker are
				// added as its only rows.
				LogFragment.logLines.clear();
				LogFragment.this.appendLogLine(new StringBuffer().append("Running on ").append(Build.BRAND).append(" ").append(Build.MODEL).append(" (").append(Build.PRODUCT).append(") ").append(Build.MANUFACTURER).append(", Android API ").append(Build.VERSION.SDK).toString());
				LogFragment.this.appendLogLine("Log Cleared");
				LogFragment.logAdapter.notifyDataSetChanged();
			}
		});
		return logView;
	}

	@Override
	public void onDestroy() {
		// The log source is unbound before the superclass teardown.
		detachLogSource();
		super.onDestroy();
	}

	@Override
	public void onLogEntry(JxVPNService.LogEntry entry) {
		if (pendingEntries != null) {
			pendingEntries.add(entry);
			appendLogLine(entry.text);
		}
		// Multi-line text is split, and each piece gets a styled label. Text without a newline
		// reaches the list only through the pendingEntries branch above.
		if (entry.text.contains("\n")) {
			String[] split = entry.text.split("\n");
			for (int i = 0; i < split.length; i++) {
				appendLogLine("<b><font color='#FF9900'><u>OpenVPN:</font></b></u> " + split[i]);
			}
		}
	}

	@Override
	protected void onPostBind() {
		Log.d(tag, "LOG: post_bind");
		flushBufferedLog();
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		calendar = Calendar.getInstance();
		logList = getActivity().findViewById(R.id.mlist);
		// A new list and adapter replace any earlier ones, so earlier rows are dropped whenever
		// the activity is created again.
		logLines = new ArrayList<>();
		logAdapter = new ArrayAdapter<>(getActivity(), R.layout.log_text, logLines);
		logList.setAdapter(logAdapter);
		calendar.setTimeInMillis(System.currentTimeMillis());
		logAdapter.notifyDataSetChanged();
		appendLogLine(new StringBuffer().append("Running on ").append(Build.BRAND).append(" ").append(Build.MODEL).append(" (").append(Build.PRODUCT).append(") ").append(Build.MANUFACTURER).append(", Android API ").append(Build.VERSION.SDK).toString());
		appendLogLine(new StringBuffer().append("Version ").append(AppInfo.getVersion()).toString());
		bindLogSource();
	}
}
