/*
 * Loads the schedule off the main thread and applies it to MatchesFragment's list, reading and
 * writing the fragment's fields directly. onPreExecute shows the loading text before the first
 * success, doInBackground returns fetchSchedule's result, and onPostExecute ignores a null result.
 */
package app.matches.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import app.bets.adapter.BetHistoryFragment;
import app.data.model.Match;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class ScheduleLoadTask extends AsyncTask<Void, Void, LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>>> {

    final MatchesFragment fragment;

    ScheduleLoadTask(MatchesFragment matchesFragment) {
        this.fragment = matchesFragment;
    }

    @Override
    protected LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> doInBackground(Void... contextArr) {
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> m = new LinkedHashMap<>();
        m = this.fragment.fetchSchedule();
        return m;
    }

    @Override
    protected void onPostExecute(LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> m) {
        super.onPostExecute(m);
        if (m != null) {
            this.fragment.loadingText.setVisibility(View.INVISIBLE);
            // First success: build and fill a new adapter. Adapter dropped by onPause: rebuild,
            // fill, and scroll to one row above the saved position with the saved offset, so
            // position 5 and offset -30 give position 4 at -30, then return without counting.
            // Otherwise the rows are replaced in place.
            if (this.fragment.loadCount < 1) {
                Log.i("adapter_matches", "counter<1");
                this.fragment.adapter = new BetHistoryFragment(this.fragment.context, fragment.fragmentManager);
                this.fragment.recyclerView.setAdapter(fragment.adapter);
                this.fragment.populateAdapter(this.fragment.adapter, m);
            } else if (this.fragment.adapter == null) {
                Log.i("adapter_matches", "new adapter");
                this.fragment.adapter = new BetHistoryFragment(this.fragment.context, fragment.fragmentManager);
                this.fragment.recyclerView.setAdapter(this.fragment.adapter);
                this.fragment.populateAdapter(this.fragment.adapter, m);
                this.fragment.layoutManager.scrollToPositionWithOffset(this.fragment.firstVisiblePosition - 1, this.fragment.firstVisibleOffset);
                return;
            } else {
                Log.i("adapter_matches", "refresh");
                fragment.adapter.setItems(this.fragment.buildItems(m));
            }

            // Counts only the first-load and refresh paths.
            this.fragment.loadCount++;
        }

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MatchesFragment matchesFragment = this.fragment;
        // Later loads refresh without showing it.
        if (matchesFragment.loadCount < 1) {
            matchesFragment.loadingText.setVisibility(View.VISIBLE);
        }
    }
}
