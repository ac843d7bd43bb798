/*
 * Click handler that opens the links URL from the stored "allLinks" LinksConfig through the
 * adapter's openLink. It reads the config on each click, so a missing config throws there.
 */
package app.home.feed;

import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

import app.data.model.LinksConfig;

class LinksClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    LinksClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openLink(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinks(), adapter.context);
    }
}
