/*
 * Stand-in for the support library's Fragment, whose shrunk member names the app calls. It runs
 * on the framework's android.app.Fragment: the framework's lifecycle calls reach the shrunk names.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {
    @Override
    public final void onCreate(Bundle bundle) {
        C0(bundle);
    }

    public void C0(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        w0(bundle);
    }

    public void w0(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onDestroy() {
        I0();
    }

    public void I0() {
        super.onDestroy();
    }

    public final void N1(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public final Activity y() {
        return getActivity();
    }
}
