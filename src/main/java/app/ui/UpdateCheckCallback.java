/*
 * Handles the result of a remote update check. A newer app version opens a non-cancelable dialog
 * that shows the change message and an update button. The notice text is always copied into the
 * activity's notes. A newer config version schedules ConfigSaveRunnable to persist and reload the
 * configuration. Otherwise the notice appears once as an alert when it differs from the last
 * stored one. If it is unchanged and the notification flag is set, it appears once as a
 * high-priority notification, and the flag is cleared. The shared fields are read by
 * ConfigSaveRunnable and UpdateLinkListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.tunnel.HttpTask;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.activity.MainActivity;

import app.prefs.AppPreferences;

import app.config.ConfigReader;
import app.config.JsonElement;

class UpdateCheckCallback implements HttpTask.ResultCallback {
    final MainActivity2 activity;
    final int currentVersion;
    final Double currentConfigVersion;
    final ConfigReader reader;
    final Context context;

    UpdateCheckCallback(MainActivity2 activity, int currentVersion, Double currentConfigVersion, ConfigReader reader, Context context) {
        this.activity = activity;
        this.currentVersion = currentVersion;
        this.currentConfigVersion = currentConfigVersion;
        this.reader = reader;
        this.context = context;
    }

    @Override
    public void onResult(JsonElement config) {
        // A null result means no data, and nothing is shown or saved.
        if (config != null) {
            try {
                // Example: an ApkVersion of 12.0 against a currentVersion of 11 shows the prompt,
                // while 11.0 does not.
                if (config.get("ApkVersion").asDouble() > currentVersion) {
                    try {
                        Dialog dialog = new Dialog(activity.getActivity(), R.style.JX_AppTheme);
                        View layout = activity.getActivity().getLayoutInflater().inflate(R.layout.ps, null);
                        dialog.setContentView(layout);
                        dialog.setCancelable(false);
                        ((TextView) layout.findViewById(R.id.changes)).setText(config.get("ApkMsg").asString());
                        layout.findViewById(R.id.updt).setOnClickListener(new UpdateLinkListener(this, config));
                        dialog.show();
                    } catch (Exception e) {
                        Log.e("OpenVPNClient", e.toString());
                    }
                }
            } catch (Exception e) {
                // A missing or malformed app version skips the update prompt.
            }
            activity.notesText.setText(config.get("Notice").asString());
            // currentConfigVersion is unboxed for this comparison, so it must be non-null.
            if (config.get("ConfigVersion").asDouble() > currentConfigVersion) {
                // The no-argument Handler binds to the calling thread's looper, so this callback
                // must run on a looper thread. The save runs 300 ms later.
                new Handler().postDelayed(new ConfigSaveRunnable(this, config), 300L);
            } else if (!AppPreferences.defaultInstance.getXM().equals(config.get("Notice").asString())) {
                AppPreferences.defaultInstance.setXM(config.get("Notice").asString());
                new AlertDialog.Builder(context, R.style.JxDialogStyle).setTitle("Notice !!").setIcon(R.drawable.ic_launcher).setMessage(config.get("Notice").asString()).setPositiveButton("Okay", null).create().show();
            } else if (AppPreferences.defaultInstance.isJxNotif()) {
                NotificationManager notificationManager = (NotificationManager) activity.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(activity.getActivity());
                // From Android O on, a notification needs a channel, which is created under the
                // package name plus ".jx".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(activity.getActivity().getPackageName() + ".jx");
                    activity.createChannel(notificationManager, activity.getActivity().getPackageName() + ".jx");
                }
                Intent intent = new Intent(activity.getActivity(), MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // From Android S on, a PendingIntent must declare whether it is mutable.
                // FLAG_CANCEL_CURRENT replaces any earlier intent for request code 0.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
                PendingIntent pendingIntent = PendingIntent.getActivity(activity.getActivity(), 0, intent, flags);
                builder.setContentTitle("Notice").setStyle(new Notification.BigTextStyle().bigText(config.get("Notice").asString())).setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher)).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH).setSmallIcon(R.drawable.ic_launcher);
                // The fixed ID 4130 makes a new notice replace the previous notification instead
                // of stacking.
                notificationManager.notify(4130, builder.getNotification());
                // Clearing the flag limits this notification to one showing until something sets
                // the flag again.
                AppPreferences.defaultInstance.setJxNotif(false);
            }
        }
    }
}
