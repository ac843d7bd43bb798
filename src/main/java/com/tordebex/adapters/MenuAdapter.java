/*
 * Renders the top-level menu as square cells in a RecyclerView and holds the state its click
 * listeners share. The constructor grabs the activity's blur overlay and header text view, loads
 * the show and hide animations and inflates one popup view that every later popup reuses. Each
 * bound cell gets an ExpandClickListener if its section has child entries, which reads popupWidth,
 * labels and the other package-visible fields to open a popup, or an ItemClickListener otherwise.
 * popupWidth is only set once onCreateViewHolder has run.
 */
package com.tordebex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.tordebex.pojo.MenuSection;
import com.tordebex.pojo.MenuSizeHelper;
import com.tordebex.pojo.TextPair;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * MenuAdapter
 * @category Renders main menu views and inflates popup views
 * 
 *
 */
public class MenuAdapter extends RecyclerView.Adapter {

	Context context;
	private LayoutInflater inflater;
	Animation showAnimation;
	Animation hideAnimation;
	RecyclerView recyclerView;
	private int itemCount = 0;
	MenuSizeHelper settings;
	MenuData style;
	final Typeface regularFont;
	final Typeface otherFont;

	RelativeLayout blurLayout;
	TextView screenName;

	MenuCallback selectionListener;
	int popupWidth = 0;
	PopupWindow popupWindow;
	SquareMenuAdapter childAdapter;

	View popupView;
	List<MenuSection> items;

	LinkedHashMap<String, TextPair> labels;

	/**
	 * True while a submenu popup is open; set by ExpandClickListener and cleared by
	 * DismissListener.
	 */
	boolean expanded = false;
	
	/**
	 * Puts a two-digit hex alpha after the "#". For example "#FF0000" with alpha 0.5 gives
	 * round(127.5) = 128, hex "80", so "#80FF0000"; alpha 0.02 gives 5, padded to "05". Alpha
	 * above 1 yields more than two hex digits, e.g. 2 gives "1fe".
	 */
	public static String applyAlpha(String color, double alpha) {
		String alphaString = Long.toHexString(Math.round(alpha * 255));
		alphaString = (alphaString.length() == 1)?"0"+alphaString:alphaString;
		String result = color.replace("#","#"+alphaString);
		return result;
	}

	public MenuAdapter(Context context, MenuSizeHelper helper, MenuData style, Activity activity, RecyclerView recyclerView, Typeface regularFont, Typeface otherFont, MenuCallback selectionListener, LinkedHashMap<String, TextPair> labels) {
		super();
		this.context = context;
		this.settings = helper;
		this.items = helper.getAllSections();
		// The item count comes from the helper's section count, not from the size of the section
		// list.
		this.itemCount = helper.getSectionCount();
		this.style = style;
		this.recyclerView = recyclerView;
		this.regularFont = regularFont;
		this.otherFont = otherFont;
		this.selectionListener = selectionListener;
		this.labels = labels;

		// The activity must contain the blur_screen and screen_name views, and the configured text
		// color must be a string Color.parseColor accepts.
		blurLayout = (RelativeLayout) activity.findViewById(R.id.blur_screen);
		screenName = (TextView) activity.findViewById(R.id.screen_name);
		screenName.setTextColor(Color.parseColor(style.getConfig().getTextColor()));
		screenName.setTypeface(style.getConfig().getFontName().equals("Bariol-Regular") ? regularFont : otherFont);

		// The overlay stays hidden until a popup opens.
		blurLayout.setVisibility(View.GONE);

		showAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once without a parent; every popup built later shows this same view.
		popupView = layoutInflater.inflate(R.layout.dialog_design, null);

	}

