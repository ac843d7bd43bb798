/*
 * Times how long a picture banner stays attached to a window. Attaching stamps the owner's shownAt
 * and sets its impressed flag. Detaching measures the whole seconds elapsed and clears the flag.
 */
package com.dorberel.bannners;

import android.util.Log;
import android.view.View;

class ImpressionTracker implements View.OnAttachStateChangeListener
{
    final PictureBanner banner;

    ImpressionTracker (PictureBanner owner){
        this.banner = owner;
    }
    
    @Override
    public void onViewAttachedToWindow (View v)
    {
        banner.shownAt = System.currentTimeMillis() ;
        banner.impressed = true ;
    }
    
    @Override
    public void onViewDetachedFromWindow (View v)
    {
    
        // Seconds the banner stayed attached
        long duration = ((System.currentTimeMillis() - banner.shownAt)/1000) ;
    
        // Integer division truncates, so a stay of 5.9 seconds counts as 5 and takes the else
        // branch; in either branch an impressed flag that is already false returns early and is
        // left as it is.
        if ( duration > 5 ){
            if ( banner.impressed ){
    
    
            }else return;
        }else {
            if ( banner.impressed ){
    
                Log.i("no_impresion", "no_impresion");
    
            }else return;
        }
    
        // Only reached when impressed was true, so each attach is handled once here.
        banner.impressed = false ;
        
    }
}
