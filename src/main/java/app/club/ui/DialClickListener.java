/*
 * Plays HistoryFragment's fade on the tapped view, then opens the phone dialer with a fixed number
 * filled in.
 */
package app.club.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    final HistoryFragment host;

    DialClickListener(HistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.host.fadeAnimation);
        Intent callIntent;
        try {
            // ACTION_DIAL only fills in the dialer and places no call; if no app can handle it,
            // the exception is logged and nothing else happens.
            callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:5550-0100"));
            this.host.startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            Log.e("Calling a Phone Number", "Call failed", activityException);
        }
    }
}
