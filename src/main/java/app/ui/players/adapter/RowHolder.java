/*
 * Bare holder; PlayerAdapter looks up its child views again on each bind.
 */
package app.ui.players.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RowHolder extends RecyclerView.ViewHolder {

    public RowHolder(View itemView) {
        super(itemView);
    }
}
