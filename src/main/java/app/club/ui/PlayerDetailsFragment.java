/*
 * Shows one player's details from a Player passed in the fragment arguments under "playerObj".
 * onCreateView first runs parseAttributes to copy weight, height, birth date and past clubs from
 * the player's Link list into fields. It then loads the photo through Glide, fills the labels from
 * the app terms with English defaults, and writes the values, using "-" for empty ones. The age
 * comes from calculateAge, which picks a date pattern from the separator in the text and compares
 * month and day with today.
 */
package app.club.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.data.model.AppTerm;
import app.data.model.Link;
import app.data.model.Player;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

public class PlayerDetailsFragment extends Fragment {
    /**
     * Read once when the fragment is constructed; onCreateView fetches "appTerms" from
     * MyApplication again rather than using this field.
     */
    LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>)
            MyApplication.getInstance().getValue("appTerms");
    private Player player;
    /**
     * These start empty, so an attribute missing from the list leaves "" and the display code can
     * test it with equals("").
     */
    private String weight = "";
    private String height = "";
    private String birthDate = "";
    private String pastClubs = "";

    /**
     * Uses the default locale and time zone, the same ones both dates in calculateAge go through.
     */
    public static Calendar toCalendar(java.util.Date date){
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(date);
        return cal;
    }

    /**
     * Each Link's url serves as the attribute key and its name as the value; unknown keys are
     * skipped, a repeated key keeps its last value, and attrs must not be null.
     */
    private void parseAttributes(ArrayList<Link> attrs) {
        if (!attrs.isEmpty()) {
            for (int i = 0; i < attrs.size(); i++) {
                switch (attrs.get(i).getUrl()) {
                    case "player_weight":
                        weight = attrs.get(i).getName();
                        break;
                    case "player_height":
                        height = attrs.get(i).getName();
                        break;
                    case "player_birth":
                        birthDate = attrs.get(i).getName();
                        break;
                    case "player_past_clubs":
                        pastClubs = attrs.get(i).getName();
                        break;
                }
            }
        }
    }

    /**
     * Separators are checked in the order "/", ".", "-", so text with none of them keeps the
     * dd/MM/yyyy pattern.
     */
    public static int calculateAge(String birthDate) {
        // The date pattern is picked by the separator in use
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        if (birthDate.contains("/")) {
            formatter = new SimpleDateFormat("dd/MM/yyyy");
        } else if (birthDate.contains(".")) {
            formatter = new SimpleDateFormat("dd.MM.yyyy");
        } else if (birthDate.contains("-")) {
            formatter = new SimpleDateFormat("dd-MM-yyyy");
        }

        // If parsing fails, the stack trace is printed and date keeps this current time, so the
        // method returns 0.
        java.util.Date date = new java.util.Date();

        try {
            date = formatter.parse(birthDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        java.util.Date today = new java.util.Date();

        Calendar born = toCalendar(date);
        Calendar now = toCalendar(today);

        // Example: a year difference of 30 with a birth month later in the year than the current
        // one drops to 29. The same happens in the same month when the birth day is still ahead,
        // but not on the birthday itself. MONTH is zero-based in both calendars, so the comparison
        // still holds.
        int diff = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);

        if (born.get(Calendar.MONTH) > now.get(Calendar.MONTH) ||
                (born.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                        && born.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }

        return diff;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player_details, container, false);

        TextView teamNumber = rootView.findViewById(R.id.tv_player_number);
        TextView teamNationality = rootView.findViewById(R.id.playerNation);
        TextView teamNumber2 = rootView.findViewById(R.id.playerNumber2);
        TextView teamAge = rootView.findViewById(R.id.playerAge);
        TextView teamPosition = rootView.findViewById(R.id.playerPosition);
        TextView teamName = rootView.findViewById(R.id.tv_player_name);
        TextView playerNactionalTxt = rootView.findViewById(R.id.playerNactionalTxt);
        TextView playerAgeTxt = rootView.findViewById(R.id.playerAgeTxt);
        TextView playerPositionTxt = rootView.findViewById(R.id.playerPositionTxt);
        TextView playerNumberTxt = rootView.findViewById(R.id.playerNumberTxt);
        ImageView playerImg = rootView.findViewById(R.id.player_img);
        ImageView iv1 = rootView.findViewById(R.id.iv_1);
        ImageView iv2 = rootView.findViewById(R.id.iv_2);
        ImageView iv3 = rootView.findViewById(R.id.iv_3);
        ImageView iv4 = rootView.findViewById(R.id.iv_4);
        ImageView iv5 = rootView.findViewById(R.id.iv_5);

        Bundle bundle = this.getArguments();
        // getArguments() must be non-null and hold a Player under "playerObj", otherwise this line
        // throws.
        player = (Player) bundle.getSerializable("playerObj");

        this.parseAttributes(player.getAttributes());

        if (!player.getPictures().isEmpty()) {
            // findClosestWidthIndex chooses which picture variant to show; the URL adds that
            // picture's id as the "pic" query parameter.
            int dpWidth = LayoutUtils.findClosestWidthIndex(player.getPictures());
                    String imgURL =
                            player.getPictures().get(dpWidth).getBaseUrl() +
                                    "?pic=" + player.getPictures().get(dpWidth).getPictureId();
                    Log.d("", "");

            DrawableRequestBuilder<String>
                    request = Glide.with(getContext()).load(imgURL);
            request.placeholder(R.drawable.player_placeholder);
            // The signature ties Glide's cache entry to the picture id, and SOURCE keeps the
            // downloaded original on disk; the placeholder shows while loading.
            request.signature(new StringSignature(player.getPictures().get(dpWidth).getPictureId()));
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(playerImg);
        } else {
            Glide.with(getContext()).load(R.drawable.player_placeholder).into(playerImg);
        }

        // Check if values exists otherwise put default values
        String name = "Nationality";
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get
                ("player_nationality") != null) {
            name = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue
                    ("appTerms")).get("player_nationality")).getText();
        }
        playerNactionalTxt.setText(name);

        name = "Age: ";
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get
                ("player_age") != null) {
            name = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue
                    ("appTerms")).get("player_age")).getText();
        }
        // The age label goes into teamAge while the computed age goes into playerAgeTxt below;
        // number and position labels are split across views in the same way.
        teamAge.setText(name);

        name = "Position: ";
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get
                ("player_position") != null) {
            name = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue
                    ("appTerms")).get("player_position")).getText();
        }
        playerPositionTxt.setText(name);

        name = "Number: ";
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get
                ("player_number") != null) {
            name = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue
                    ("appTerms")).get("player_number")).getText();
        }
        teamNumber2.setText(name);

        // The player number is written both here and into playerNumberTxt further down.
        if (player.getNumber().equals("")) {
            teamNumber.setText("-");
        } else {
            teamNumber.setText(player.getNumber());
        }

        if (player.getNationality().equals("")) {
            teamNationality.setText("-");
        } else {
            teamNationality.setText(player.getNationality());
        }

        // The birth date from the attributes takes priority and is shown with the age, e.g. "X (24
        // anos)". Without it, the Player's own birth date gives only the age number, and with
        // neither the field shows "-".
        if (birthDate.equals("")) {
            if (player.getBirthDate().equals("")) {
                playerAgeTxt.setText("-");
            } else {
                playerAgeTxt.setText(String.valueOf(calculateAge(player.getBirthDate())));
            }
        } else {
            playerAgeTxt.setText(
                    birthDate + " (" + calculateAge(birthDate) + " anos)"
            );
        }

        if (player.getNumber().equals("")) {
            playerNumberTxt.setText("-");
        } else {
            playerNumberTxt.setText(player.getNumber());
        }

        if (player.getPosition().equals("")) {
            teamPosition.setText("-");
        } else {
            teamPosition.setText(player.getPosition());
        }

        teamName.setText(player.getName());

        // ContextCompat needs getActivity() to be non-null, which holds while onCreateView runs
        // for an attached fragment.
        iv1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.player_nation));
        iv3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.player_number2));
        iv4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.player_age));
        iv5.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.player_position));

        return rootView;
    }
}
