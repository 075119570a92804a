/*
 * Stand-in for the support library's alert dialog builder under the shrunk names the app calls:
 * n title, f icon, h message, l positive button, a create. It hands on to the framework's builder.
 */
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public a_2 n(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 f(int icon) {
            builder.setIcon(icon);
            return this;
        }

        public a_2 h(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 l(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog a() {
            return builder.create();
        }
    }
}
