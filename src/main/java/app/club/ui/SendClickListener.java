/*
 * Click handler that passes the contact screen's email, name and message fields to the presenter's
 * onSubmit.
 */
package app.club.ui;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    SendClickListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.contactPresenter.onSubmit(this.fragment.emailField, this.fragment.nameField, this.fragment.messageField);
    }
}
