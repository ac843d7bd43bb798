/*
 * Plays a video commercial described by the intent's "banner" extra over a Glide-loaded background
 * image, and can open a link in a Custom Tab or in WebActivity. onCreate reads the extras, scales
 * the video height from the "screenWidth" extra, hides both button rows and the close button, and
 * hands clicks, preparation and completion to helper listener classes constructed with this
 * activity. The playback position is shared through the static ImpressionStats.impressionCount:
 * onCreate and onResume read it, and onBackPressed writes the current position back before
 * finishing.
 */
package com.dorberel.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsarel.municipal.R;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class VideoActivity extends AppCompatActivity {
    ImageView replayButton;
    ImageView seeMoreButton;
    ImageView closeButton;
    /**
     * Playback position in milliseconds. It starts from ImpressionStats.impressionCount and is
     * overwritten with the VideoView position when back is pressed.
     */
    int stopPosition;
    /**
     * Only read by onBackPressed, where any value other than 0 makes back do nothing.
     */
    private int stage;
    private TextView replayText;
    private TextView seeMoreText;
    VideoView videoView;
    private RelativeLayout commercialLayout;
    Banner banner;
    Context activityContext;
    ImageView mainImage;
    LinearLayout firstButtonsLayout;
    LinearLayout secondButtonsLayout;
    /**
     * Set from the caller's "screenWidth" extra. It stays 0 when the extra is absent, which makes
     * both scale factors in onCreate 0.
     */
    private int screenWidth = 0;

    /**
     * From API 24 the link opens in a Custom Tab. Below that, it opens in WebActivity,
     * which reads it from the "link" extra.
     */
    public void openLink(String link, Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.main_color_red));
            builder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
            builder.build().launchUrl(context, Uri.parse(link));
        } else {
            // The context argument is used only on the Custom Tab branch. This branch always
            // starts WebActivity from this activity, so it opens in the current task.
            Intent intent = new Intent(this.getApplicationContext(), WebActivity.class);
            intent.putExtra("link", link);
            this.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless stage is 0. The position goes into the static
        // ImpressionStats.impressionCount, so a later seek can resume from it, and is also
        // returned as the "stopPosition" result extra.
        if (this.stage == 0) {
            this.stopPosition = this.videoView.getCurrentPosition();
            ImpressionStats.impressionCount = this.stopPosition;
            ImpressionStats.enabled = true;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("stopPosition", this.stopPosition);
            // -1 is Activity.RESULT_OK.
            this.setResult(-1, returnIntent);
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video);
        // Seeds the position from the shared static value; onResume seeks to the same value.
        this.stopPosition = ImpressionStats.impressionCount;
        // onCreate needs the "banner" extra, because every later step in this method reads from
        // it.
        this.banner = (Banner) this.getIntent().getSerializableExtra("banner");
        this.activityContext = this;
        this.screenWidth = this.getIntent().getIntExtra("screenWidth", 0);
        this.commercialLayout = (RelativeLayout) this.findViewById(R.id.commerical);
        this.videoView = (VideoView) this.findViewById(R.id.video_banner);
        MediaController videoController = new MediaController(this);
        Uri uri = Uri.parse(this.banner.getUrlSource());
        this.videoView.setVideoURI(uri);
        // The controller is attached but hidden.
        videoController.setVisibility(View.GONE);
        this.videoView.setMediaController(videoController);
        // Both factors divide screenWidth, and the smaller one wins. For screenWidth 1080 and a
        // 540x300 banner: widthFactor 2.0, heightFactor 3.6, minimum 2.0, so finalWidth is 1080
        // and finalHeight is 600. Only the height is written into the layout params.
        float widthFactor = (float) this.screenWidth / (float) this.banner.getWidth();
        float heightFactor = (float) this.screenWidth / (float) this.banner.getHeight();
        float minimumFactor = Math.min(widthFactor, heightFactor);
        int finalWidth = Math.round((float) this.banner.getWidth() * minimumFactor);
        int finalHeight = Math.round((float) this.banner.getHeight() * minimumFactor);
        android.view.ViewGroup.LayoutParams params = this.videoView.getLayoutParams();
        params.height = finalHeight;
        this.closeButton = (ImageView) this.findViewById(R.id.close_button);
        this.firstButtonsLayout = (LinearLayout) this.findViewById(R.id.linear1);
        this.secondButtonsLayout = (LinearLayout) this.findViewById(R.id.linear2);
        this.replayButton = (ImageView) this.findViewById(R.id.replay_btn);
        this.seeMoreButton = (ImageView) this.findViewById(R.id.see_more_btn);
        this.replayText = (TextView) this.findViewById(R.id.replay_txt);
        this.seeMoreText = (TextView) this.findViewById(R.id.see_more_txt);
        this.mainImage = (ImageView) this.findViewById(R.id.main_layout);
        // The "?pic=" query and the Glide signature both use getUrlTs, so a new timestamp makes
        // Glide fetch a new image instead of reusing its cached copy.
        DrawableTypeRequest<String> request = Glide.with(this.activityContext).load(this.banner.getUrlBackground() + "?pic=" + this.banner.getUrlTs());
        request.signature(new StringSignature(this.banner.getUrlTs()));
        request.into(this.mainImage);
        // Both button rows start hidden here, and onResume hides them again every time the
        // activity returns.
        this.firstButtonsLayout.setVisibility(View.GONE);
        this.secondButtonsLayout.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.GONE);
        this.commercialLayout.setOnClickListener(new VideoButtonClickListener(this));
        this.mainImage.setOnClickListener(new VideoSecondaryButtonClickListener(this));
        // Align the commercial to the top, centre or bottom depending on the banner's placement value
        if (this.banner.getVideoPosition().equals("0")) {
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) this.commercialLayout.getLayoutParams();
            topParams.addRule(10, -1);
            this.commercialLayout.setLayoutParams(topParams);
        } else if (this.banner.getVideoPosition().equals("1")) {
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) this.commercialLayout.getLayoutParams();
            centerParams.addRule(13, -1);
            this.commercialLayout.setLayoutParams(centerParams);
        } else if (this.banner.getVideoPosition().equals("2")) {
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) this.commercialLayout.getLayoutParams();
            bottomParams.addRule(12, -1);
            this.commercialLayout.setLayoutParams(bottomParams);
        }

        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setOnClickListener(new VideoOverlayClickListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.videoView.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), 17170445));
        this.firstButtonsLayout.setVisibility(View.GONE);
        this.secondButtonsLayout.setVisibility(View.GONE);
        // Each resume seeks to the shared ImpressionStats.impressionCount before starting, so
        // playback continues from the last position stored there.
        this.videoView.seekTo(ImpressionStats.impressionCount);
        this.videoView.start();
    }

}
