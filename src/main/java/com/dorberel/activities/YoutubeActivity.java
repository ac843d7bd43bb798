package com.dorberel.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import campaign.AnimResources;
import campaign.ColorResources;
import campaign.IdResources;
import campaign.LayoutResources;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import c.a.a.j_2;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the commercial VideoView first. After a configuration change, it hides the commercial and
 * initialises the YouTube player with the "youtubeUrl" value.
 */
public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView playerView;
    YouTubePlayer.OnInitializedListener playerListener;
    Context activityContext;
    Banner banner;
    ImageView closeButton;
    private ImageView mainImage;
    VideoView commercialVideo;
    TextView delayCounter;
    int remainingDelay;
    CountDownTimer delayTimer;
    RelativeLayout commercialLayout;
    String apiKey;
    boolean configurationChanged = false;
    private String youtubeUrl;
    private YouTubePlayer.c_2 playerStateListener = new YoutubePlayerStateListener(this);
    private YouTubePlayer.d_2 playbackListener = new YoutubePlaybackListener(this);

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The error dialog is shown for every failure, with request code 1, unlike
        // YoutubeStreamActivity, which checks isUserRecoverableError first.
        errorReason.getErrorDialog(this, 1).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.a(1);
        player.b(4);
        player.b(2);
        player.a(this.playbackListener);
        player.a(this.playerStateListener);
        // With no URL, the player is left as configured. A fresh player receives the URL, while a
        // restored player only receives pa().
        if (this.youtubeUrl != null) {
            if (!wasRestored) {
                player.a(this.youtubeUrl);
            } else {
                player.pa();
            }
        }

    }

    public void openLink(String link, Context cx) {
        if (Build.VERSION.SDK_INT >= 24) {
            b.c.a.j.a_2 builder = new b.c.a.j.a_2();
            builder.a(b.g.a.a_2.a(cx, ColorResources.main_color_red));
            builder.a(cx, AnimResources.enter_from_right, AnimResources.exit_to_left);
            builder.a().a(cx, Uri.parse(link));
        } else {
            Intent intent = new Intent(this.getApplicationContext(), WebActivity.class);
            intent.putExtra("link", link);
            this.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.remainingDelay == 0) {
            finish();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While this flag is true, onResume takes the player branch instead of playing the
        // commercial.
        this.configurationChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, otherwise the
        // framework throws.
        this.getWindow().requestFeature(1);
        this.setContentView(LayoutResources.activity_youtube_frame);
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
        // All setup runs in onResume, so views, extras and listeners are bound again on every
        // resume.
        this.playerView = (YouTubePlayerView) this.findViewById(IdResources.youTubePlayerView);
        this.activityContext = this;
        this.playerListener = this;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("youtubeUrl")) {
            this.youtubeUrl = extras.getString("youtubeUrl");
            this.apiKey = extras.getString("googleApyKey");
            this.banner = (Banner) this.getIntent().getSerializableExtra("banner");
        }

        this.commercialLayout = (RelativeLayout) this.findViewById(IdResources.commerical);
        this.commercialVideo = (VideoView) this.findViewById(IdResources.commercial_video);
        MediaController videoController = new MediaController(this);
        Uri uri = Uri.parse(this.banner.getUrlSource());
        this.commercialVideo.setVideoURI(uri);
        videoController.setVisibility(8);
        this.commercialVideo.setMediaController(videoController);
        // Uses the banner's raw height in pixels; VideoActivity instead scales the height to the
        // screen width.
        this.commercialVideo.getLayoutParams().height = this.banner.getHeight();
        this.closeButton = (ImageView) this.findViewById(IdResources.close_button);
        this.delayCounter = (TextView) this.findViewById(IdResources.delay_counter);

        this.closeButton.setVisibility(8);
        this.delayCounter.setVisibility(8);

        this.mainImage = (ImageView) this.findViewById(IdResources.main_layout);
        c.a.a.d_2 request = j_2.b(this.activityContext).a(this.banner.getUrlBackground() + "?pic=" + this.banner.getUrlTs());
        request.a_8(new c.a.a.i.c_2(this.banner.getUrlTs()));
        request.a(this.mainImage);
        this.mainImage.setOnClickListener(new YoutubeLinkClickListener(this));
        this.commercialVideo.setOnClickListener(new YoutubeSecondaryLinkClickListener(this));
        // Align the commercial to the top, centre or bottom depending on the banner's placement value
        if (this.banner.getPrerollBetweenCount().equals("0")) {
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) this.commercialVideo.getLayoutParams();
            topParams.addRule(10, -1);
            this.commercialVideo.setLayoutParams(topParams);
        } else if (this.banner.getPrerollBetweenCount().equals("1")) {
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) this.commercialVideo.getLayoutParams();
            centerParams.addRule(13, -1);
            this.commercialVideo.setLayoutParams(centerParams);
        } else if (this.banner.getPrerollBetweenCount().equals("2")) {
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) this.commercialVideo.getLayoutParams();
            bottomParams.addRule(12, -1);
            this.commercialVideo.setLayoutParams(bottomParams);
        }

        // After a configuration change, the commercial is paused and hidden and the player is
        // initialised. Otherwise the commercial resumes from ImpressionStats.impressionCount.
        if (this.configurationChanged) {
            this.commercialVideo.pause();
            this.commercialVideo.setVisibility(8);
            this.commercialLayout.setVisibility(8);
            this.configurationChanged = true;
            this.playerView.initialize(this.apiKey, this.playerListener);
        } else {
            this.commercialVideo.seekTo(ImpressionStats.impressionCount);
            this.commercialVideo.start();
            this.commercialVideo.setOnPreparedListener(new YoutubePreparedListener(this));
            this.commercialVideo.setOnCompletionListener(new YoutubeCompletionListener(this));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
