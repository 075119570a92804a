package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import u1.l_2;

class UpdateLinkListener implements View.OnClickListener {
    final UpdateCheckCallback owner;
    final l_2 config;

    UpdateLinkListener(UpdateCheckCallback owner, l_2 config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        String url = config.s("ApkUrl").l();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        owner.activity.startActivity(intent);
    }
}
