/*
 * Handles clicks for MainActivity, choosing by the action code given at construction: 0 moves the
 * activity to its next page, and any other value opens a fixed web page in whichever app can view
 * it.
 */
package app.mdm.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.motorola.mdmclient.MainActivity;
import com.motorola.mdmclient.rel.R;

public final class MainActionClickListener implements View.OnClickListener {
    public final int action;

    public final MainActivity activity;

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                activity.showNextPage();
                return;
            }
            default: {
                Context context = activity;
                Uri uri = Uri.parse("https://www.vendor.example/business/");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // resolveActivity returns null when no installed app handles the VIEW intent, and
                // checking first avoids the ActivityNotFoundException that startActivity would
                // throw, so the toast branch runs instead.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    // No app can open the link, tell the user instead
                    String text = context.getString(R.string.learn_more_button_toast_text);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public MainActionClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
