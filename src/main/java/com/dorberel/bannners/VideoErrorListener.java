/*
 * Media error handler for scroll-view video banners. It logs and returns true, which marks the
 * error as handled so the completion callback does not run.
 */
package com.dorberel.bannners;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    final VideoBanner owner;

    VideoErrorListener (VideoBanner owner){
        this.owner = owner;
    }
    
    @Override
    public boolean onError (MediaPlayer mp , int what , int extra)
    {
        Log.d("video", "setOnErrorListener ");
        return true;
    }
}
