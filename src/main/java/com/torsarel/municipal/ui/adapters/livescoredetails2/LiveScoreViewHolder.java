/*
 * Caches the child views of a live-score list row so binding code can reach them without repeated
 * lookups. The constructor's viewType picks one of three layouts and looks up only the views that
 * layout has, so every other field stays null. The caller must pass the viewType of the layout it
 * actually inflated, because findViewById returns null for ids the layout lacks.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.R;

public class LiveScoreViewHolder extends RecyclerView.ViewHolder {
    protected TextView firstClubName;
    protected TextView secondClubName;
    /**
     * dateView and resultView serve types 0 and 1, but each of those types finds them under its
     * own ids.
     */
    protected TextView dateView;
    protected TextView resultView;
    /**
     * Set only for view type 1.
     */
    protected TextView gameMinute;
    /**
     * playDate, playTime and every odds view below are set only by the last constructor branch.
     */
    protected TextView playDate;
    protected TextView playTime;
    protected ImageView firstClubImage;
    protected ImageView secondClubImage;
    protected View littleLine;
    protected LinearLayout liveOdds;
    protected RelativeLayout homeOddButton;
    protected RelativeLayout drawOddButton;
    protected RelativeLayout awayOddButton;
    protected TextView homeOddText;
    protected TextView drawOddText;
    protected TextView awayOddText;
    protected TextView selectText;

    public LiveScoreViewHolder(View itemView, int viewType) {
        super(itemView);

        // Types 0 and 1 share the club names and images. They differ in the ids behind dateView
        // and resultView, and type 1 also has the minute and the small line.
        if (viewType == 0) {
            firstClubName = itemView.findViewById(R.id.first_club_name);
            secondClubName = itemView.findViewById(R.id.second_club_name);
            dateView = itemView.findViewById(R.id.date_played);
            resultView = itemView.findViewById(R.id.result);
            firstClubImage = itemView.findViewById(R.id.first_club_image);
            secondClubImage = itemView.findViewById(R.id.second_club_image);
        } else if(viewType==1){
            firstClubName = itemView.findViewById(R.id.first_club_name);
            secondClubName = itemView.findViewById(R.id.second_club_name);
            dateView = itemView.findViewById(R.id.date_of_game);
            resultView = itemView.findViewById(R.id.game_result);
            firstClubImage = itemView.findViewById(R.id.first_club_image);
            secondClubImage = itemView.findViewById(R.id.second_club_image);
            littleLine = itemView.findViewById(R.id.litle_line);
            gameMinute = itemView.findViewById(R.id.game_minute);
        } else {
            firstClubName = itemView.findViewById(R.id.first_club_name);
            secondClubName = itemView.findViewById(R.id.second_club_name);
            playDate = itemView.findViewById(R.id.play_date);
            playTime = itemView.findViewById(R.id.play_time);
            firstClubImage = itemView.findViewById(R.id.first_club_image);
            secondClubImage = itemView.findViewById(R.id.second_club_image);
            liveOdds = itemView.findViewById(R.id.live_odds);
            homeOddButton = itemView.findViewById(R.id.home_odd_button);
            drawOddButton = itemView.findViewById(R.id.x_odd_button);
            awayOddButton = itemView.findViewById(R.id.away_odd_button);
            homeOddText = itemView.findViewById(R.id.odd_home);
            drawOddText = itemView.findViewById(R.id.odd_x);
            awayOddText = itemView.findViewById(R.id.odd_away);
            selectText = itemView.findViewById(R.id.selecione);
        }
    }
}
