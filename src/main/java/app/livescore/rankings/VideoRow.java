package app.livescore.rankings;

import campaign.model.Banner;

/**
 * Type 4 sends this row to the video banner binding in VellaRioAdapter.
 */
public class VideoRow extends LiveBaseItem {
    Banner match;
    public VideoRow(Banner match){
        this.match=match;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
