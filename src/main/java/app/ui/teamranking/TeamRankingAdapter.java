/*
 * Binds a list of StatCard objects into a RecyclerView, one team_ranking_card cell per card, with
 * no view types or click handling. The caller owns the list: after changing it, it must notify the
 * adapter, because getItemCount and onBindViewHolder read it live.
 */
package app.ui.teamranking;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.StatCard;
import app.ui.adapter.SimpleViewHolder;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.List;

/**
 * Stat cards of one team (overall, home or away tab): each cell shows the card's icon, title and
 * value. The list is held, not copied, so cards added before the first layout are shown.
 */
public class TeamRankingAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<StatCard> cards;

    public TeamRankingAdapter(Context context, GridLayoutManager layoutManager, FragmentManager fragmentManager, List<StatCard> cards) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.cards = cards;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_ranking_card, parent, false);
        // SimpleViewHolder only wraps the view; the child views are looked up again on each bind.
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        StatCard card = cards.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.stat_icon);
        TextView title = (TextView) view.findViewById(R.id.stat_title);
        TextView value = (TextView) view.findViewById(R.id.stat_value);

        // A null bitmap clears the icon, so a card without a picture shows an empty slot rather
        // than a recycled image.
        icon.setImageBitmap(card.getImage());
        title.setText(card.getTitle());
        // Fonts are fetched from MyApplication on every bind, not cached in the adapter.
        title.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        // String.valueOf because setText(int) would treat the number as a string resource id.
        value.setText(String.valueOf(card.getValue()));
        value.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
