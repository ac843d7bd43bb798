/*
 * When a player cell is tapped, opens a new detail fragment for that player in the main container,
 * sliding in from the right.
 */
package app.ui.players.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.PlayerDetailsFragment;

import com.torsarel.municipal.R;

class OpenPlayerListener implements View.OnClickListener {

    OpenPlayerListener(PlayerAdapter adapter, PlayerRow item) {
        this.adapter = adapter;
        this.item = item;
    }

    final PlayerAdapter adapter;
    final PlayerRow item;

    @Override
    public void onClick(View v) {

        // The fragment is kept on the adapter, which therefore holds the screen opened by the
        // latest tap.
        adapter.detailFragment = new PlayerDetailsFragment();

        Bundle bundle = new Bundle();
        // The player goes in under the key "playerObj", so the detail screen must read it back
        // under that exact key.
        bundle.putSerializable("playerObj", item.getPlayer());
        adapter.detailFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = adapter.fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.fragment_main, adapter.detailFragment);
        // The back-stack entry lets the back button return to the player list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
