/*
 * VideoView for campaign video banners that play muted and looped and follow scrolling. The two
 * setup methods prefix URLs, size the view, start playback at a given position and register
 * prepared, error and scroll listeners. The scroll listeners call getVisiblePercent and share the
 * position field to pause below half visibility and resume at half or more. The prepared listeners
 * install touch listeners, which set addVisible when the full-screen player opens.
 */
package com.dorberel.bannners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import campaign.ActiveActivityListener;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

public class VideoBanner extends VideoView
{
    private boolean started = false ;
    /**
     * Buffer that getLocalVisibleRect refills on every getVisiblePercent call.
     */
    private Rect visibleRect = new Rect() ;
    /**
     * Playback position in milliseconds. Set by setup and by the scroll listeners when they pause,
     * and read when they resume.
     */
    int position ;
    /**
     * Reset to false by each setup call and set to true by a touch listener when it opens
     * VideoActivity.
     */
    boolean addVisible ;
    
    public VideoBanner (Context context){
        super( context ) ;
        
    }
    
    public VideoBanner (Context context , AttributeSet attrs){
        super( context , attrs ) ;
    }
    
    public VideoBanner (Context context , AttributeSet attrs , int defStyleAttr){
        super( context , attrs , defStyleAttr ) ;
    }
    
    
    /**
     * The rect is in the view's own coordinates, so a top above 0 means rows at the top are
     * hidden.
     */
    private boolean hasTopClip (){
        return visibleRect.top > 0 ;
    }
    
    private boolean hasBottomClip (int height){
        return visibleRect.bottom > 0 && visibleRect.bottom < height ;
    }
    
    // Percentage of the view's height that is currently visible
    public int getVisiblePercent (View v){
        // getLocalVisibleRect returns false when no part of the view is on screen, which gives 0.
        if ( !v.getLocalVisibleRect( visibleRect ) ) {
            return 0 ;
        }
        int h = v.getHeight() ;
        int pct = 100 ;
        try{
            // For a 400-pixel view with top 100 the result is 300*100/400 = 75; with no top clip
            // and bottom 150 it is 15000/400 = 37 after truncation; an unclipped view stays at
            // 100. If a division throws, the trace is printed and 100 is returned.
            if ( hasTopClip() ) {
                pct = ( h - visibleRect.top ) * 100 / h ;
            }else if ( hasBottomClip(h) ) {
                pct = visibleRect.bottom * 100 / h ;
            }
        }catch (Exception e){e.printStackTrace();}
        return pct ;
    }
    
    
    /**
     * Seeks to the argument rather than to the position field.
     */
    public void resumeIfVisible (int position){
        if ( getVisiblePercent( this ) >= 50 ) {
            requestFocus() ;
            seekTo(position);
            start() ;
        }
        
    }
    
    
    /**
     * The listeners read visibility and position through this instance, but video is the view that
     * gets sized, played and paused.
     */
    public void setupScrollVideo(final Context context , final Banner item , NestedScrollView scrollView , final VideoBanner video , final int screenWidth , final int screenHeight , final Activity activity , final ActiveActivityListener listener , int position){
        this.position = position;
        addVisible = false ;
        
        // Source, target and background URLs without "http" are prefixed on the Banner itself
        // before the network check, so they change even when the view collapses.
        if (!item.getUrlSource().contains("http")){
            item.setUrlSource("http://"+item.getUrlSource());
        }
    
        if (!item.getUrlTarget().contains("http")){
            item.setUrlTarget("http://"+item.getUrlTarget());
        }
    
        if (!item.getUrlBackground().contains("http")){
            item.setUrlBackground("http://"+item.getUrlBackground());
        }
        
        if ( ImpressionStats.isNetworkAvailable( context ) ){
            try{
                String videoPath = item.getUrlSource() ;
                MediaController mc = new MediaController(context);
                video.setVideoURI(Uri.parse(videoPath));
                mc.setVisibility(View.GONE);
                
                float scale = Math.min( ( screenWidth / ( float ) item.getWidth() ) , ( screenWidth / ( float ) item.getHeight() ) ) ;
                // For a 1280x720 item on a 1080 screen, scale is min(0.84375, 1.5), and the height
                // becomes 607.5 rounded to 608.
                int width = Math.round( item.getWidth() * scale ) ;
                int height = Math.round( item.getHeight() * scale ) ;
                video.getLayoutParams().height = height ;
                
                
                // VideoView holds the seek and start as targets until the media is prepared, which
                // is why they can come before the prepared listener is set.
                video.seekTo( position );
                video.start();
                
                video.setOnPreparedListener(new VideoPreparedListener(this, video, screenWidth, screenHeight, context, item, activity));
                video.setOnErrorListener(new VideoErrorListener(this));
                // setOnScrollChangeListener replaces any earlier listener, so only the banner set
                // up last on this scroll view is tracked.
                scrollView.setOnScrollChangeListener( new NestedScrollListener(this, video));
                
                
            }catch (Exception e){e.printStackTrace();}
        }else {
            // Without network the view collapses to zero height and no listeners are attached.
            video.getLayoutParams().height = 0;
            Log.i( "picture_height" , String.valueOf(video.getLayoutParams().height) );
        }
        
    }
    
    
    /**
     * Follows the same steps as setupScrollVideo, but uses the recycler listener classes.
     */
    public void setupRecyclerVideo(final Context context , final Banner item , RecyclerView scrollView , final VideoBanner video , final int screenWidth , final int screenHeight , final Activity activity , final ActiveActivityListener listener , int position){
        this.position = position;
        addVisible = false ;
        
        if (!item.getUrlSource().contains("http")){
            item.setUrlSource("http://"+item.getUrlSource());
        }
    
        if (!item.getUrlTarget().contains("http")){
            item.setUrlTarget("http://"+item.getUrlTarget());
        }
    
        if (!item.getUrlBackground().contains("http")){
            item.setUrlBackground("http://"+item.getUrlBackground());
        }
        
        if ( ImpressionStats.isNetworkAvailable( context ) ){
            try{
                String videoPath = item.getUrlSource() ;
                MediaController mc = new MediaController(context);
                video.setVideoURI(Uri.parse(videoPath));
                mc.setVisibility(View.GONE);
                
                float scale = Math.min( ( screenWidth / ( float ) item.getWidth() ) , ( screenWidth / ( float ) item.getHeight() ) ) ;
                int width = Math.round( item.getWidth() * scale ) ;
                int height = Math.round( item.getHeight() * scale ) ;
                video.getLayoutParams().height = height ;
    
    
                video.seekTo( position );
                video.start();
    
                video.setOnPreparedListener(new RecyclerPreparedListener(this, video, screenWidth, screenHeight, context, item, activity));
                video.setOnErrorListener(new RecyclerErrorListener(this));
                // addOnScrollListener adds rather than replaces, so earlier listeners stay
                // registered on the RecyclerView.
                scrollView.addOnScrollListener( new RecyclerScrollListener(this, video));
                
                
            }catch (Exception e){e.printStackTrace();}
        }else {
            video.getLayoutParams().height = 0;
            Log.i( "picture_height" , String.valueOf(video.getLayoutParams().height) );
        }
        
    }
    
    
    public boolean isAddVisible (){
        return addVisible ;
    }
    
    public void setAddVisible (boolean addVisible){
        this.addVisible = addVisible ;
    }
    
    
    
}
