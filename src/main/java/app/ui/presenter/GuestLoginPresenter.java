/*
 * Connects the guest screen to a Facebook login repository. startLogin and onFacebookResult both
 * check network availability first. The result handler passes the callback manager, the activity
 * and this presenter as listener to the repository, or asks the activity to retry when offline.
 * The remaining public methods forward listener outcomes to activity navigation and error display.
 */
package app.ui.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.util.NetworkUtils;

import app.task.StartupTask;
import app.account.FacebookLogin;
import app.account.FacebookLoginImpl;

public class GuestLoginPresenter implements FacebookLoginActions,
        FacebookLogin.FacebookLoginListener {

    private final GuestActivity activity;
    private final FacebookLogin repository;

    public GuestLoginPresenter(GuestActivity activity) {
        this.activity = activity;
        this.repository = new FacebookLoginImpl();
    }

    @Override
    public void startLogin() {
        Context context = this.activity;
        // Without a network nothing is started, and the caller gets no signal of that.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new StartupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onFacebookResult(com.facebook.CallbackManager loginResult) {
        Context context = this.activity;
        if (NetworkUtils.isNetworkAvailable(context)) {
            repository.login(loginResult, this.activity, this);
        } else {
            activity.retryLoad();
        }
    }

    public void openMain() {
        activity.goToMain();
    }

    public void openLogin() {
        activity.goToMain();
    }

    public void showError() {
        activity.showFbError();
    }

    public void showMessage(String message) {
        activity.setupClickListeners();
    }
}
