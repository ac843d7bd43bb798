/*
 * Plain ViewHolder that only keeps the inflated row view for the recycler.
 */
package app.bets.picks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PromoHolder extends RecyclerView.ViewHolder {

    public PromoHolder(View itemView) {
        super(itemView);
    }

}
