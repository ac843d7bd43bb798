package app.task;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import app.remote.ScoresFetcher;
import app.ui.presenter.ScoreDisplayPresenter;

public class RefreshTask extends AsyncTask<String, Void, String> {

    private final ScoreDisplayPresenter listener;
    private final int page;
    private RecyclerView recyclerView;
    private boolean reload;

    public RefreshTask(final int page, ScoreDisplayPresenter presenter, RecyclerView recyclerView, boolean reload) {
        this.page = page;
        this.recyclerView = recyclerView;
        this.listener = presenter;
        this.reload = reload;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            ScoresFetcher.fetch(urls[0]);
        } catch (Exception e) {
            // On a failed fetch onPostExecute tells the presenter to open main and stop refreshing.
            e.printStackTrace();
            return "Error";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        if ("Error".equals(str)) { listener.openMain(); listener.stopRefresh(); return; }
        // Page 1 is the list the screen opened with; every poll from page 2 on shows its scores.
        if (page > 1) {
            listener.showScores(page, recyclerView, reload);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only the first page hides the progress indicator before the fetch.
        if (page == 1) {
            listener.hideProgress();
        }
    }
}
