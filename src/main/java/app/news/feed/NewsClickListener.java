/*
 * Click handler for news rows of type "1". It puts the row's FeedEntry in a Bundle under
 * "newsKey", gives that Bundle to a new NewsDetailFragment, and swaps the fragment into
 * fragment_main through the adapter's FragmentManager with a slide animation.
 */
package app.news.feed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.club.ui.NewsDetailFragment;

import com.torsarel.municipal.R;

class NewsClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsRow row;

    NewsClickListener(NewsAdapter adapter, NewsRow row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Fragment newDetailFrag = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsKey", row.getNews());
        newDetailFrag.setArguments(bundle);
        FragmentTransaction ft = adapter.fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ft.replace(R.id.fragment_main, newDetailFrag);
        // The back stack entry lets Back pop the detail fragment and restore the previous one.
        ft.addToBackStack(null);
        ft.commit();
    }
}
