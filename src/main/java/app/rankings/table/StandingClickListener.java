/*
 * Handles a tap on a standings row. It saves the row index in the MyApplication store under
 * "lastKnownPosition" and "livescoreOrRankingsSecondScreen", and passes the row to a new
 * TeamRankingFragment through a Bundle. That fragment replaces the main container with slide
 * animations, and the transaction goes on the back stack so Back returns to the table.
 */
package app.rankings.table;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.data.model.StandingRow;
import league.ranking.ui.TeamRankingFragment;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

class StandingClickListener implements View.OnClickListener {

  final RankingsAdapter adapter;
  final StandingItem item;
  final int position;

  StandingClickListener(RankingsAdapter adapter, StandingItem item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override public void onClick(View v) {
    StandingRow standing = item.getStanding();
    MyApplication.getInstance().putValue("lastKnownPosition", position);
    Bundle savedState = new Bundle();
    savedState.putSerializable("Standing", standing);
    // RankingsAdapter reads this key in its constructor to choose the highlighted row and in each
    // bind to decide whether to colour rows at all. Tapping position 0 stores 0, which turns
    // highlighting off.
    adapter.app.putValue("livescoreOrRankingsSecondScreen", position);
    Fragment fragment = new TeamRankingFragment();
    fragment.setArguments(savedState);
    FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
    transaction.replace(R.id.fragment_main, fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
