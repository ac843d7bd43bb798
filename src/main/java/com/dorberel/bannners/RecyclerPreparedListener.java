/*
 * Runs once the recycler video banner's media is prepared: it mutes and loops playback and only
 * then installs the RecyclerTouchListener, so taps before preparation open nothing. The stored
 * sizes, context, item and activity are read by that touch listener when it launches the
 * full-screen player.
 */
package com.dorberel.bannners;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import campaign.model.Banner;

class RecyclerPreparedListener implements MediaPlayer.OnPreparedListener
{
    final VideoBanner owner;
    final VideoBanner video;
    /**
     * Receives the screen width and height passed to setupRecyclerVideo.
     */
    final int width;
    final int height;
    final Context context;
    final Banner item;
    final Activity activity;

    RecyclerPreparedListener (VideoBanner owner , VideoBanner video , int width , int height , Context context , Banner item , Activity activity){
        this.owner = owner;
        this.video = video;
        this.width = width;
        this.height = height;
        this.context = context;
        this.item = item;
        this.activity = activity;
    }
    
    @Override
    public void onPrepared (MediaPlayer mp)
    {
        mp.setVolume( 0 , 0 ) ;
        mp.setLooping(true);
        
        video.setOnTouchListener(new RecyclerTouchListener(this));
    }
}
