/*
 * Shows the about dialog layout without a title bar and wires its star, Twitter and Facebook rows
 * to their click listeners, each given this activity.
 */
package com.lorbeRex.PeerChat.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.lorbeRex.PeerChat.R;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutdialog);
        LinearLayout linStar = (LinearLayout) findViewById(R.id.linAboutStar);
        LinearLayout linTwitter = (LinearLayout) findViewById(R.id.linAboutTwitter);
        LinearLayout linFacebook = (LinearLayout) findViewById(R.id.linAboutFacebook);

        linStar.setOnClickListener(new StarClickListener(this));
        linTwitter.setOnClickListener(new TwitterClickListener(this));
        linFacebook.setOnClickListener(new FacebookClickListener(this));
    }
}