	private void fillItem(SquareViewHolder vh, final int position) {
		final View row = vh.itemView;
		RelativeLayout background = (RelativeLayout)row.findViewById(R.id.background);
		ImageView imageView = (ImageView)row.findViewById(R.id.image);
		View botomLine = (View) row.findViewById(R.id.botom_line);

		// "#" marks an unset color; the line then keeps its layout color.
		if(!style.getConfig().getLineColor().equals("#")){
			botomLine.setBackgroundColor(Color.parseColor(style.getConfig().getLineColor()));
		}

		RelativeLayout.LayoutParams LP=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP.height =settings.percentOfWidth(this.settings.getConfig().getLineHeight());
		LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		botomLine.setLayoutParams(LP);

		// The section's subtitle is used as a background color string and its link as a background
		// alpha; "#" and an empty string fall back to transparent and fully opaque.
		if(!items.get(position).getSubtitle().equals("#")){
			background.setBackgroundColor(Color.parseColor(items.get(position).getSubtitle()));
		}else{
			background.setBackgroundColor(Color.TRANSPARENT);
		}
		if(!items.get(position).getLink().equals("")){
			background.setAlpha(Float.parseFloat(items.get(position).getLink()));
		}else{
			background.setAlpha(1f);
		}
		TextView textView = (TextView) row.findViewById(R.id.text);
		textView.setTypeface(style.getConfig().getFontName().equals("Bariol-Regular") ? regularFont : otherFont);
		textView.setTextColor(Color.parseColor(settings.getConfig().getTextColor()));
		textView.setTextSize(Float.parseFloat(settings.getConfig().getTextSize()));
		String menuString ="";
		// Display text comes from the label table keyed by the icon name, falling back to the icon
		// name, then upper- or lowercased by the uppercase flag.
		if(style.getConfig().getUppercase().equals("1")){
			menuString = ((labels.get(items.get(position).getIconName()) != null)?labels.get(items.get(position).getIconName()).getSubtitle():items.get(position).getIconName()).toUpperCase();
		}else{
			menuString = ((labels.get(items.get(position).getIconName()) != null)?labels.get(items.get(position).getIconName()).getSubtitle():items.get(position).getIconName()).toLowerCase();
		}
		textView.setText(menuString);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The icon is a third of the cell side; for example a 300 px cell gives a 100 px image.
		layoutParams.width = (int) (settings.computeWidthByRows() / 3f);
		layoutParams.height = (int) (settings.computeWidthByRows() / 3f);
		layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.five_dp);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
		textView.setLayoutParams(textLayoutParams);
		try {
			// The image URL value is appended as a query parameter and used as the cache
			// signature, so a changed value produces a separate cache entry. Exceptions thrown
			// while building the request are only logged.
			DrawableTypeRequest<String> req = Glide.with(context).load(items.get(position).getDescription() + "?pic=" + items.get(position).getImageUrl());
			req.priority(Priority.IMMEDIATE);
			req.signature(new StringSignature(items.get(position).getImageUrl()));
			req.diskCacheStrategy(DiskCacheStrategy.SOURCE);
			req.into(imageView);
			Log.i("running", "run");
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		// A non-empty child list makes the cell open a popup; otherwise the click goes straight to
		// the callback.
		if (items.get(position).getItems().size() > 0) {
			row.setOnClickListener(new ExpandClickListener(this, row, position));
		} else {
			row.setOnClickListener(new ItemClickListener(this, position));
		}
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	// Binds the Data
	public void bindItem(SquareViewHolder squareViewHolder, int position) {
		fillItem(squareViewHolder, position);
	}

	// Create new views (invoked by the layout manager)
	@Override
	public SquareViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.square_dialog_item, null);
		RelativeLayout mainLayout = (RelativeLayout) rowView.findViewById(R.id.mainLayout);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		// Recorded here for ExpandClickListener, which sizes the popup with it.
		popupWidth = (int) rowView.getResources().getDimension(R.dimen.navigation_drawer_width);
		Log.d("Display",String.valueOf(popupWidth));
		Float.parseFloat(settings.getConfig().getSizeRatio());
		// Cells are square, both sides set to the helper's row-based width.
		layoutParams1.width=layoutParams1.height=(int) settings.computeWidthByRows();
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
