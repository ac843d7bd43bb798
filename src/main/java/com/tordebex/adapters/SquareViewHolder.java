/*
 * Plain view holder; adapters look up child views from itemView on every bind.
 */
package com.tordebex.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SquareViewHolder extends RecyclerView.ViewHolder {
	public SquareViewHolder(View rowView) {
		super(rowView);
	}
}
