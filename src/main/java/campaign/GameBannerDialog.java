package campaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dorberel.bannners.PictureBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import campaign.model.Banner;
import campaign.stats.ImpressionStats;

/**
 * The game interstitial (banner type "4"): the banner picture over the screen with a close
 * button. Showing it counts the view ("3"); a tap on the picture counts the click and opens the
 * target through the host activity (ActiveActivityListener).
 */
public class GameBannerDialog extends DialogFragment {

	static GameBannerDialog newInstance(Banner banner) {
		GameBannerDialog dialog = new GameBannerDialog();
		Bundle args = new Bundle();
		args.putSerializable("banner", banner);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		Banner banner = (Banner) getArguments().getSerializable("banner");

		View view = inflater.inflate(R.layout.game_banner_dialog, container, false);
		PictureBanner picture = (PictureBanner) view.findViewById(R.id.game_banner_picture);
		view.findViewById(R.id.game_banner_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ActiveActivityListener listener = getActivity() instanceof ActiveActivityListener ? (ActiveActivityListener) getActivity() : null;
		picture.loadBanner(context, banner, picture, (Integer) MyApplication.getInstance().getValue("sWidth"), listener);
		ImpressionStats.recordImpression(context, banner, "3");
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
