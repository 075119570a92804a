/*
 * Click handler for the update button. It reads ApkUrl from the config at click time and opens it
 * with a VIEW intent started from the owning activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.JsonElement;

class UpdateLinkListener implements View.OnClickListener {
    final UpdateCheckCallback owner;
    final JsonElement config;

    UpdateLinkListener(UpdateCheckCallback owner, JsonElement config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        // A missing or malformed URL is not checked before the intent is built.
        String url = config.get("ApkUrl").asString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        owner.activity.startActivity(intent);
    }
}
