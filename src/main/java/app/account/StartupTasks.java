package app.account;

import android.content.Context;

import com.tordebex.pojo.MenuData;

/**
 * Starts background image loading and the startup data load. Results of loadData arrive through
 * StartupCallback.
 */
public interface StartupTasks {
    void startBackgroundTasks();
    void loadData(StartupCallback callback, Context context);

    /**
     * Callback interface to report the result of startup data loading.
     */
    interface StartupCallback {
        void onDataLoaded(MenuData menu);
        void onNoNetwork();
        void onEmpty();
        void onError();
        void onComplete();
    }
}
