/*
 * Runs the startup screen. loadConfig asks a startup repository to load data with this presenter
 * as its callback, and the callbacks decide what the view shows. When data arrives, background
 * tasks start before the view navigates, carrying the loaded menu data. It goes to main if a local
 * login is recorded and to guest otherwise. The no-network, empty and completion outcomes each
 * switch to a dedicated view.
 */
package app.ui.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.torsarel.municipal.ui.activities.SplashActivity;
import com.torsarel.municipal.util.NetworkUtils;
import com.tordebex.pojo.MenuData;

import app.task.StartupTask;
import app.account.StartupTasks;
import app.account.StartupTasksImpl;
import app.account2.UserPrefs;

public class SplashPresenter implements SplashActions,
        StartupTasks.StartupCallback {

    private final SplashActivity view;
    private final StartupTasks repository;
    /**
     * Held apart from the view: loadConfig, the login check and checkConnection use it, while
     * openNextScreen uses the view's base context instead.
     */
    private final Context context;

    public SplashPresenter(SplashActivity view, Context context) {
        this.view = view;
        this.context = context;
        this.repository = new StartupTasksImpl(context);
    }

    @Override
    public void openNextScreen() {
        Context context = this.view.getBaseContext();
        // When offline, nothing starts and the view is left unchanged.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new StartupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDataLoaded(MenuData menuData) {

        repository.startBackgroundTasks();

        // Launch next screen
        if (UserPrefs.isLoggedInLocally(context)) {
            view.goToMain(menuData);
        } else {
            view.goToGuest(menuData);
        }
    }

    @Override
    public void onNoNetwork() {
        view.showNoDataView();
    }

    @Override
    public void checkConnection() {
        // A retry is requested only when a network is present; otherwise the no-internet view is
        // shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.retryLoad();
        } else {
            view.showNoInternetView();
        }
    }

    @Override
    public void onEmpty() {
        view.showEmptyState();
    }

    @Override
    public void onError() {
        // The app is locked (maintenance or inactive version): the protect dialog shows.
        view.hideProgress();
    }

    @Override
    public void loadConfig() {
        repository.loadData(this, context);
    }

    @Override
    public void onComplete() {
        view.showNoDataView();
    }
}
