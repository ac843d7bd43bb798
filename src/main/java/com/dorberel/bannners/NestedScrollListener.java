/*
 * Pauses or resumes a video banner as a NestedScrollView scrolls, using the owner's visible
 * percentage against a 50 threshold. The playback position is saved on the owner when pausing, so
 * resuming continues from there.
 */
package com.dorberel.bannners;

import androidx.core.widget.NestedScrollView;

class NestedScrollListener implements  NestedScrollView.OnScrollChangeListener
{
    final VideoBanner owner;
    final VideoBanner video;

    NestedScrollListener (VideoBanner owner , VideoBanner video){
        this.owner = owner;
        this.video = video;
    }
    
    @Override
    public void onScrollChange (NestedScrollView v , int scrollX , int scrollY , int oldScrollX , int oldScrollY)
    {
    
        if ( video.isPlaying() ) {
            // A playing video that drops to 49 percent visible pauses; a paused one at 50 or more
            // seeks to owner.position and starts again.
            if ( owner.getVisiblePercent( video ) < 50 ) {
                owner.position = video.getCurrentPosition();
                video.pause() ;
            }
        }else if ( !video.isPlaying() && owner.getVisiblePercent( video ) >= 50 ) {
            video.requestFocus() ;
            video.seekTo(owner.position);
            video.start() ;
        }
    
    }
}
