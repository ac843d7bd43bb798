/*
 * Opens the rankings screen for the tapped team. It records the tapped position in the
 * MyApplication store under "livescoreOrRankingsFirstScreen" and puts the team into a fresh
 * Bundle. It then replaces the main fragment container with a new RankingsFragment using slide
 * animations. The Bundle and the fragment are written straight into the adapter's fields.
 */
package app.livescore.rankings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import league.ranking.ui.RankingsFragment;

import com.torsarel.municipal.R;

class PositionClickListener implements View.OnClickListener {

  final VellaRioAdapter owner;
  final int position;
  final TeamItem item;

  PositionClickListener(VellaRioAdapter owner, int position, TeamItem item) {

    this.owner = owner;
    this.position = position;
    this.item = item;
  }

  @Override public void onClick(View v) {
    // A new Bundle on each tap means arguments from an earlier tap are never carried over.
    owner.savedState = new Bundle();

    owner.application.putValue("livescoreOrRankingsFirstScreen", position);

    Log.d(VellaRioAdapter.class.getSimpleName(),
        "position is: " + owner.application.getValue("livescoreOrRankingsFirstScreen"));

    owner.savedState.putSerializable("Standings", item.getTeam());

    owner.rankingsFragment = new RankingsFragment();
    owner.rankingsFragment.setArguments(owner.savedState);
    FragmentTransaction transaction = owner.fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
    transaction.replace(R.id.fragment_main, owner.rankingsFragment);
    // Adding to the back stack lets Back return to this list.
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
