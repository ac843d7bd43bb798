/*
 * Starts startup work on AsyncTask's thread pool. startBackgroundTasks launches a HomeImagesTask
 * and a PictureLoadTask with no ordering between them. loadData launches an InitTask given the
 * callback, this object and the context, and results are left to the StartupCallback.
 */
package app.account;

import android.content.Context;
import android.os.AsyncTask;

import app.task.HomeImagesTask;
import app.task.InitTask;
import app.task.PictureLoadTask;

public class StartupTasksImpl implements StartupTasks {

    public StartupTasksImpl(Context context) {
    }

    @Override
    public void startBackgroundTasks() {
        HomeImagesTask imgTask = new HomeImagesTask();
        imgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        PictureLoadTask pictureLoadTask = new PictureLoadTask();
        pictureLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void loadData(StartupCallback callback, Context context) {
        InitTask init = new InitTask(callback, this, context);
        init.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
