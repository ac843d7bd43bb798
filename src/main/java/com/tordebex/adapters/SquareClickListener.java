package com.tordebex.adapters;

import android.view.View;

/**
 * Tapping a square of the popup grid closes the popup (DismissListener then restores the menu)
 * and reports the entry's title, like TileClickListener does for the expandable grid.
 */
class SquareClickListener implements View.OnClickListener {

	final int position;
	final SquareMenuAdapter adapter;

	SquareClickListener(SquareMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.popupWindow.dismiss();
		adapter.selectionListener.onItemClicked(adapter.squares.get(position).getTitle(), view);
	}
}
