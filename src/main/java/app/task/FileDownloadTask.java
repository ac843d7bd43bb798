/*
 * Background task that has Glide download the first image of a FeedEntry as a file at 500 by 500
 * and stores that file in the application instance under the key "file", where other code can read
 * it.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.data.model.FeedEntry;

import com.bumptech.glide.Glide;

import com.torsarel.municipal.models.storage.MyApplication;

import java.io.File;

public class FileDownloadTask extends AsyncTask {

    private final MyApplication app;
    private FeedEntry teamData;
    private final Context context;

    public FileDownloadTask(Context context, FeedEntry teamData){
        this.app = MyApplication.getInstance();
        this.context = context;
        this.teamData = teamData;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // Any exception, such as an entry with no images failing at get(0), is printed and
        // swallowed, and the "file" value is then left as it was.
        try {
            File extractedFile = Glide.with(context).load(teamData.getImages().get(0).getUrl()).downloadOnly(500, 500).get();
            app.putValue("file", extractedFile);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

}
