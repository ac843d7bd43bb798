/*
 * Plays a video commercial from the intent's banner over a background image, and can switch to a
 * YouTube player for the "youtubeUrl" extra. onCreate only sets the layout, and all other setup
 * runs in onResume, so views and extras are looked up again on every resume. onResume then either
 * starts the commercial from ImpressionStats.impressionCount or, once onConfigurationChanged has
 * set configurationChanged, hides the commercial and initializes the player.
 * onInitializationSuccess sets the fullscreen flags and listeners, then loads or resumes the
 * video. Back finishes the activity only while remainingDelay is 0.
 */
package com.dorberel.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torsarel.municipal.R;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView playerView;
    YouTubePlayer.OnInitializedListener playerListener;
    Context activityContext;
    Banner banner;
    ImageView closeButton;
    private ImageView mainImage;
    VideoView commercialVideo;
    TextView delayCounter;
    /**
     * onBackPressed finishes the activity only while this is 0.
     */
    int remainingDelay;
    CountDownTimer delayTimer;
    RelativeLayout commercialLayout;
    String apiKey;
    /**
     * Set by onConfigurationChanged and never set to false in this class. Once it is true, every
     * later onResume takes the player branch instead of playing the commercial.
     */
    boolean configurationChanged = false;
    private String youtubeUrl;
    /**
     * Registered as the playback event listener on each initialized player.
     */
    private YouTubePlayer.PlaybackEventListener playerStateListener = new YoutubePlayerStateListener(this);
    /**
     * Registered as the player state change listener on each initialized player.
     */
    private YouTubePlayer.PlayerStateChangeListener playbackListener = new YoutubePlaybackListener(this);

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Every initialization failure shows the library's error dialog with request code 1;
        // nothing retries here.
        errorReason.getErrorDialog(this, 1).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setFullscreenControlFlags(1);
        player.addFullscreenControlFlag(4);
        player.addFullscreenControlFlag(2);
        player.setPlayerStateChangeListener(this.playbackListener);
        player.setPlaybackEventListener(this.playerStateListener);
        // With no URL, the player is left as configured. A fresh player receives the URL, while a
        // restored player only receives play().
        if (this.youtubeUrl != null) {
            if (!wasRestored) {
                player.loadVideo(this.youtubeUrl);
            } else {
                player.play();
            }
        }

    }

    /**
     * Works the same way as VideoActivity.openLink: a Custom Tab from API 24, otherwise
     * WebActivity with the "link" extra. cx is used only on the Custom Tab branch.
     */
    public void openLink(String link, Context cx) {
        if (Build.VERSION.SDK_INT >= 24) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(cx, R.color.main_color_red));
            builder.setStartAnimations(cx, R.anim.enter_from_right, R.anim.exit_to_left);
            builder.build().launchUrl(cx, Uri.parse(link));
        } else {
            Intent intent = new Intent(this.getApplicationContext(), WebActivity.class);
            intent.putExtra("link", link);
            this.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.remainingDelay == 0) {
            finish();
        }

    }

    /**
     * Only records the change; the next onResume reads the flag to switch from the commercial to
     * the YouTube player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.configurationChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request must come before setContentView, because Android throws if it
        // runs after content has been added.
        this.getWindow().requestFeature(1);
        this.setContentView(R.layout.activity_youtube_frame);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.playerView = (YouTubePlayerView) this.findViewById(R.id.youTubePlayerView);
        this.activityContext = this;
        this.playerListener = this;
        Bundle extras = this.getIntent().getExtras();
        // apiKey and banner are taken only from intents that carry "youtubeUrl".
        if (extras != null && extras.containsKey("youtubeUrl")) {
            this.youtubeUrl = extras.getString("youtubeUrl");
            this.apiKey = extras.getString("googleApyKey");
            this.banner = (Banner) this.getIntent().getSerializableExtra("banner");
        }

        this.commercialLayout = (RelativeLayout) this.findViewById(R.id.commerical);
        this.commercialVideo = (VideoView) this.findViewById(R.id.commercial_video);
        MediaController videoController = new MediaController(this);
        Uri uri = Uri.parse(this.banner.getUrlSource());
        this.commercialVideo.setVideoURI(uri);
        videoController.setVisibility(View.GONE);
        this.commercialVideo.setMediaController(videoController);
        // The commercial height is the banner height as given, with no scaling to the screen.
        this.commercialVideo.getLayoutParams().height = this.banner.getHeight();
        this.closeButton = (ImageView) this.findViewById(R.id.close_button);
        this.delayCounter = (TextView) this.findViewById(R.id.delay_counter);

        this.closeButton.setVisibility(View.GONE);
        this.delayCounter.setVisibility(View.GONE);

        this.mainImage = (ImageView) this.findViewById(R.id.main_layout);
        // The timestamp goes into both the query and the Glide signature, so a changed timestamp
        // bypasses the cached image.
        DrawableTypeRequest<String> request = Glide.with(this.activityContext).load(this.banner.getUrlBackground() + "?pic=" + this.banner.getUrlTs());
        request.signature(new StringSignature(this.banner.getUrlTs()));
        request.into(this.mainImage);
        this.mainImage.setOnClickListener(new YoutubeLinkClickListener(this));
        this.commercialVideo.setOnClickListener(new YoutubeSecondaryLinkClickListener(this));
        // Align the commercial to the top, centre or bottom depending on the banner's placement value
        if (this.banner.getVideoPosition().equals("0")) {
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) this.commercialVideo.getLayoutParams();
            topParams.addRule(10, -1);
            this.commercialVideo.setLayoutParams(topParams);
        } else if (this.banner.getVideoPosition().equals("1")) {
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) this.commercialVideo.getLayoutParams();
            centerParams.addRule(13, -1);
            this.commercialVideo.setLayoutParams(centerParams);
        } else if (this.banner.getVideoPosition().equals("2")) {
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) this.commercialVideo.getLayoutParams();
            bottomParams.addRule(12, -1);
            this.commercialVideo.setLayoutParams(bottomParams);
        }

        // Chooses between two screens. After a configuration change, the commercial is stopped and
        // hidden and the YouTube player is initialized. Otherwise only the commercial runs, and
        // the player is not initialized in this method.
        if (this.configurationChanged) {
            this.commercialVideo.pause();
            this.commercialVideo.setVisibility(View.GONE);
            this.commercialLayout.setVisibility(View.GONE);
            this.configurationChanged = true;
            this.playerView.initialize(this.apiKey, this.playerListener);
        } else {
            // Seeks to the position shared with VideoActivity through
            // ImpressionStats.impressionCount before starting.
            this.commercialVideo.seekTo(ImpressionStats.impressionCount);
            this.commercialVideo.start();
            // These listeners are set on every resume, replacing the ones set before.
            this.commercialVideo.setOnPreparedListener(new YoutubePreparedListener(this));
            this.commercialVideo.setOnCompletionListener(new YoutubeCompletionListener(this));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
