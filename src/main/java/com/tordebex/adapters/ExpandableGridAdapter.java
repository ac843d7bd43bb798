/*
 * Builds the rows of an animated expandable menu list from MenuData. Each group is one entry of
 * the section map, looked up by its position as a string key. Its header view is a row of square
 * tiles, one per section in that entry. Each group has exactly one child: a RecyclerView grid
 * whose TileAdapter shows the items of one section of that group, chosen by the selectedGroup and
 * currentGroup indexes, which nothing in this class assigns. Header tiles whose section has items
 * get a GroupHeaderClickListener and the rest get an ItemClickListener2, and the public
 * clickListener is handed to every grid adapter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.R;
import com.tordebex.pojo.MenuCallback;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.MenuEntry;
import com.tordebex.pojo.MenuSection;
import com.tordebex.pojo.MenuSizeHelper;
import com.tordebex.pojo.TextPair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableGridAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    AnimatedExpandableListView expandableList;
    private Context context;
    private LayoutInflater inflater;
    private MenuData menuData;
    private Typeface regularFont;
    private Typeface boldFont;
    private MenuSizeHelper theme;
    private LinkedHashMap<String, TextPair> labels;
    private RecyclerView gridRecycler;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Tile side in pixels from computeWidthByRows, used as both width and height so header tiles
     * are square; computed once in the constructor.
     */
    private int itemSize;
    /**
     * Height in pixels of the top and bottom separator lines, taken as the configured cell percent
     * of the width.
     */
    private int headerHeight;
    /**
     * Scratch views reassigned on each header build and loop pass; they hold only the most recent
     * tile and bottom separator.
     */
    private View currentChildView, bottomSeparator;
    /**
     * selectedGroup and currentGroup index into a group's sections to pick the section the child
     * grid shows; both start at 0, so until something changes them the first section is used.
     */
    int selectedGroup, currentGroup, spacing, padding;

    boolean selectionEnabled = false;

    /**
     * Replaced by a new TileAdapter each time a child view is built, so it refers to the last grid
     * created.
     */
    private TileAdapter innerAdapter;
    /**
     * Public so the click listeners can reach it; the same callback is passed to every
     * TileAdapter.
     */
    public MenuCallback clickListener = null;

    public ExpandableGridAdapter(MenuData menuData, Context context, MenuSizeHelper theme,
                                 AnimatedExpandableListView expandableList, LinkedHashMap<String, TextPair> labels,
                                 androidx.fragment.app.FragmentManager pManager, Typeface rFont, Typeface bFont,
                                 MenuCallback clickListener) {
        this.menuData = menuData;
        this.context = context;
        this.theme = theme;
        this.expandableList = expandableList;
        this.labels = labels;
        this.regularFont = rFont;
        this.boldFont = bFont;
        this.clickListener = clickListener;
        this.fragmentManager = pManager;

        // itemSize and headerHeight are computed once here, while the icon sizes in getGroupView
        // are recomputed from the theme on every build.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemSize = theme.computeWidthByRows();
        headerHeight = theme.percentOfWidth(theme.getConfig().getCellPercent());
    }

    /**
     * No child or group objects are exposed; views are built straight from menuData, so these
     * return null and 0.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so each expansion
        // builds a new grid and a new adapter.
        View childView = inflater.inflate(R.layout.no_scroll_child, null);
        gridRecycler = (RecyclerView) childView.findViewById(R.id.no_scroll_child);
        // Column count is a config string; Integer.parseInt throws NumberFormatException if it is
        // not a whole number.
        GridLayoutManager layoutManager = new GridLayoutManager(context, Integer.parseInt(menuData.getConfig().getColumnCount()));
        gridRecycler.setLayoutManager(layoutManager);
        gridRecycler.setItemAnimator(new DefaultItemAnimator());

        ArrayList<MenuEntry> sectionItems = new ArrayList<>();

        // The items shown come from the section at currentGroup within this group
        if (selectedGroup != currentGroup) {
            // Groups are looked up by position as a string key, e.g. group 2 reads entry "2" of
            // the section map, and the index then picks one section's item list.
            ArrayList<MenuSection> catalogSections = menuData.getSectionMap().get(String.valueOf(groupPosition)).getSections();
            sectionItems = catalogSections.get(currentGroup).getItems();

        } else {
            ArrayList<MenuSection> catalogSections = menuData.getSectionMap().get(String.valueOf(groupPosition)).getSections();
            sectionItems = catalogSections.get(selectedGroup).getItems();
        }

        innerAdapter = new TileAdapter(sectionItems, context,
                menuData, theme, labels, regularFont, boldFont, clickListener);

        // "#" means no color; any other value goes to Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        if (!menuData.getConfig().getChildBackground().equals("#")) {
            gridRecycler.setBackgroundColor(Color.parseColor(menuData.getConfig().getChildBackground()));
        }

        // An empty string leaves the default alpha; otherwise it is parsed as a float, e.g. "0.8"
        // gives 80% opacity.
        if (!menuData.getConfig().getChildAlpha().equals("")) {
            gridRecycler.setAlpha(Float.parseFloat(menuData.getConfig().getChildAlpha()));
        }

        gridRecycler.setAdapter(innerAdapter);
        return childView;
    }

    /**
     * One child per group: the whole item grid for the chosen section sits in a single child row.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * One group per section map entry; because groups are fetched by keys "0" to size minus one,
     * each of those keys must exist in the map.
     */
    @Override
    public int getGroupCount() {
        return menuData.getSectionMap().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // Inflated fresh on each call with convertView ignored, and tiles are then added to its
        // container.
        View groupView = inflater.inflate(R.layout.square_headers, null);
        // The header root gets no handler of its own; taps are handled by the per-tile listeners
        // set in the loop.
        groupView.setOnClickListener(null);
        LinearLayout container = (LinearLayout) groupView.findViewById(R.id.container);
        View parentSeparator;
        List<MenuSection> sections = menuData.getSectionMap().get(String.valueOf(groupPosition)).getSections();
        parentSeparator = groupView.findViewById(R.id.parentSeperator);
        if (!menuData.getConfig().getSeparatorColor().equals("#")) {
            parentSeparator.setBackgroundColor(Color.parseColor(menuData.getConfig().getSeparatorColor()));
        }
        // The separator spans the full width, with its height forced to headerHeight.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.height = headerHeight;
        parentSeparator.setLayoutParams(lineParams);
        // One tile per section of this group, in list order; the bound equals sections.size().
        for (int i = 0; i < menuData.getSectionMap().get(String.valueOf(groupPosition)).getSections().size(); i++) {
            currentChildView = inflater.inflate(R.layout.square_dialog_item, null);
            RelativeLayout mainLayout = (RelativeLayout) currentChildView.findViewById(R.id.mainLayout);
            RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

            mainLayoutParams.width = itemSize;
            mainLayoutParams.height = itemSize;
            mainLayout.setLayoutParams(mainLayoutParams);
            // Each tile carries its section index as a string tag, e.g. "0" for the first section.
            mainLayout.setTag(String.valueOf(i));

            RelativeLayout background = (RelativeLayout) currentChildView.findViewById(R.id.background);
            ImageView image = (ImageView) currentChildView.findViewById(R.id.image);
            // The section's subtitle is used as the tile background color, with "#" meaning none,
            // and its link is used as the background alpha, with empty meaning none.
            if (!sections.get(i).getSubtitle().equals("#")) {
                background.setBackgroundColor(Color.parseColor(sections.get(i).getSubtitle()));
            }
            if (!sections.get(i).getLink().equals("")) {
                background.setAlpha(Float.parseFloat(sections.get(i).getLink()));
            }
            TextView label = (TextView) currentChildView.findViewById(R.id.text);

            // Only the exact name "Bariol-Regular" selects the regular font; any other value,
            // including empty, uses the bold one.
            if (menuData.getConfig().getHeaderFontName().equals("Bariol-Regular")) {
                label.setTypeface(regularFont);
            } else {
                label.setTypeface(boldFont);
            }

            label.setTextColor(Color.parseColor(theme.getConfig().getLabelColor()));
            // setTextSize with a bare float takes scaled pixels (sp); the config string must parse
            // as a float.
            label.setTextSize(Float.parseFloat(theme.getConfig().getLabelSize()));

            // The label is the labels override for the section's icon name if one exists, else the
            // icon name itself. Case mode "1" uppercases it and any other mode lowercases it, e.g.
            // icon name "Parks" with no override shows "PARKS" or "parks".
            if (menuData.getConfig().getLabelCaseMode().equals("1")) {
                label.setText(
                        ((labels.get(sections.get(i).getIconName()) != null) ?
                                labels.get(sections.get(i).getIconName()).getSubtitle() :
                                sections.get(i).getIconName()
                        ).toUpperCase());
            } else {
                label.setText(
                        ((labels.get(sections.get(i).getIconName()) != null) ?
                                labels.get(sections.get(i).getIconName()).getSubtitle() :
                                sections.get(i).getIconName()
                        ).toLowerCase());
            }

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The icon is a square one third of the tile width; e.g. a 300 px width gives a 100 px
            // icon and, when there is a label, a 75 px top margin.
            imageParams.width = (int) ((float) theme.computeWidthByRows() / (float) 3);
            imageParams.height = (int) ((float) theme.computeWidthByRows() / (float) 3);
            imageParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.three_dp);

            // An empty icon name means an empty label, so the icon is centered in the tile;
            // otherwise it sits a quarter width from the top, centered horizontally, leaving room
            // for the label below.
            if (sections.get(i).getIconName().equals("")) {
                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                imageParams.topMargin = (int) ((float) theme.computeWidthByRows() / (float) 4);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            image.setLayoutParams(imageParams);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.BELOW, image.getId());
            label.setLayoutParams(labelParams);

            // A failure while building the request is printed and skipped, so the loop goes on to
            // build the remaining tiles.
            try {
                // The image name is appended to the URL and used as the cache signature
                DrawableTypeRequest<String> r = Glide.with(context).load(sections.get(i).getDescription() + "?pic=" + sections.get(i).getImageUrl());
                // The section's description is the base address, e.g. base "B" with image name
                // "a.png" loads "B?pic=a.png", at the highest load priority.
                r.priority(Priority.IMMEDIATE);
                // Keying the cache by image name means a new name reloads even when the base stays
                // the same; SOURCE keeps the downloaded original on disk.
                r.signature(new StringSignature(sections.get(i).getImageUrl()));
                r.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                r.into(image);
                Log.i("running", "run");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The last group also shows the bottom separator
            if (groupPosition == menuData.getSectionMap().size() - 1) {
                // This block sits inside the tile loop, so for the last group it sets up the same
                // separator once per tile, with the same result each time.
                bottomSeparator = groupView.findViewById(R.id.seperatorBot);
                bottomSeparator.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lineParamsBot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lineParamsBot.height = headerHeight;
                // The bottom separator reads its color from the theme's config, while the top one
                // reads menuData's config.
                if (!theme.getConfig().getSeparatorColor().equals("#")) {
                    bottomSeparator.setBackgroundColor(Color.parseColor(theme.getConfig().getSeparatorColor()));
                }
                bottomSeparator.setLayoutParams(lineParamsBot);
            }

            View.OnClickListener mainLayoutClickListener;

            // A section with items gets a header listener that is given the tile, group position,
            // container and list parent; an empty section gets ItemClickListener2 with the full
            // section list.
            if (sections.get(i).getItems().size() > 0) {
                mainLayoutClickListener = new GroupHeaderClickListener(this, mainLayout, groupPosition, container, parent);
            } else {
                mainLayoutClickListener = new ItemClickListener2(this, sections, mainLayout);
            }

            mainLayout.setOnClickListener(mainLayoutClickListener);
            // Tiles are appended to container in section order.
            container.addView(currentChildView);
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Children are never selectable; taps inside the grid go through the tile listeners instead.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }
}
