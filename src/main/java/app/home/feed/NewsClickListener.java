/*
 * Click handler for layout-"1" news rows. It opens a NewsDetailFragment in the main fragment
 * container, passing the row's FeedEntry under "newsKey", with slide animations and a back stack
 * entry so that Back returns to the feed.
 */
package app.home.feed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.NewsDetailFragment;

import com.torsarel.municipal.R;

class NewsClickListener implements View.OnClickListener {
    final NewsItem item;
    final FeedAdapter adapter;

    NewsClickListener(FeedAdapter adapter, NewsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        androidx.fragment.app.Fragment frag = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsKey", item.getVideo());
        frag.setArguments(bundle);
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        // Animations apply only to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.fragment_main, frag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
