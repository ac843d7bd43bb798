// Stand-in for the YouTube Android Player API: a thumbnail view is a plain ImageView here; its
// loader keeps the video id and reports it loaded (no thumbnail can be fetched from YouTube
// here); release() has no connection to close.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    private String videoId;

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video whose thumbnail this view was asked to show. */
    public String getVideoId() {
        return videoId;
    }

    public void initialize(String developerKey, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new YouTubeThumbnailLoader() {
                    private OnThumbnailLoadedListener loadedListener;

                    @Override
                    public void setVideo(String id) {
                        videoId = id;
                        if (loadedListener != null) {
                            // Reported loaded at once with no image set, where the real loader
                            // fetches the thumbnail and shows it before calling back.
                            loadedListener.onThumbnailLoaded(YouTubeThumbnailView.this, id);
                        }
                    }

                    @Override
                    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                        loadedListener = listener;
                    }

                    @Override
                    public void release() {
                    }
                });
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
