/*
 * Minimal view holder that wraps a row view and keeps no references to its child views.
 */
package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LiveScoreViewHolder extends RecyclerView.ViewHolder {
    public LiveScoreViewHolder(View view) {
        super(view);
    }
}
