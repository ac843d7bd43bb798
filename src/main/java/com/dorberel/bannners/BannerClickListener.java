/*
 * Handles a tap on a picture banner by recording an impression for its Banner item through
 * ImpressionStats with a fixed code, then handing the same item to the ActiveActivityListener to
 * open its link.
 */
package com.dorberel.bannners;

import android.content.Context;
import android.view.View;

import campaign.ActiveActivityListener;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

class BannerClickListener implements View.OnClickListener
{
    final PictureBanner banner;
    final Context context;
    final Banner item;
    final ActiveActivityListener listener;

    BannerClickListener (PictureBanner owner , Context context , Banner item , ActiveActivityListener listener){
        this.banner = owner;
        this.context = context;
        this.item = item;
        this.listener = listener;
    }
    
    @Override
    public void onClick (View view)
    {
    
        ImpressionStats.recordImpression(context, item, "4");
    
    
        listener.openLink(item);
    
        }
}
