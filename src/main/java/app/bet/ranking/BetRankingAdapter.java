/*
 * Fills a RecyclerView with bet ranking rows from a caller-supplied list. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder looks up that row's views on every bind and writes
 * the rank, name and points. The nickname stored in UserPrefs decides the name colour. The shared
 * "allLinks" configuration in MyApplication decides whether a club logo is loaded with Glide or
 * the logo view is hidden.
 */
package app.bet.ranking;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.account2.UserPrefs;
import app.data.model.BetUserRecord;
import app.data.model.LinksConfig;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;

public class BetRankingAdapter extends RecyclerView.Adapter<BetRankingViewHolder> {

  private Context mContext;
  private ArrayList<BetUserRecord> mItems;

  /**
   * Keeps the list that is passed in, not a copy, and getItemCount calls size() on it, so the list
   * must not be null.
   */
  public BetRankingAdapter(Context context, ArrayList<BetUserRecord> items) {
    mContext = context;
    mItems = items;
  }

  @Override public BetRankingViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    // attachToRoot is false because RecyclerView attaches the row to its parent itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.bet_ranking_row, parent, false);
    return new BetRankingViewHolder(view);
  }

  @Override public void onBindViewHolder(BetRankingViewHolder viewHolder, int position) {
    View item = viewHolder.itemView;

    TextView rankingNumber = (TextView) item.findViewById(R.id.ranking_number);
    TextView name = (TextView) item.findViewById(R.id.name);
    TextView points = (TextView) item.findViewById(R.id.points);

    // Ranks are 1-based: position 0 shows "1. " and position 4 shows "5. ".
    rankingNumber.setText(String.valueOf(position + 1) + ". ");

    String userName = UserPrefs.getUserNickname(mContext);
    // Only a row whose name equals the stored nickname turns red. Every other name, and the rank
    // and points on every row, are set to blue on each bind, so a recycled row never keeps red
    // from an earlier binding.
    name.setTextColor(mItems.get(position).getName().equals(userName) ? ContextCompat.getColor(
        mContext, R.color.main_color_red) : ContextCompat.getColor(mContext, R.color.main_color_blue));
    rankingNumber.setTextColor(ContextCompat.getColor(mContext, R.color.main_color_blue));
    points.setTextColor(ContextCompat.getColor(mContext, R.color.main_color_blue));

    if (mItems != null) {
      if (!mItems.get(position).getName().isEmpty()) {
        // Names over 10 characters drop to 14sp, and when logos are on, names over 13 characters
        // drop further to 11sp. A 12-character name ends at 14sp, while a 15-character name is set
        // to 14sp and then to 11sp.
        if (mItems.get(position).getName().length() > 10) {
          name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        name.setText(mItems.get(position).getName());
      }
      if (!mItems.get(position).getPoints().isEmpty()) {
        points.setText(mItems.get(position).getPoints());
      }
    } else {
      name.setText("No data");
      points.setText("No Data");
    }

    ImageView clubImg = (ImageView) item.findViewById(R.id.logo_club);

    clubImg.setVisibility(View.VISIBLE);

    LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

    // The logo shows only when the bet game icons setting is not "0". Otherwise the view is GONE
    // and takes no room.
    if (!links.getBetgameIcons().equals("0")) {
      clubImg.setVisibility(View.VISIBLE);
      if (mItems.get(position).getName().length() > 13) {
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      }

      // The logo URL ends in the record's app id, so an app id of 42 requests logo_42.png.
      String teamLogo = "http://www.clubsite.example/esports/content/special/logos/logo_"
          + mItems.get(position).getAppId() + ".png";
      DrawableTypeRequest request = Glide.with(mContext).load(teamLogo);
      request.placeholder(R.drawable.placeholder_clubs_icons);
      request.error(R.drawable.placeholder_clubs_icons);
      // The signature is a constant, so it adds the same value to every logo's cache key.
      // Placeholder and error share one drawable, so a failed load looks the same as a pending
      // one.
      request.signature(new StringSignature("timestamp"));
      request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
      request.into(clubImg);
    } else {
      clubImg.setVisibility(View.GONE);
    }
  }

  @Override public int getItemCount() {
    return mItems.size();
  }
}
