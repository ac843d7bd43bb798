/*
 * Shows a league table in a grid RecyclerView, filled one entry at a time through addItem. Type-0
 * entries use the header layout and get nothing bound. Every other entry is cast to StandingItem
 * and bound as a row of position, name, points and results, with an icon loaded through Glide from
 * data in the MyApplication store. The shared key "livescoreOrRankingsSecondScreen" links this
 * adapter with StandingClickListener: the listener writes the tapped index there, and a newly
 * built adapter reads it back to highlight that row.
 */
package app.rankings.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.data.model.LinksConfig;
import app.data.model.Profile;
import app.ui.adapter.SimpleViewHolder;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RankingsAdapter extends RecyclerView.Adapter {

  private final Context context;

  /**
   * Filled only through addItem, and each add triggers a full refresh.
   */
  private final List<RankingBaseItem> items = new ArrayList<>();

  /**
   * StandingClickListener also writes the selected index through this reference.
   */
  MyApplication app = MyApplication.getInstance();

  /**
   * Package-private so StandingClickListener can begin fragment transactions.
   */
  final FragmentManager fragmentManager;

  /**
   * Index of the row to highlight, read once at construction; it stays 0 when nothing is stored.
   */
  private int selectedPosition;

  /**
   * Reloaded from the "allLinks" store entry on every row bind.
   */
  private LinksConfig cachedLinks;

  public RankingsAdapter(final Context context, GridLayoutManager layoutManager,
      FragmentManager fragmentManager) {

    if (app.getValue("livescoreOrRankingsSecondScreen") != null) {
      selectedPosition = (int) app.getValue("livescoreOrRankingsSecondScreen");
    }

    LinksConfig links = ((LinksConfig) MyApplication.getInstance().getValue("allLinks"));
    this.context = context;
    this.fragmentManager = fragmentManager;

    ArrayList homeScreenItems =
        (ArrayList) MyApplication.getInstance().getValue("homeScreenArrayList");

    // Installs the span lookup on the grid it is given, so this adapter must be set on that same
    // layout manager.
    layoutManager.setSpanSizeLookup(new RankingSpanLookup(this));
  }

  boolean isHeader(int position) {

    // items.get throws for an out-of-range position.
    return (items.get(position).getItemType() == 0);
  }

  @Override public int getItemViewType(int i) {
    // Collapses all type codes into two view types that match the layouts in onCreateViewHolder: a
    // TitleItem (type 0) gets the header layout, and a StandingItem (type 1) gets the row layout.
    return items.get(i).getItemType() == 0 ? 0 : 1;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;

    if (viewType == 0) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankings_header, parent,
          false);
    } else {
      view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.rankings_row, parent, false);
    }

    return new SimpleViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((SimpleViewHolder) holder, position);
  }

  public void bindItem(final SimpleViewHolder holder, int position) {

    // Any entry that is not a header is cast to StandingItem in bindStandingRow, so only headers
    // and StandingItems may be added.
    if (isHeader(position)) {
      showEmptyRow();
    } else {
      bindStandingRow(holder, position);
    }
  }

  public void addItem(RankingBaseItem item) {
    items.add(item);
    // Adding n items one at a time rebinds the list n times.
    notifyDataSetChanged();
  }

  private void showEmptyRow() {
  }

  private void bindStandingRow(final SimpleViewHolder holder, final int position) {

    View item = holder.itemView;

    StandingItem standingItem = (StandingItem) items.get(position);

    RelativeLayout relativeLayoutRow =
        (RelativeLayout) item.findViewById(R.id.linearLayoutRow);


    ImageView teamImgView = (ImageView) item.findViewById(R.id.club_image);
    TextView pos = (TextView) item.findViewById(R.id.position);
    TextView teamName = (TextView) item.findViewById(R.id.team_name);
    TextView points = (TextView) item.findViewById(R.id.points);
    TextView gamesPlayed = (TextView) item.findViewById(R.id.games_played_rankings);
    TextView wins = (TextView) item.findViewById(R.id.wins_rankings);
    TextView draw = (TextView) item.findViewById(R.id.draw_rankings);
    TextView lose = (TextView) item.findViewById(R.id.lose_rankings);

    // The raw adapter index is shown, so with a single header at index 0 the first team row shows
    // 1.
    pos.setText(String.valueOf(position));
    teamName.setText(standingItem.getStanding().getTeamName());
    points.setText(String.valueOf(standingItem.getStanding().getPoints()));
    gamesPlayed.setText(String.valueOf(standingItem.getStanding().getPlayed()));
    wins.setText(String.valueOf(standingItem.getStanding().getWon()));
    draw.setText(String.valueOf(standingItem.getStanding().getDrawn()));
    lose.setText(String.valueOf(standingItem.getStanding().getLost()));

    String teamIconUrl = "";
    String teamLogoURL = (String) MyApplication.getInstance().getValue("teamIconURL");

    cachedLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

    // An icon URL is built only when the icon mode is "2" or "3"; any other value loads an empty URL
    // and shows the placeholder.
    if (cachedLinks.getIconMode().equals("2") || cachedLinks.getIconMode().equals("3")) {

      // For example, base "B", team id 7 and avatar "V" give "B7.png?pic=V".
      teamIconUrl = teamLogoURL
          + standingItem.getStanding().getTeamId()
          + ".png?pic="
          + ((LinkedHashMap<String, Profile>) MyApplication.getInstance()
          .getValue(
              "teamTerms")).get(String.valueOf(standingItem.getStanding().getTeamId())).getAvatarUrl();
    } else {
      teamIconUrl = "";
    }

    DrawableTypeRequest<String> request = Glide.with(context).load(teamIconUrl);

    // This lookup runs whatever the icon mode is, so "teamTerms" must hold an entry for every team
    // id. A missing entry throws on getAvatarUrl.
    request.signature(new StringSignature(
        ((LinkedHashMap<String, Profile>) MyApplication.getInstance()
            .getValue(
                "teamTerms")).get(String.valueOf(standingItem.getStanding().getTeamId()))
            .getAvatarUrl()));

    // The placeholder shows while the icon loads. SOURCE caches the downloaded original rather
    // than resized copies.
    request.placeholder(R.drawable.placeholder_clubs_icons);
    request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
    request.into(teamImgView);

    // Rows are coloured only when a non-zero index is stored. If the stored index is 3, row 3 gets
    // the selected colour and every other row gets main blue. If the stored index is 0 or nothing
    // is stored, no background is set.
    if (app.getValue("livescoreOrRankingsSecondScreen") != null && (int) app.getValue(
        "livescoreOrRankingsSecondScreen") != 0) {
      relativeLayoutRow.setBackgroundColor(
          selectedPosition == position ? ContextCompat.getColor(context,
              R.color.color_blue_for_selected_row_in_rankings_livescore)
              : ContextCompat.getColor(context, R.color.main_color_blue));
    }

    // Each bind attaches a fresh listener that holds the item and position current at that bind.
    item.setOnClickListener(new StandingClickListener(this, standingItem, position));
  }
}
