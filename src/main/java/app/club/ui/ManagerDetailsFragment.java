/*
 * Shows one manager's details (photo, name, nationality, age and position) with localized labels.
 * The Manager arrives serialized in the fragment arguments under "managerObj", and the label terms
 * come from MyApplication's "appTerms" map. The age is derived from the birth date through
 * yearsSince. Missing text fields show "-", and a manager with no pictures gets a placeholder
 * image.
 */
package app.club.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.model.AppTerm;
import app.data.model.Manager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class ManagerDetailsFragment extends Fragment {

    /**
     * Set in onCreateView from the arguments and read throughout that method.
     */
    private Manager manager;

    private LinkedHashMap<String, AppTerm> terms;

    public ManagerDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the whole calendar years since a "dd.MM.yyyy" date, as text. If parsing fails,
     * playerDate stays at the current time and the result is "0".
     */
    private String yearsSince(String strdate) {
        // Starts as the current time so a parse failure still leaves a date to format.
        Date playerDate = new Date();
        // Parsing and re-formatting use the same pattern, so PlayerDetailsFragment.calculateAge
        // receives the date as day.month.year text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        try {
            playerDate = dateFormat.parse(strdate);
        } catch (Exception ex) {
            // The exception is only printed, and the method still returns a value.
            ex.printStackTrace();
        }
        // whole calendar years, counted as on the player details screen
        return String.valueOf(PlayerDetailsFragment.calculateAge(dateFormat.format(playerDate)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_managers_details, container, false);
        final TextView tvNumber = (TextView) rootView.findViewById(R.id.tv_player_number);
        TextView tvNationality = (TextView) rootView.findViewById(R.id.playerNation);
        TextView tvNumber2 = (TextView) rootView.findViewById(R.id.playerNumber2);
        TextView tvAge = (TextView) rootView.findViewById(R.id.playerAge);
        TextView tvPosition = (TextView) rootView.findViewById(R.id.playerPosition);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_player_name);
        TextView tvNationality2 = (TextView) rootView.findViewById(R.id.playerNactionalTxt);
        TextView tvAge2 = (TextView) rootView.findViewById(R.id.playerAgeTxt);
        TextView tvPosition2 = (TextView) rootView.findViewById(R.id.playerPositionTxt);
        ImageView ivPlayer = (ImageView) rootView.findViewById(R.id.player_img);
        ImageView iv1 = (ImageView) rootView.findViewById(R.id.iv_1);
        ImageView iv2 = (ImageView) rootView.findViewById(R.id.iv_2);
        ImageView iv3 = (ImageView) rootView.findViewById(R.id.iv_3);
        ImageView iv4 = (ImageView) rootView.findViewById(R.id.iv_4);
        ImageView iv5 = (ImageView) rootView.findViewById(R.id.iv_5);
        // The fragment must be created with a "managerObj" argument; without arguments, manager
        // stays unset.
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            manager = (Manager) mArgs.getSerializable("managerObj");
        }
        // A manager with an empty picture list shows the bundled placeholder.
        if (manager.getPictures().isEmpty()) {
            Glide.with(getContext()).load(R.drawable.player_placeholder).into(ivPlayer);
        } else {
            // Picks one of the picture variants using the index from
            // LayoutUtils.findClosestWidthIndex.
            int screenWidthIndex = LayoutUtils.findClosestWidthIndex(manager.getPictures());
            // The picture ID is appended as a "pic" query parameter, giving a distinct URL per
            // picture.
            String img = manager.getPictures().get(screenWidthIndex).getUrl() + "?pic=" + manager.getPictures().get(screenWidthIndex).getId();
            String sd = "";
            Log.d(sd, sd);
            DrawableTypeRequest<String> imageRequest = Glide.with(getContext()).load(img);
            imageRequest.placeholder(R.drawable.player_placeholder);
            // The ID also serves as the Glide cache signature, so a picture with a new ID is
            // fetched again rather than served from cache.
            imageRequest.signature(new StringSignature(manager.getPictures().get(screenWidthIndex).getId()));
            // SOURCE caches the downloaded original data on disk, not resized copies.
            imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            // The placeholder shows until the download finishes.
            imageRequest.into(ivPlayer);
        }
        terms = (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");
        // Each label falls back to fixed English text when its term is missing from the map.
        tvNationality2.setText(terms.get("player_nationality") == null ? "Nationality" : terms.get("player_nationality").getText());
        // tvAge receives the age label, while tvAge2 below receives the computed value.
        tvAge.setText(terms.get("player_age") == null ? "Age: " : terms.get("player_age").getText());
        tvPosition2.setText(terms.get("player_position") == null ? "Position: " : terms.get("player_position").getText());
        if (manager.getNationality() == null || manager.getNationality().isEmpty()) {
            tvNationality.setText("-");
        } else {
            tvNationality.setText(manager.getNationality());
        }
        if (manager.getBirthDate() == null || manager.getBirthDate().isEmpty()) {
            tvAge2.setText("-");
        } else {
            // For example, a birth date that yearsSince turns into 45 is shown as ": 45".
            tvAge2.setText(": " + yearsSince(manager.getBirthDate()));
        }
        if (manager.getPosition() == null || manager.getPosition().isEmpty()) {
            tvPosition.setText("-");
        } else {
            tvPosition.setText(manager.getPosition());
        }
        // Follows the same null-or-empty rule as the other text fields.
        if (manager.getName() == null || manager.getName().isEmpty()) {
            tvName.setText("-");
        } else {
            tvName.setText(manager.getName());
        }

        // Icons are loaded only into iv1, iv4 and iv5.
        Glide.with(getContext()).load(R.drawable.player_nation).into(iv1);
        Glide.with(getContext()).load(R.drawable.player_age).into(iv4);
        Glide.with(getContext()).load(R.drawable.player_position).into(iv5);
        return rootView;
    }
}
