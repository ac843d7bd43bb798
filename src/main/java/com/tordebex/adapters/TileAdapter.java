/*
 * Supplies the tiles of one grid of menu entries to a RecyclerView. onCreateViewHolder inflates a
 * tile and sizes it from the drawer width and the column count. onBindViewHolder passes through
 * bindView to fillTile, which sets the label, icon layout, image load and click listener for the
 * entry at that position. A tap goes through TileClickListener, which reads items and
 * clickListener from this adapter at the moment of the click.
 */
package com.tordebex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.tordebex.pojo.MenuSizeHelper;
import com.tordebex.pojo.TextPair;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TileAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private MenuSizeHelper theme;
    private MenuData menuData;
    private LinkedHashMap<String, TextPair> labels;
    private Typeface regularFont;
    private Typeface boldFont;
    /**
     * Recomputed from the navigation drawer width dimension each time a holder is created.
     */
    private int itemWidth;

    /**
     * Package-private so TileClickListener can read the entry title at click time.
     */
    ArrayList<MenuEntry> items;
    MenuCallback clickListener;

    public TileAdapter(ArrayList<MenuEntry> items, Context context, MenuData menuData, MenuSizeHelper theme,
                       LinkedHashMap<String, TextPair> labels, Typeface regularFont, Typeface boldFont, MenuCallback clickListener){
        this.items = items;
        this.context = context;
        this.menuData = menuData;
        this.theme = theme;
        this.labels = labels;
        this.regularFont = regularFont;
        this.boldFont = boldFont;
        this.clickListener=clickListener;
    }

    /**
     * Runs on every bind, so a recycled tile gets its text, icon layout, image and listener set
     * again for the new position.
     */
    private void fillTile(SquareViewHolder squareViewHolder, final int position) {
        View tileView = squareViewHolder.itemView;
        RelativeLayout background = (RelativeLayout) tileView.findViewById(R.id.background);
        final ImageView imageView = (ImageView) tileView.findViewById(R.id.image);
        TextView label = (TextView) tileView.findViewById(R.id.text);

        label.setTextColor(Color.parseColor(theme.getConfig().getItemTextColor()));
        label.setTextSize(Float.parseFloat(theme.getConfig().getItemTextSize()));

        // Same rule as the header tiles: only "Bariol-Regular" picks the regular font.
        if(menuData.getConfig().getItemFontName().equals("Bariol-Regular")){
            label.setTypeface(regularFont);
        }else{
            label.setTypeface(boldFont);
        }

        // The label is the labels override keyed by the entry's subtitle, else the subtitle
        // itself. Case mode "1" uppercases it and any other mode keeps the text as is, unlike the
        // header tiles, which lowercase.
        if (menuData.getConfig().getItemCaseMode().equals("1")) {
            label.setText(((labels.get(items.get(position).getSubtitle()) != null) ?
                    labels.get(items.get(position).getSubtitle()).getSubtitle() :
                    items.get(position).getSubtitle()).toUpperCase());
        } else {
            label.setText(
                    labels.get(items.get(position).getSubtitle()) != null ?
                            labels.get(items.get(position).getSubtitle()).getSubtitle() :
                            items.get(position).getSubtitle());
        }

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon is a third of the cell width, e.g. 240 px gives an 80 px square icon, plus a 60
        // px top margin when there is a label.
        imageParams.width = (int) ((float) theme.getCellWidth(context) / (float) 3);
        imageParams.height = (int) ((float) theme.getCellWidth(context) / (float) 3);
        imageParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.three_dp);

        // An empty subtitle means no label text, so the icon is centered; otherwise it is pushed
        // down and centered horizontally above the label.
        if (items.get(position).getSubtitle().equals("")) {
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            imageParams.topMargin = (int) ((float) theme.getCellWidth(context) / (float) 4);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.BELOW, imageView.getId());
        label.setLayoutParams(labelParams);

        // A failure while building the request is printed, so binding still completes and the
        // click listener below is still set.
        try {
            // The image name is appended to the URL and used as the cache signature
            DrawableTypeRequest<String> r = Glide.with(context).load(items.get(position).getIconName() + "?pic=" + items.get(position).getUrl());
            // The entry's icon name is the base address and its url is the image name, e.g. "B"
            // and "a.png" load "B?pic=a.png"; the signature keys the disk cache by that image
            // name.
            r.priority(Priority.IMMEDIATE);
            r.signature(new StringSignature(items.get(position).getUrl()));
            r.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            r.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener per bind captures the position passed here and replaces the one from the
        // tile's previous use.
        tileView.setOnClickListener(
            new TileClickListener(this, position)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindView(SquareViewHolder holder, int position) {
        fillTile(holder, position);
    }

    @Override
    public SquareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is fetched each time a holder is created rather than in the constructor.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.square_dialog_item, parent, false);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        // mainLayout's params are cast to RelativeLayout params, which holds only while it sits
        // inside a RelativeLayout in square_dialog_item.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        itemWidth = (int) view.getResources().getDimension(R.dimen.navigation_drawer_width);
        // Width is the drawer width split by the column count, e.g. 900 px over "3" gives 300 px,
        // while height comes from getCellWidth, so tiles are square only when the two agree; a
        // count of "0" divides by zero.
        layoutParams.width = itemWidth / Integer.parseInt(menuData.getConfig().getColumnCount());
        layoutParams.height = theme.getCellWidth(context);
        mainLayout.setLayoutParams(layoutParams);

        return new SquareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning a SquareViewHolder.
        bindView((SquareViewHolder) holder, position);
    }
}
