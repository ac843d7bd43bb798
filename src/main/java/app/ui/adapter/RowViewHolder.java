/*
 * Caches child views for two row layouts, chosen by the view type passed in. Type 0 fills only
 * header. Type 1 fills the league icon, name, arrow, row container and loading indicator. Fields
 * for the other layout stay null, so callers must bind by the same view type. Any other type
 * leaves every field null.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RowViewHolder extends RecyclerView.ViewHolder {
     public TextView header;
     public ImageView leagueIcon;
     public TextView leagueName;
     public ImageView arrowIcon;
     public RelativeLayout row;
     public AVLoadingIndicatorView loadingIndicator;

    public RowViewHolder(View itemView, int ViewType) {
        super(itemView);
        // view type 0 is a header, view type 1 a league row
        if (ViewType == 0)
        {
            header = (TextView) itemView.findViewById(R.id.liveSHeader);
        }
        else if (ViewType == 1)
        {
            leagueIcon = (ImageView) itemView.findViewById(R.id.iv_livescoresleagues);
            leagueName = (TextView) itemView.findViewById(R.id.tv_livescoresleagues);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_nd_arrow);
            row = (RelativeLayout) itemView.findViewById(R.id.row);
            // AVLoadingIndicatorView is the animated progress view from the com.wang.avi library.
            loadingIndicator = (AVLoadingIndicatorView) itemView.findViewById(R.id.animation);
        }
    }
}
