/*
 * Builds the views of a drawer menu shown as an expandable list of square tiles. getGroupView lays
 * out one header row per group with a tile for each section in that group's catalog and records
 * each tile as a MenuItem2 in items. A tile gets a GroupClickListener if its section has items,
 * otherwise a ChildClickListener. createChildView builds the single child row of a group: a
 * horizontal strip of item tiles for the section picked by the childPosition field, each with a
 * TagClickListener. Sizes come from MenuSizeCalculator, while colours, text size, case and font
 * come from its config. Labels are replaced by translations when a key matches.
 */
package com.tordebex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.R;
import com.tordebex.customcontrols.AutoResizeTextView;
import com.tordebex.pojo.FontPair;
import com.tordebex.pojo.MenuCallback;
import com.tordebex.pojo.MenuCatalog;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.MenuItem2;
import com.tordebex.pojo.MenuRowHolder;
import com.tordebex.pojo.MenuSection;
import com.tordebex.pojo.MenuSizeCalculator;
import com.tordebex.pojo.TextPair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SquareMenuAdapter2 extends AnimatedExListViewSquareP.ExpandableAdapter {
	/**
	 * Keyed by the raw label text; when a key is present, the entry's getSubtitle is shown instead
	 * of the raw label.
	 */
	private LinkedHashMap<String, TextPair> translations;
	
	public static boolean expandEnabled = true;
	/**
	 * Side in pixels of each square header tile, from computeDrawerWidth.
	 */
	private int itemSize;
	/**
	 * Height of the separators above the header row and, for the last group, below it.
	 */
	private int headerHeight;
	MenuCallback callback;

	/**
	 * Height of the child strip; each child tile is squareSize - padding on a side.
	 */
	private int squareSize;
	private int padding;

	private int maxSize;
	private int minSize;

	private int marginSmall,marginMedium,marginLarge,margin,marginTiny;

	long lastUpdate;

	int selectedGroup;
	/**
	 * Loop counter of getGroupView, kept as a field rather than a local.
	 */
	int itemIndex = 0;
	/**
	 * Section index used by createChildView, copied there from the childPosition field.
	 */
	int groupPosition = 0;
	int defaultDuration = 1000;

	private MenuItem2 currentItem;

	private List<MenuSection> groups  = new ArrayList<>();
	AnimatedExListViewSquareP listView = null;
	boolean ready = true;

	public static boolean expandMode;
	private boolean busy = false;
	private List<LinearLayout> headerLayouts = new ArrayList<LinearLayout>();
	/**
	 * Index of the first entry in items that has no click listener yet.
	 */
	private int nextIndex = 0;
	/**
	 * Selects which section of a group createChildView shows; it is this field that is read there,
	 * not the method's childPosition parameter.
	 */
	int childPosition = 0;
	View childView;

	String text  = "";

	private int counter = 0;
	private int spacing  = 0;
	
	private List<LinearLayout> childLayouts = new ArrayList<>();
	/**
	 * A config text case equal to this value shows labels in upper case; another non-empty value
	 * shows them as given, and an empty value also upper-cases them.
	 */
	private String upperCaseFlag = "1";
	private int pendingState = 0;
	AlphaAnimation fadeAnimation;
	private int lastState = 0;

	/**
	 * Keyed by group index as a decimal string ("0", "1", ...); getGroupCount returns its size, so
	 * the view methods look up keys from "0" up to size - 1.
	 */
	private LinkedHashMap<String,MenuCatalog> groupMap;

	DrawerLayout drawer;
	private HorizontalScrollView childScroll;
	private RelativeLayout groupContainer;
	private LinearLayout containerLayout;
	private LinearLayout headerLayout;
	private AbsListView.LayoutParams headerLayoutParams;
	private String groupKey;
	private Context context;
	private final LayoutInflater inflater;
	private Bundle extras;
	private MenuSizeCalculator menuData;
	private FontPair fontProvider;
	private View bottomSeparator;
	/**
	 * One entry per shown tile. Rebinding a group replaces that group's entries.
	 */
	List<MenuItem2> items;

	public SquareMenuAdapter2(Context context, MenuSizeCalculator data, MenuData menu, AnimatedExListViewSquareP listView, DrawerLayout drawer, FontPair fontProvider, LinkedHashMap<String, TextPair> translations, androidx.fragment.app.FragmentManager fragmentManager,MenuCallback callback){
		this.groupMap = menu.getSectionMap();
		this.fadeAnimation = new AlphaAnimation(1,0.2f);
		this.drawer = drawer;
		this.context = context;
		this.listView = listView;
		this.menuData = data;
		this.fontProvider = fontProvider;
		this.extras = new Bundle();
		this.callback = callback;


		this.groups = this.menuData.getAllSections();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList<>();
		this.translations = translations;
		
		this.itemSize = this.menuData.computeDrawerWidth();
		// An empty configured header height is replaced by "0" before percentOfWidth converts it
		// to pixels.
		this.headerHeight = this.menuData.percentOfWidth(!this.menuData.getConfig().getHeaderHeight().equals("")?this.menuData.getConfig().getHeaderHeight():"0");

		this.squareSize = this.menuData.getScaledWidth();
		this.padding = this.menuData.percentOfHeight();

		// getDimension returns pixels as a float; the int cast truncates the fraction.
		this.minSize = (int)context.getResources().getDimension(R.dimen._80dp);
		this.maxSize = (int)context.getResources().getDimension(R.dimen._100dp);


		this.marginSmall = (int)context.getResources().getDimension(R.dimen._10dp);
		this.marginMedium = (int)context.getResources().getDimension(R.dimen._10dp);
		this.marginLarge = (int)context.getResources().getDimension(R.dimen._10dp);
		this.margin = (int)context.getResources().getDimension(R.dimen._10dp);
		this.marginTiny = (int)context.getResources().getDimension(R.dimen._8dp);

	}

	
	/**
	 * False because getGroupId and getChildId return 0 for every position.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	
	/**
	 * Taps are handled by listeners set on the tiles, so list rows are not selectable.
	 */
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

	/**
	 * Every group has exactly one child row, the horizontal tile strip.
	 */
	@Override
	public int getChildViewCount(int groupPosition) {
		return 1;

	}

	/**
	 * Inflates a fresh layout on each call, ignoring convertView, and returns the
	 * HorizontalScrollView found in it rather than the inflated root. The inner layout is
	 * (squareSize - padding) times the column count wide: with squareSize 300, padding 20 and 4
	 * columns it is 1120 by 300 pixels.
	 */
	@Override
	public View createChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.square_childs, null);


		childScroll = (HorizontalScrollView) view.findViewById(R.id.square_child);
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,squareSize);
		childScroll.setLayoutParams(scrollParams);

		RelativeLayout rl_child = (RelativeLayout) view.findViewById(R.id.rl_child);
		android.widget.RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams((((squareSize-padding)*this.menuData.getColumnsFor(groupPosition,this.childPosition))),squareSize);
		rl_child.setLayoutParams(scrollLayoutParams);
		// "#" means no colour is configured; any other value must be accepted by Color.parseColor,
		// which throws IllegalArgumentException otherwise.
		if(!this.menuData.getConfig().getChildBackground().equals("#")){
			rl_child.setBackgroundColor(Color.parseColor(this.menuData.getConfig().getChildBackground()));
		}

		// An empty alpha keeps the default; any other value must parse as a float.
		if(!this.menuData.getConfig().getChildAlpha().equals(""))
			rl_child.setAlpha(  Float.parseFloat(this.menuData.getConfig().getChildAlpha()));
		LinearLayout childContainer = (LinearLayout) view.findViewById(R.id.llayout_child);
		childContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,squareSize));
		// The method parameter groupPosition picks the catalog by key, while this field picks the
		// section inside it.
		this.groupPosition = this.childPosition;

		// A section index past the end of the group's sections leaves the strip without tiles; a
		// missing group key throws NullPointerException on getSections.
		if(this.groupPosition<this.groupMap.get(""+groupPosition).getSections().size()) {

		for(int i = 0; i < this.groupMap.get(""+groupPosition).getSections().get(this.groupPosition).getItems().size(); i++){
			// Items with an empty title get no tile, so tile order skips them.
			if(!this.groupMap.get(""+groupPosition).getSections().get(this.groupPosition).getItems().get(i).getTitle().equals("")) {
				final MenuRowHolder holder = new MenuRowHolder();

				final LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(squareSize - padding, squareSize - padding);
				layout.setTag(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getTitle());
				holder.setTitle(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getTitle());
				holder.setContainer(layout);

				// With squareSize 300 and padding 20, each tile is 280 square with a top margin of
				// 75 and an icon of 93 pixels.
				params.setMargins(0, (int) (squareSize/4.0f), 0, 0);
				params.gravity = Gravity.CENTER;
				layout.setLayoutParams(params);
				final AutoResizeTextView title = new AutoResizeTextView(context);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				titleParams.gravity = Gravity.CENTER;
				title.setLayoutParams(titleParams);
				final ImageView image = new ImageView(context);

				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams((squareSize - padding) / 3, (squareSize - padding) / 3);
				imgParams.gravity = Gravity.CENTER;
				image.setLayoutParams(imgParams);
				try {
					// The request URL is the icon name plus "?pic=" plus the item URL, and the
					// signature is the URL alone, so a changed URL bypasses the cached image. Any
					// exception is printed and the tile keeps no icon.
					DrawableTypeRequest<String> rBuilder = Glide.with(context).load(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getIconName() + "?pic=" + this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getUrl());
					rBuilder.priority(Priority.IMMEDIATE);
					rBuilder.signature(new StringSignature(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getUrl()));
					rBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
					rBuilder.crossFade();
					rBuilder.into(image);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!this.menuData.getConfig().getChildTextColor().equals("#"))
					title.setTextColor(Color.parseColor(this.menuData.getConfig().getChildTextColor()));

				if (!this.menuData.getConfig().getChildTextSize().equals(""))
					title.setTextSize(Float.parseFloat(this.menuData.getConfig().getChildTextSize()));

				// Only this branch applies a configured font. For example, with case "1" and an
				// untranslated subtitle "parking", the tile reads "PARKING".
				if (!this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().equals("") && !this.menuData.getConfig().getChildTextCase().equals("")) {
					title.setText(this.menuData.getConfig().getChildTextCase().equals(upperCaseFlag) ? ((translations.get(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()) != null) ?
							translations.get(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()).getSubtitle() : this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()).toUpperCase() : (translations.get(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()) != null) ?
							translations.get(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()).getSubtitle() : this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle());

					if (!this.menuData.getConfig().getFontName().equals("")) {
						Typeface tf = null;
						// Font names are matched exactly; any other name leaves the default
						// typeface.
						if (this.menuData.getConfig().getFontName().equals("Bariol-Regular")) {
							tf = this.fontProvider.getTitleFont();
							title.setTypeface(tf);
						} else if (this.menuData.getConfig().getFontName().equals("Bariol_Bold")) {
							tf = this.fontProvider.getBodyFont();
							title.setTypeface(tf);
						}
					}
				} else {
					// Without a configured text case the label is shown in upper case.
					title.setText(((translations.get(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()) != null) ?
							translations.get(this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()).getSubtitle() : this.groupMap.get("" + groupPosition).getSections().get(this.groupPosition).getItems().get(i).getSubtitle()).toUpperCase());
				}

				layout.addView(image, imgParams);
				layout.addView(title, titleParams);
				childContainer.addView(layout);

				// The listener receives the holder carrying this item's title, the same text
				// stored as the layout tag.
				layout.setOnClickListener(new TagClickListener(this, holder));

				// The callback is told about each tile after it joins the strip.
				this.callback.onLayoutReady(layout);
			}
		}

		}

		return childScroll;
	}

	@Override
	public int getGroupCount() {
		return this.groupMap.size();
	}
	


	/**
	 * Inflates a fresh header on each call and rebuilds this group's tiles, replacing its earlier
	 * entries in items before adding new ones. Returns the header LinearLayout, with the tiles
	 * held in its container.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		this.groupKey = String.valueOf(groupPosition);

		View view = inflater.inflate(R.layout.square_headers,null);
		this.headerLayout = (LinearLayout) view.findViewById(R.id.square_header);

		// Clears any listener on the whole row, so taps reach only the tiles.
		this.headerLayout.setOnClickListener(null);
		this.headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

		View topSeperator = view.findViewById(R.id.parentSeperator);

		LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sParams.height = (this.headerHeight);

		if(!this.menuData.getConfig().getSeparatorColor().equals("#")){
			Log.d("Color", this.menuData.getConfig().getSeparatorColor());
			topSeperator.setBackgroundColor(Color.parseColor(this.menuData.getConfig().getSeparatorColor()));
		}

		topSeperator.setLayoutParams(sParams);


		this.headerLayout.setLayoutParams(this.headerLayoutParams);
		this.containerLayout = (LinearLayout) view.findViewById(R.id.container);

		// A rebuilt group's earlier entries are dropped before its tiles are added again.
		boolean rebuilt = false;
		// Walking backwards keeps unvisited indices stable as entries are removed: for spans [0,
		// 1, 0] and group 0, index 2 then index 0 go, leaving [1].
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getSpan() == groupPosition) {
				items.remove(i);
				rebuilt = true;
			}
		}
		// After removal, the loop that sets listeners starts here and so visits only the tiles
		// added by this call.
		nextIndex = items.size();

		for(itemIndex = 0; itemIndex < this.groupMap.get(groupKey).getSections().size(); itemIndex++) {
			this.currentItem = new MenuItem2();

			this.groupContainer = new RelativeLayout(context);
			
			RelativeLayout headerLayout = new RelativeLayout(this.context);
			this.groupContainer.setTag(this.groupMap.get(groupKey).getSections().get(itemIndex).getTitle());
			// Each tile is an itemSize square centred in its parent.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);

			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);

			this.groupContainer.setLayoutParams(params);
			this.groupContainer.addView(headerLayout);
			headerLayout.setLayoutParams(headerParams);

			// A section with no items gets a ChildClickListener below; one with items gets a
			// GroupClickListener.
			if (this.groupMap.get(groupKey).getSections().get(itemIndex).getItems().isEmpty()) {
				this.currentItem.setExpanded(false);
			}else{
				this.currentItem.setExpanded(true);
			}

			this.currentItem.setContainer(this.groupContainer);
			this.currentItem.setPosition(this.itemIndex);
			this.currentItem.setLabel(this.groupMap.get( groupKey).getSections().get(itemIndex).getTitle());
			// The span marks which group owns the entry and is what the removal loop above matches
			// on.
			this.currentItem.setSpan(groupPosition);

			// The section's subtitle is parsed as a background colour, with "#" meaning none, and
			// its link as an alpha, with an empty string meaning none.
			if(!this.groupMap.get(groupKey).getSections().get(itemIndex).getSubtitle().equals("#")){
				headerLayout.setBackgroundColor(Color.parseColor( this.groupMap.get(groupKey).getSections().get(itemIndex).getSubtitle()));
			}
			if(!this.groupMap.get(groupKey).getSections().get(itemIndex).getLink().equals("")) {
				headerLayout.setAlpha(Float.parseFloat(this.groupMap.get(groupKey).getSections().get(itemIndex).getLink()));
			}
			ImageView headerIcon = new ImageView(context);
			headerIcon.setId(R.id.iv_header);

			// The icon is a third of itemSize with a top margin of a fifth: for itemSize 240 that
			// is 80 pixels and 48 pixels.
			RelativeLayout.LayoutParams headerIconParams = new RelativeLayout.LayoutParams(this.itemSize/3,this.itemSize/3);
			headerIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			headerIconParams.setMargins(0, (int) (this.itemSize/5.0f), 0,0);
			headerIcon.setLayoutParams(headerIconParams);
			try {
				// Same URL scheme as the child tiles: description plus "?pic=" plus image URL,
				// with the image URL as cache signature.
				DrawableTypeRequest<String> rBuilder = Glide.with(context).load(this.groupMap.get(groupKey).getSections().get(itemIndex).getDescription() + "?pic=" + this.groupMap.get(groupKey).getSections().get(itemIndex).getImageUrl());
				rBuilder.priority(Priority.IMMEDIATE);
				rBuilder.signature(new StringSignature(this.groupMap.get(groupKey).getSections().get(itemIndex).getImageUrl()));
				rBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
				rBuilder.into(headerIcon);

			} catch (Exception e) {
				e.printStackTrace();
			}

			AutoResizeTextView text = new AutoResizeTextView(context);


			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			// Each tile's icon uses the same view id; the BELOW rule resolves it within its own
			// RelativeLayout.
			textParams.addRule(RelativeLayout.BELOW, headerIcon.getId());
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setLayoutParams(textParams);
			
			if(!this.menuData.getConfig().getGroupTextColor().equals("#"))
				text.setTextColor(Color.parseColor(this.menuData.getConfig().getGroupTextColor()));
			if(!this.menuData.getConfig().getGroupTextSize().equals(""))
				text.setTextSize(Float.parseFloat(this.menuData.getConfig().getGroupTextSize()));


			if(!this.groupMap.get(groupKey).getSections().get(itemIndex).equals("") && !this.menuData.getConfig().getGroupTextCase().equals("")) {
				// The label comes from the section's icon name, translated when a key matches, and
				// upper-cased under the same case rules as child tiles.
				text.setText( (this.menuData.getConfig().getGroupTextCase().equals(this.upperCaseFlag)?
						((translations.get(  this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName())!=null)?
								translations.get(this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName()).getSubtitle():this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName()).toUpperCase():
						((translations.get(  this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName())!=null)?
								translations.get(this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName()).getSubtitle():this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName())));

				if(!this.menuData.getConfig().getFontName().equals("")) {
					Typeface tf = null;
					if (this.menuData.getConfig().getFontName().equals("Bariol-Regular")) {
						tf = this.fontProvider.getTitleFont();
						text.setTypeface(tf);
					} else if (this.menuData.getConfig().getFontName().equals("Bariol_Bold")) {
						tf = this.fontProvider.getBodyFont();
						text.setTypeface(tf);
					}
				}
			} else {
				text.setText( ((translations.get( this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName())!=null)?
						translations.get(this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName()).getSubtitle():this.groupMap.get(groupKey).getSections().get(itemIndex).getIconName()).toUpperCase());
			}

			
			this.groupContainer.addView(headerIcon);
			this.groupContainer.addView(text);

			this.containerLayout.addView(this.groupContainer);

			this.items.add(this.currentItem);
			
			// Only the last group also shows the bottom separator, sized and coloured like the top
			// one.
			if(groupPosition == this.groupMap.size()-1) {
				this.bottomSeparator = view.findViewById(R.id.seperatorBot);
				this.bottomSeparator.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams bsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				bsParams.height = (this.headerHeight);
				if(!this.menuData.getConfig().getSeparatorColor().equals("#"))
					this.bottomSeparator.setBackgroundColor(Color.parseColor(this.menuData.getConfig().getSeparatorColor()));
				this.bottomSeparator.setLayoutParams(bsParams);

			}
		}
		// listeners are attached only to the items added since the previous call
		while(this.nextIndex<items.size()){
			if(this.items.get(this.nextIndex).isExpanded()) {
				// The GroupClickListener keeps isExpanded as it was at this call, so a later
				// change in expansion is not seen by this listener.
				this.items.get(nextIndex).getContainer().setOnClickListener(new GroupClickListener(this, groupPosition, isExpanded, parent));
			}else{
				this.items.get(nextIndex).getContainer().setOnClickListener(new ChildClickListener(this, groupPosition));
			}

			this.nextIndex++;
		}

		// A rebuilt group triggers a refresh.
		if(rebuilt) {
			// The first build of a group finds no earlier entries, so it does not refresh.
			this.callback.onRefresh();
		}

		return this.headerLayout;

	}

	/**
	 * Views are built straight from groupMap, so these lookups return no data objects and a zero
	 * id.
	 */
	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public long getGroupId(int arg0) {
		return 0;
	}

}
