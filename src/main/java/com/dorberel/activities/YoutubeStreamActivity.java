/*
 * Plays a YouTube video by id using the YouTube player library. onCreate reads "KEY_VIDEO_ID" and
 * the API key from the intent and initializes the player view with this activity as the callback.
 * onInitializationSuccess then sets the fullscreen flags and listeners, and either loads the id
 * or, for a restored player, calls play(). onStop and onResume share a pair of flags: after a stop
 * that finds wasStopped set, the next resume initializes the player again.
 */
package com.dorberel.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;

import com.torsarel.municipal.R;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeStreamActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView playerView;
    private boolean wasStopped = false;
    /**
     * Set by onStop when wasStopped is true, and cleared by onResume after it initializes the
     * player again.
     */
    private boolean resumeNeeded = false;
    private boolean pendingPlay = false;
    private YouTubePlayer.OnInitializedListener playerListener;
    private YouTubePlayer.PlaybackEventListener playerStateListener = new YoutubeStreamPlayerStateListener(this);
    private YouTubePlayer.PlayerStateChangeListener playbackListener = new YoutubeStreamPlaybackListener(this);
    private String videoId;
    /**
     * Stays empty when the intent lacks "KEY_VIDEO_ID", since the key is read only together with
     * the id.
     */
    private String apiKey = "";
    private Context activityContext;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable failures show the library's error dialog (request code 1). Any
        // other failure leaves the screen with no player and no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, 1).show();
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setFullscreenControlFlags(1);
        player.addFullscreenControlFlag(4);
        player.addFullscreenControlFlag(2);
        player.setPlayerStateChangeListener(this.playbackListener);
        player.setPlaybackEventListener(this.playerStateListener);
        // With no video id, the player is left as configured. A fresh player receives the id,
        // while a restored player only receives play().
        if (this.videoId != null) {
            if (!wasRestored) {
                player.loadVideo(this.videoId);
            } else {
                player.play();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as with any window feature request.
        this.getWindow().requestFeature(1);
        this.setContentView(R.layout.activity_stream_youtube);
        this.activityContext = this;
        this.playerListener = this;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("KEY_VIDEO_ID")) {
            this.videoId = extras.getString("KEY_VIDEO_ID");
            this.apiKey = extras.getString("googleApyKey");
        }

        this.playerView = (YouTubePlayerView) this.findViewById(R.id.youTubePlayerView);
        // The video is loaded only later, when the library calls onInitializationSuccess.
        this.playerView.initialize(this.apiKey, this.playerListener);
    }

    @Override
    protected void onDestroy() {
        Log.d("stanje", "destroyed");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same key and listener, so onInitializationSuccess runs again to load or resume
        // the video.
        if (this.resumeNeeded) {
            this.playerView.initialize(this.apiKey, this.playerListener);
            this.resumeNeeded = false;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // wasStopped is reset here, so one stop leads to at most one re-initialization.
        if (this.wasStopped) {
            this.resumeNeeded = true;
            this.wasStopped = false;
        }

    }

}
