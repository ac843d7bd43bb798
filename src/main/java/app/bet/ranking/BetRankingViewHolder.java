/*
 * Plain holder: the adapter finds the row's child views again on every bind.
 */
package app.bet.ranking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BetRankingViewHolder extends RecyclerView.ViewHolder {

  public BetRankingViewHolder(View itemView) {
    super(itemView);
  }
}
