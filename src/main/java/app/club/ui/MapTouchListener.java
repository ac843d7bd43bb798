/*
 * Handles touches on the transparent image laid over the map inside the contact screen's scroll
 * view. While a touch is down or moving, it stops the scroll view from intercepting the gesture.
 * On each press it opens the fixed map location in Google Maps, falls back to any maps app, or
 * shows a toast if neither opens.
 */
package app.club.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

class MapTouchListener implements View.OnTouchListener {
    final HistoryFragment fragment;

    MapTouchListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; every other action is
        // consumed.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return true;
                }
                // Returning false lets the move reach the map beneath.
                this.fragment.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
            // On release the scroll view may intercept touches again.
            this.fragment.scrollView.requestDisallowInterceptTouchEvent(false);
            return true;
        }
        this.fragment.scrollView.requestDisallowInterceptTouchEvent(true);
        // There are no format arguments, so the string is used as written.
        String format = String.format(Locale.ENGLISH, "geo:14.5402628, -90.4089364?q=14.5402628, -90.4089364");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(format));
        // Restricts the intent to the Google Maps app; the catch retries without that restriction.
        intent.setPackage("com.google.android.apps.maps");
        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no Google Maps: let any maps app handle the location
            try {
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(format)));
            } catch (ActivityNotFoundException e1) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.fragment.getContext(), "Please install a maps application", 1).show();
            }
        }
        return false;
    }
}
