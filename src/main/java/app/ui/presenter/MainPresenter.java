/*
 * Links the main activity to a subscription interactor built from that same activity. openNews
 * registers this presenter as the interactor's listener, and openProfile removes it. The public
 * show methods forward results to the activity: they set the user picture, log messages, open the
 * guest screen on error and show a no-internet dialog when loading.
 */
package app.ui.presenter;

import android.graphics.Bitmap;

import com.torsarel.municipal.ui.activities.MainActivity;

import app.account.AvatarPresenter;
import app.account.SubscriptionInteractor;

public class MainPresenter implements MainActions,
        SubscriptionInteractor.SubscriptionListener {

    private final MainActivity activity;
    private final SubscriptionInteractor interactor;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        this.interactor = new AvatarPresenter(this.activity);
    }

    @Override
    public void openNews() {
        interactor.subscribe(this);
    }

    public void showImage(Bitmap bitmap) {
        this.activity.setUserPicture(bitmap);
    }

    public void showMessage(String message) {
        this.activity.logError(message);
    }

    @Override
    public void openProfile() {
        interactor.unsubscribe(this);
    }

    public void showError() {
        activity.openGuestActivity();
    }

    public void showLoading() {
        activity.showNoInternetDialog();
    }
}
