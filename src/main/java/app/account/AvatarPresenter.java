/*
 * Starts two background jobs for MainActivity and reports their results to a MainPresenter.
 * subscribe checks the shared 'redownloadData' flag. When the network is up and the stored user
 * value is not "0", it asks the activity to fetch user data, clears the flag and starts a
 * StartupTask. unsubscribe starts a download of the stored profile-picture URL and hands a rounded
 * copy of the image to the view. Both methods store the MainPresenter they receive in the view
 * field, and the download's onPostExecute reports to whichever view was stored last.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.NetworkUtils;

import app.account2.UserPrefs;
import app.display.PrefsHelper;
import app.task.StartupTask;
import app.ui.presenter.MainPresenter;

import java.net.URL;

/**
 * Presenter for MainActivity: starts the data redownload and loads the round profile picture.
 */
public class AvatarPresenter implements SubscriptionInteractor {

    /**
     * Set by both subscribe and unsubscribe; ImageDownloadTask reads it on the UI thread once the
     * download ends.
     */
    private MainPresenter view;
    /**
     * Written by ImageDownloadTask on a worker thread and read in onPostExecute; null until a
     * download has succeeded.
     */
    private Bitmap roundedBitmap;
    private final MainActivity activity;

    public AvatarPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(MainPresenter view) {
        this.view = view;

        // The cast unboxes the stored value, so 'redownloadData' must hold a non-null Boolean
        // before subscribe runs.
        boolean redownloadData = (Boolean) MyApplication.getInstance().getValue("redownloadData");
        if (redownloadData) {
            if(NetworkUtils.isNetworkAvailable(activity.getBaseContext())){
                // A stored user value of "0" shows the error view instead of refreshing; any other
                // value starts the fetch.
                if(UserPrefs.getUserR(activity.getBaseContext()).equals("0")){
                    this.view.showError();
                } else {
                    activity.fetchUserData();
                    // Clearing the flag here makes later subscribe calls skip the redownload until
                    // the flag is set true again.
                    MyApplication.getInstance().putValue("redownloadData", false);
                    new StartupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                // Without network the flag stays true, so the next subscribe tries the redownload
                // again.
                this.view.showLoading();
            }
        }

    }

    @Override
    public void unsubscribe(MainPresenter view) {
        this.view = view;

        // The thread pool executor lets the download run alongside StartupTask instead of waiting
        // behind it on the serial executor.
        new ImageDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                PrefsHelper.getFacebookProfilePicture(activity)); // The URL to download
    }

    /**
     * Downloads the profile image and crops it to a circle.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String url = strings[0]; // The URL to download

            try {
                URL imageUrl = new URL(url);
                // decodeStream returns null for data it cannot decode; getWidth below then throws
                // and the catch only prints the error.
                Bitmap bitmap =  BitmapFactory.decodeStream(imageUrl.openConnection().getInputStream());

                roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(roundedBitmap);
                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
                final RectF rectF = new RectF(rect);
                // Corner radius is half the width (integer division): a 200x200 image gets radius
                // 100 and becomes a full circle, while a wider or taller image becomes a rounded
                // rectangle.
                final float roundPx = bitmap.getWidth() / 2;
                paint.setAntiAlias(true);
                // Clears the new bitmap to fully transparent so pixels outside the shape stay
                // see-through.
                canvas.drawARGB(0, 0, 0, 0);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                // SRC_IN keeps the photo only where the rounded shape was drawn, cutting the
                // picture to that outline.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rect, rect, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the roundedBitmap field, so the return value is always
            // null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(roundedBitmap != null ){
                view.showImage(roundedBitmap);
            } else {
                view.showMessage("Image download failed");
            }
        }

    }

}
