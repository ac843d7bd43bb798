/*
 * Opens a details screen for one manager when a row is tapped. It passes the manager as the
 * serializable "managerObj" argument, replaces the fragment_main container with a slide animation
 * and adds the change to the back stack. The new fragment is kept in the adapter's detailFragment
 * field.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.ManagerDetailsFragment;
import app.data.model.Manager;

import com.torsarel.municipal.R;

class ManagerClickListener implements View.OnClickListener {
    final Manager manager;
    final ManagerListAdapter adapter;

    ManagerClickListener(ManagerListAdapter adapter, Manager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        adapter.detailFragment = new ManagerDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("managerObj", manager);
        adapter.detailFragment.setArguments(args);
        FragmentTransaction fm = adapter.fragmentManager.beginTransaction();
        fm.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        fm.replace(R.id.fragment_main, adapter.detailFragment);
        // Adding the change to the back stack lets Back return to the manager list.
        fm.addToBackStack(null);
        fm.commit();
    }
}
