/*
 * Pauses or resumes a video banner as a RecyclerView scrolls, using the same 50 percent rule as
 * the nested-scroll version. It saves the owner's position when pausing and seeks back to it when
 * resuming.
 */
package com.dorberel.bannners;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener
{
    final VideoBanner owner;
    final VideoBanner video;

    RecyclerScrollListener (VideoBanner owner , VideoBanner video){
        this.owner = owner;
        this.video = video;
    }
    
    
    
    @Override
    public void onScrollStateChanged (RecyclerView recyclerView , int newState)
    {
        super.onScrollStateChanged( recyclerView , newState ) ;
    }
    
    @Override
    public void onScrolled (RecyclerView recyclerView , int dx , int dy)
    {
        // RecyclerView also calls onScrolled with dx and dy of zero after a layout pass, so the
        // visibility check can run without any user scroll.
        super.onScrolled( recyclerView , dx , dy ) ;
    
        if ( video.isPlaying() ) {
            // Visibility is read through the owner's getVisiblePercent, but the video passed in is
            // the one that is paused or started.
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
