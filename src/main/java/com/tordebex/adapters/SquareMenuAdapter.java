/*
 * Fills the grid inside a submenu popup with one cell per child entry. ExpandClickListener creates
 * it with the section's entries, the shared fonts, style and label table, plus the popup it lives
 * in; each cell gets a SquareClickListener for its position, handed this adapter, whose
 * selectionListener and popupWindow fields are package-visible. Cell width is the navigation
 * drawer width divided by the configured column count, recomputed whenever a holder is created.
 */
package com.tordebex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.R;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.tordebex.pojo.MenuCallback;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.MenuEntry;
import com.tordebex.pojo.MenuSizeHelper;
import com.tordebex.pojo.TextPair;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SquareMenuAdapter extends RecyclerView.Adapter {

	public Context				context;
	private LayoutInflater		inflater;
	private Typeface			regularFont;
	private Typeface			otherFont;
	private MenuData			style;
	private MenuSizeHelper		settings;
	public ArrayList<MenuEntry>	squares;

	MenuCallback				selectionListener;
	/**
	 * The popup hosting this grid, as passed in by ExpandClickListener.
	 */
	PopupWindow					popupWindow;

	/**
	 * Set in onCreateViewHolder from the navigation drawer width dimension.
	 */
	private int					drawerWidth;

	private LinkedHashMap<String, TextPair> labels;

	public SquareMenuAdapter(Context context, ArrayList<MenuEntry> squares, MenuSizeHelper settings, MenuData style, Typeface regularFont2, Typeface otherFont2, MenuCallback selectionListener, PopupWindow popupWindow, LinkedHashMap<String, TextPair> labels) {
		super();
		this.context = context;
		this.squares = squares;
		this.settings = settings;
		this.style = style;
		this.regularFont = regularFont2;
		this.otherFont = otherFont2;
		this.selectionListener = selectionListener;
		this.popupWindow = popupWindow;
		this.labels = labels;
	}

	private void fillItem(SquareViewHolder holder, final int position) {
		final View row = holder.itemView;
		final ImageView imageView = (ImageView) row.findViewById(R.id.image);
		final TextView textView = (TextView) row.findViewById(R.id.text);
		// Child cells use their own text color, size and font settings, separate from the
		// top-level menu's.
		textView.setTextColor(Color.parseColor(settings.getConfig().getChildTextColor()));
		textView.setTextSize(Float.parseFloat(settings.getConfig().getChildTextSize()));
		textView.setTypeface(style.getConfig().getChildFontName().equals("Bariol-Regular") ? regularFont : otherFont);

		String text;
		// Labels are keyed by the entry's subtitle here, and the fallback is the subtitle itself.
		// Uppercasing applies only when the child flag is "1"; otherwise the text keeps its case
		// rather than being lowercased.
		if (style.getConfig().getChildUppercase().equals("1")) {
			if (labels.get(squares.get(position).getSubtitle()) != null) {
				text = labels.get(squares.get(position).getSubtitle()).getSubtitle().toUpperCase();
			} else {
				text = squares.get(position).getSubtitle().toUpperCase();
			}
		} else {
			if (labels.get(squares.get(position).getSubtitle()) != null) {
				text = labels.get(squares.get(position).getSubtitle()).getSubtitle();
			} else {
				text = squares.get(position).getSubtitle();
			}
		}
		textView.setText(text);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The icon is a third of the helper's cell width; a 120 px cell gives a 40 px icon.
		layoutParams.width = (int) (settings.getCellWidth(context) / 3f);
		layoutParams.height = (int) (settings.getCellWidth(context) / 3f);
		layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.five_dp);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
		textView.setLayoutParams(textLayoutParams);

		try {
			// The icon timestamp goes into the query and into the signature, so a new timestamp makes
			// a new cache entry even at the same URL.
			DrawableTypeRequest<String> req = Glide.with(context).load(
					squares.get(position).getIconName() + "?pic=" + squares.get(position).getUrl());
			req.priority(Priority.IMMEDIATE);
			req.signature(new StringSignature(squares.get(position).getUrl()));
			// Source caching keeps the original download on disk; exceptions thrown while building
			// the request are only logged.
			req.diskCacheStrategy(DiskCacheStrategy.SOURCE);
			req.into(imageView);
			Log.i("running", "run");
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		// Each cell gets its own listener bound to its position at bind time.
		row.setOnClickListener(new SquareClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		// The count follows the live entry list, unlike MenuAdapter's fixed section count.
		return squares.size();
	}

	// Binds the Data
	public void bindItem(SquareViewHolder squareViewHolder, int position) {
		fillItem(squareViewHolder, position);
	}

	// Create new views (invoked by the layout manager)
	@Override
	public SquareViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the parent without attaching, so the row's layout attributes are kept.
		View rowView = inflater.inflate(R.layout.square_dialog_item, parent, false);
		RelativeLayout mainLayout = (RelativeLayout) rowView.findViewById(R.id.mainLayout);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

		drawerWidth = (int) rowView.getResources().getDimension(R.dimen.navigation_drawer_width);
		// Integer division; for example a 320 px drawer with "3" columns gives 106 px cells. A
		// column count of "0" throws ArithmeticException and a non-numeric one
		// NumberFormatException.
		int numberOfColumns = Integer.parseInt(style.getConfig().getColumnCount());
		layoutParams1.width = (int) (drawerWidth / numberOfColumns);
		// Height comes from the helper, so cells need not be square.
		layoutParams1.height = settings.getCellWidth(context);
		mainLayout.setLayoutParams(layoutParams1);
		SquareViewHolder vh = new SquareViewHolder(rowView);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SquareViewHolder item = (SquareViewHolder) holder;
		bindItem(item, position);
	}

}
