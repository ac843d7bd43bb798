package campaign;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorberel.activities.YoutubeStreamActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import campaign.model.Banner;
import campaign.stats.ImpressionStats;

/**
 * Loads the stream banner's thumbnail once the thumbnail view is initialised; a tap counts the
 * click ("4") and plays the video in YoutubeStreamActivity.
 */
class StreamThumbnailListener implements YouTubeThumbnailView.OnInitializedListener, View.OnClickListener {

	final Context context;
	final Banner banner;
	final String videoId;
	final String apiKey;

	StreamThumbnailListener(Context context, Banner banner, String videoId, String apiKey) {
		this.context = context;
		this.banner = banner;
		this.videoId = videoId;
		this.apiKey = apiKey;
	}

	@Override
	public void onInitializationSuccess(YouTubeThumbnailView view, final YouTubeThumbnailLoader loader) {
		loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
			@Override
			public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String id) {
				loader.release();
			}

			@Override
			public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason reason) {
				loader.release();
			}
		});
		loader.setVideo(videoId);
	}

	@Override
	public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
	}

	@Override
	public void onClick(View view) {
		ImpressionStats.recordImpression(context, banner, "4");
		Intent intent = new Intent(context, YoutubeStreamActivity.class);
		intent.putExtra("KEY_VIDEO_ID", videoId);
		intent.putExtra("googleApyKey", apiKey);
		context.startActivity(intent);
	}
}
