/*
 * On a finger press over a playing scroll-view video banner, starts VideoActivity with a scale-up
 * animation, passing the Banner and the screen width as extras. It first zeroes
 * ImpressionStats.impressionCount and sets addVisible on the owning VideoBanner.
 */
package com.dorberel.bannners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.dorberel.activities.VideoActivity;

import androidx.core.content.ContextCompat;
import com.torsarel.municipal.R;
import campaign.stats.ImpressionStats;

class VideoTouchListener implements View.OnTouchListener
{
    final VideoPreparedListener owner;

    VideoTouchListener (VideoPreparedListener owner){
        this.owner = owner;
    }
    
    @Override
    public boolean onTouch (View v , MotionEvent event)
    {
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
        
        if ( owner.video.isPlaying() ) {
            ImpressionStats.impressionCount = 0 ;
            owner.owner.addVisible = true ;
            // The animation starts from a 1x1 rectangle at half the stored width and height,
            // relative to the touched view's origin.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v ,  owner.width / 2 ,  owner.height / 2 , 1 , 1) ;
            Intent intent = new Intent( owner.context , VideoActivity.class) ;
            intent.putExtra("banner" , owner.item) ;
            intent.putExtra("screenWidth" ,  owner.width) ;
            ContextCompat.startActivity( owner.activity , intent , options.toBundle() ) ;
            owner.activity.overridePendingTransition(R.anim.scale , R.anim.scale_in) ;
        }
    }
        // The event is never consumed, so other handlers still receive every touch.
        return false ;
    }
}
