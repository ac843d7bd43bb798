/*
 * Each constructor fills a different subset of fields, and load picks the action from which one is
 * set, tested in the order video banner, picture banner, video id, fragment manager. The stream
 * constructor binds the thumbnail itself and sets none of those, so load does nothing for it. The
 * resume and playing methods act only on a video banner and do nothing otherwise.
 */
package campaign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberel.activities.YoutubeActivity;
import com.dorberel.bannners.PictureBanner;
import com.dorberel.bannners.VideoBanner;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.StringUtils;

import campaign.model.Banner;

/**
 * Binds one campaign banner to its view or screen: a video banner in a list (RecyclerView or
 * NestedScrollView host), a picture banner, a YouTube stream thumbnail (type "5", bound at once),
 * the preroll before a YouTube video (type "3", YoutubeActivity) or the game interstitial (type
 * "4", GameBannerDialog). The screen size comes from the "sWidth"/"sHeight" values.
 * <p>
 * The callers start the loader under several names (load, start, show, setDisplayMode, setType,
 * loadAd) with 0, 1 or 5; the value is not used. The video flag (set while the full-screen video
 * ad is open) and the resume at a position are likewise reached under several names.
 */
public class BannerAdLoader {

	/**
	 * Set by every constructor except the interstitial one, which leaves it null.
	 */
	private Context context;
	private Banner banner;
	private VideoBanner videoBanner;
	private PictureBanner pictureBanner;
	private ActiveActivityListener listener;
	private RecyclerView recyclerView;
	private NestedScrollView scrollView;
	private Activity activity;
	/**
	 * Playback start in milliseconds, forwarded to the video setup calls.
	 */
	private int position;
	private String apiKey;
	/**
	 * Non-null only from the preroll constructor, which is how load recognizes that path.
	 */
	private String videoId;
	/**
	 * Non-null only from the interstitial constructor.
	 */
	private FragmentManager fragmentManager;

	/** Video banner in a RecyclerView, starting at position ms. */
	public BannerAdLoader(Context context, Banner banner, VideoBanner videoBanner, ActiveActivityListener listener, RecyclerView recyclerView, Activity activity, int position) {
		this.context = context;
		this.banner = banner;
		this.videoBanner = videoBanner;
		this.listener = listener;
		this.recyclerView = recyclerView;
		this.activity = activity;
		this.position = position;
	}

	/** Video banner in a NestedScrollView, starting at position ms. */
	public BannerAdLoader(Context context, Banner banner, VideoBanner videoBanner, ActiveActivityListener listener, NestedScrollView scrollView, Activity activity, int position) {
		this.context = context;
		this.banner = banner;
		this.videoBanner = videoBanner;
		this.listener = listener;
		this.scrollView = scrollView;
		this.activity = activity;
		this.position = position;
	}

	/** Picture banner; its click opens the target through the listener. */
	public BannerAdLoader(Context context, Banner banner, PictureBanner pictureBanner, ActiveActivityListener listener) {
		this.context = context;
		this.banner = banner;
		this.pictureBanner = pictureBanner;
		this.listener = listener;
	}

	/**
	 * Stream banner: shows the thumbnail of the banner's YouTube video (url_source, an id or a
	 * "watch?v=" link) and opens it in YoutubeStreamActivity on a tap.
	 */
	public BannerAdLoader(Context context, Banner banner, YouTubeThumbnailView thumbnailView, String apiKey) {
		this.context = context;
		this.banner = banner;
		this.apiKey = apiKey;
		// The listener gets the bare video id extracted from url_source, and the same object
		// serves as both initializer callback and click handler.
		StreamThumbnailListener streamListener = new StreamThumbnailListener(context, banner, StringUtils.youTubeVideoId(banner.getUrlSource()), apiKey);
		thumbnailView.initialize(apiKey, streamListener);
		thumbnailView.setOnClickListener(streamListener);
	}

