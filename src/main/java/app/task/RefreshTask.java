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
            // On a failed fetch the presenter is told to open main and stop refreshing;
            // onPostExecute still runs afterwards.
            listener.openMain();
            listener.stopRefresh();
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        // Scores are shown only for pages above 2; pages 0 to 2 finish without calling showScores.
        if (page > 2) {
            listener.showScores(page, recyclerView, reload);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only the first page hides the progress indicator before the fetch.
        if (page == 0) {
            listener.hideProgress();
        }
    }
}
