/*
 * Click handler for commercial rows. At click time it reads the LinksConfig stored under
 * "allLinks" and passes its commercial link to NewsAdapter.openLink with the adapter's context.
 */
package app.news.feed;

import android.view.View;

import app.data.model.LinksConfig;

import com.torsarel.municipal.models.storage.MyApplication;

class CommercialClickListener implements View.OnClickListener {
    final NewsAdapter adapter;

    CommercialClickListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openLink(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getCommercialLink(), this.adapter.context);
    }
}
