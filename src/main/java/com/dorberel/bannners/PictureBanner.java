/*
 * Image view that shows a campaign banner picture. loadBanner sizes the view, loads the image with
 * Glide and attaches a BannerClickListener for taps and an ImpressionTracker, which reads and
 * writes shownAt and impressed. Without network it collapses to zero height instead. Every
 * constructor sets adjustViewBounds and FIT_XY scaling.
 */
package com.dorberel.bannners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import campaign.ActiveActivityListener;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

public class PictureBanner extends AppCompatImageView
{
    
    /**
     * Milliseconds since the epoch when the view last attached to a window, written by
     * ImpressionTracker.
     */
    long shownAt ;
    boolean impressed=false ;
    
    public PictureBanner (Context context){
        super( context ) ;
        this.setAdjustViewBounds( true ) ;
        this.setScaleType( ImageView.ScaleType.FIT_XY ) ;
        
        
    }
    
    public PictureBanner (Context context , AttributeSet attrs){
        super( context , attrs ) ;
        
        this.setAdjustViewBounds( true ) ;
        this.setScaleType( ImageView.ScaleType.FIT_XY ) ;
    }
    
    public PictureBanner (Context context , AttributeSet attrs , int defStyleAttr){
        super( context , attrs , defStyleAttr ) ;
        
        this.setAdjustViewBounds( true ) ;
        this.setScaleType( ImageView.ScaleType.FIT_XY ) ;
    }
    
    
    public void loadBanner (Context context , Banner item , View view , int screenWidth , ActiveActivityListener listener){
    
        
        // Both branches write getLayoutParams().height, so the view must already have layout
        // params when this is called.
        if ( ImpressionStats.isNetworkAvailable( context ) ){
    
    
            this.setAdjustViewBounds( true ) ;
            this.setScaleType( ImageView.ScaleType.FIT_XY ) ;
    
            // Scale the banner to fit the screen width, keeping its aspect ratio
            float scale = Math.min( ( screenWidth / ( float ) item.getWidth() ) , ( screenWidth / ( float ) item.getHeight() ) ) ;
            // For a 600x300 item on a 1080-wide screen, scale is min(1.8, 3.6) = 1.8, which gives
            // 1080x540; only the height goes into the layout params.
            int width = Math.round( item.getWidth() * scale ) ;
            int height = Math.round( item.getHeight() * scale ) ;
    
            this.getLayoutParams().height = height ;
    
            if (!item.getUrlSource().contains("http")){
                item.setUrlSource("http://"+item.getUrlSource());
            }
    
            // urlTs is appended as a query parameter and also used as the Glide cache signature,
            // so a new value loads a fresh image instead of the cached one.
            DrawableTypeRequest<String> imageRequest = Glide.with(context).load(item.getUrlSource()+"?pic="+item.getUrlTs());
            imageRequest.signature(new StringSignature(item.getUrlTs()));
            imageRequest.into(this);
    
            if(!item.getUrlTarget().contains("http")){
                item.setUrlTarget("http://"+item.getUrlTarget());
            }
    
    
            setOnClickListener(new BannerClickListener(this, context, item, listener));
    
            // Each call adds another tracker, and trackers from earlier calls on the same view
            // stay registered.
            addOnAttachStateChangeListener(new ImpressionTracker(this));
    
    
        }else
        this.getLayoutParams().height = 0 ;
    }
    
    
    
    
    
    
    
    
    
    
    
    
}
