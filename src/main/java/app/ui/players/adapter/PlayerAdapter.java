/*
 * Shows players grouped by position in a grid. setGroups turns a map of player lists into one flat
 * list of header and player rows, and the recycler then asks for view types, holders and bindings
 * by index into that list. Headers use one layout and take two spans through the lookup set up in
 * the constructor. Player cells use another layout, load a photo with Glide and open a detail
 * screen when tapped. Every callback reads the rows list, so it must be rebuilt before
 * notifyDataSetChanged runs.
 */
package app.ui.players.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.LinksConfig;
import app.data.model.Player;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerAdapter extends RecyclerView.Adapter {

    /**
     * Flat display order; the index in this list is the adapter position in every callback.
     */
    private final List<Row> rows = new ArrayList<>();
    private final Context context;
    private LinkedHashMap<String, ArrayList<Player>> groups;
    /**
     * These two fields are package-visible so OpenPlayerListener can run the fragment replace and
     * store the screen it opens.
     */
    FragmentManager fragmentManager;
    Fragment detailFragment;

    public PlayerAdapter(Context context, GridLayoutManager layoutManager, FragmentManager fragmentManager) {
        LinksConfig config = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.context = context;
        this.fragmentManager = fragmentManager;

        // Headers take two spans and players one, decided for each position by isHeader on this
        // adapter.
        layoutManager.setSpanSizeLookup(new SpanLookup(this));
    }

    // The section header is taken from the first player's position.
    private void addSection(String title, ArrayList<Player> players) {
        // The list must not be empty and its first player must not be null, because the title is
        // read from that player. Null entries are skipped after it.
        rows.add(new HeaderRow(players.get(0).getPosition()));

        for(int i = 0; i < players.size(); i++) {
            if(players.get(i) != null) {
                rows.add(new PlayerRow(players.get(i), 0));
            }
        }
    }

    private void bindPlayer(RowHolder rowHolder, int position) {

        View rowView = rowHolder.itemView;
        PlayerRow item = (PlayerRow)rows.get(position);

        ImageView picImage = (ImageView) rowView.findViewById(R.id.iv_player);
        // Makes the image square at half the stored screen width, for example sWidth 1080 gives
        // 540 by 540. The stored value must be an Integer or the cast fails.
        picImage.getLayoutParams().height = ((Integer) MyApplication.getInstance().getValue("sWidth"))/2;
        picImage.getLayoutParams().width = ((Integer) MyApplication.getInstance().getValue("sWidth"))/2;
        TextView nameText = (TextView) rowView.findViewById(R.id.tv_player_name);
        TextView numberText = (TextView) rowView.findViewById(R.id.tv_player_number);

        if (item.getPlayer().getPictures().isEmpty()) {
           Glide.with(context)
                   .load(R.drawable.player_placeholder).into(picImage);
        } else {
            // LayoutUtils picks one picture by width. Its id is then added as a query, so
            // ".../p.jpg" with id "42" loads ".../p.jpg?pic=42".
            int index = LayoutUtils.findClosestWidthIndex(item.getPlayer().getPictures());
            String signature = item.getPlayer().getPictures().get(index).getUrl() +
                    "?pic=" + item.getPlayer().getPictures().get(index).getId();
            Log.d("","");
            // Keying Glide's cache on the picture id makes a new id load fresh. SOURCE keeps the
            // downloaded original on disk.
            StringSignature key = new StringSignature(item.getPlayer().getPictures().get(index).getId());
            DrawableTypeRequest<String> request = Glide.with(context)
                     .load(signature);
            request.placeholder(R.drawable.player_placeholder);
            request.error(R.drawable.player_placeholder);
            request.signature(key);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(picImage);
        }

        nameText.setText(item.getPlayer().getName());
        // An empty number shows nothing, and "9" shows "No. 9". The number must not be null.
        if (item.getPlayer().getNumber().equals("")) {
            numberText.setText("");
        } else {
            numberText.setText("No. " + item.getPlayer().getNumber());
        }
        // A new listener is tied to this row's item on each bind, so a recycled view opens the
        // player it now shows.
        rowView.setOnClickListener(new OpenPlayerListener(this, item));
    }

    private void bindHeader(RowHolder rowHolder, int index) {
        View rowView = rowHolder.itemView;
        HeaderRow item = (HeaderRow) rows.get(index);

        TextView groupText = (TextView) rowView.findViewById(R.id.tv_players_header);
        ImageView headerImage = (ImageView) rowView.findViewById(R.id.header_icon);

        groupText.setText(item.getTitle());
        // Four known titles each pick an icon. Any other title leaves the icon view as it was.
        switch (item.getTitle()) {
            case "Portero":
              headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aqueros));
              break;
            case "Delantero":
                headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.delantero));
               break;
            case "Defensa":
                headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.defensas));
                break;
            case "Volante":
                headerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.volante));
                break;
        }
    }

    /**
     * Type 0 marks a HeaderRow. This drives both the span size and the choice of layout.
     */
    boolean isHeader(int position) {
        int get = rows.get(position).getType();
        return get == 0;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void bindRow(RowHolder holder, int position) {
        if(isHeader(position)) {
            bindHeader(holder, position);
        } else {
            bindPlayer(holder, position);
        }
    }

    /**
     * Adds one row at the end and then redraws the whole list.
     */
    public void addRow(Row row) {
        rows.add(row);
        notifyDataSetChanged();
    }

    public void setGroups(LinkedHashMap<String, ArrayList<Player>> results) {
        // Clearing first makes repeated calls replace the sections instead of adding to them.
        rows.clear();
        groups = results;
        final List<String> ngr = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Player>> entry : results.entrySet()) {
            ngr.add(entry.getKey());
        }

        // Keys come in the map's insertion order, and the inner scan finds each key's entry, so
        // each section is added once in that order.
        for(int i = 0; i < ngr.size(); i++) {
            for (Map.Entry<String, ArrayList<Player>> entry : results.entrySet()) {
                if(entry.getKey().equals(ngr.get(i))) {
                    ArrayList<Player> info = entry.getValue();
                    addSection(ngr.get(i), info);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Sorts every row into two kinds, 0 for a header and 1 for anything else, to match the two
        // layouts.
        if(rows.get(position).getType() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_header, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_childs, parent, false);
        }

        return new RowHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, which always returns a RowHolder.
        bindRow((RowHolder) holder, position);
    }
}