	/** Preroll: the banner's commercial, then the YouTube video videoId. */
	public BannerAdLoader(Context context, Banner banner, Activity activity, String apiKey, String videoId) {
		this.context = context;
		this.banner = banner;
		this.activity = activity;
		this.apiKey = apiKey;
		this.videoId = videoId;
	}

	/** Game interstitial (type "4"), shown once: it sets "gameShowed". */
	public BannerAdLoader(FragmentManager fragmentManager, Banner banner) {
		this.fragmentManager = fragmentManager;
		this.banner = banner;
	}

	public void load(int mode) {
		if (videoBanner != null) {
			// Unboxed from stored values, so "sWidth" and "sHeight" must be set before a video
			// banner loads.
			int screenWidth = (Integer) MyApplication.getInstance().getValue("sWidth");
			int screenHeight = (Integer) MyApplication.getInstance().getValue("sHeight");
			// The RecyclerView constructor sets recyclerView; the NestedScrollView one leaves it
			// null, which sends control to the scroll setup.
			if (recyclerView != null) {
				videoBanner.setupRecyclerVideo(context, banner, recyclerView, videoBanner, screenWidth, screenHeight, activity, listener, position);
			} else {
				videoBanner.setupScrollVideo(context, banner, scrollView, videoBanner, screenWidth, screenHeight, activity, listener, position);
			}
		} else if (pictureBanner != null) {
			// Only the width is passed here, unlike the video path, which also passes the height.
			pictureBanner.loadBanner(context, banner, pictureBanner, (Integer) MyApplication.getInstance().getValue("sWidth"), listener);
		} else if (videoId != null) {
			// The extra keys, including the spelling "googleApyKey", must match what
			// YoutubeActivity reads.
			Intent intent = new Intent(context, YoutubeActivity.class);
			intent.putExtra("banner", banner);
			intent.putExtra("youtubeUrl", videoId);
			intent.putExtra("googleApyKey", apiKey);
			// Started from the stored activity, not from context.
			activity.startActivity(intent);
		} else if (fragmentManager != null) {
			// Set before the dialog is added, so the flag is already true even if the transaction
			// is lost.
			MyApplication.getInstance().putValue("gameShowed", true);
			// commitAllowingStateLoss lets the commit go through after the activity saved its
			// state, at the cost that the dialog may not be restored with it.
			fragmentManager.beginTransaction().add(GameBannerDialog.newInstance(banner), "game").commitAllowingStateLoss();
		}
	}

	/**
	 * Alias of load; the mode is passed on and ignored.
	 */
	public void start(int mode) {
		load(mode);
	}

	public void show(int mode) {
		load(mode);
	}

	public void setDisplayMode(int mode) {
		load(mode);
	}

	public void setType(int mode) {
		load(mode);
	}

	public void loadAd(int mode) {
		load(mode);
	}

	/** Resumes the video banner at position ms when at least half of it is visible. */
	public void resume(int position) {
		if (videoBanner != null) {
			videoBanner.resumeIfVisible(position);
		}
	}

	/**
	 * Alias of resume.
	 */
	public void restart(int position) {
		resume(position);
	}

	public void setImpressionCount(int position) {
		resume(position);
	}

	public void trackImpression(int position) {
		resume(position);
	}

	/** Flags the video banner as opened full screen (true) or back in the list (false). */
	public void setPlaying(boolean playing) {
		if (videoBanner != null) {
			videoBanner.setAddVisible(playing);
		}
	}

	/**
	 * Alias of setPlaying; despite the name, true still means the ad is open full screen.
	 */
	public void setStopped(boolean playing) {
		setPlaying(playing);
	}

	public void setActive(boolean playing) {
		setPlaying(playing);
	}

	public void setMuted(boolean playing) {
		setPlaying(playing);
	}

	public boolean isPlaying() {
		// false for every loader that has no video banner.
		return videoBanner != null && videoBanner.isAddVisible();
	}

	public boolean isReady() {
		return isPlaying();
	}

	public boolean isActive() {
		return isPlaying();
	}
}
