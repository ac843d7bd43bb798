/*
 * Loads one bet ranking off the main thread, then fills the ranking list and its header row.
 * onPreExecute shows the fragment's progress bar, and doInBackground calls fragment.fetchRanking
 * with the query. onPostExecute reads the outcome from MyApplication's shared value store
 * ("betuserslist", "registerBetuser", "appTerms", "allLinks") rather than from a return value. The
 * header row shows the current user's position, name and points with fallbacks for missing data,
 * and a club logo is loaded when the links configuration asks for one.
 */
package app.matches.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.account2.UserPrefs;
import app.bet.ranking.BetRankingAdapter;
import app.data.model.AppTerm;
import app.data.model.BetUserRecord;
import app.data.model.LinksConfig;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class LoadBetsTask extends AsyncTask<Void, Void, Void> {
    final RankingFragment fragment;
    /**
     * Ranking selector handed unchanged to fetchRanking.
     */
    final String query;
    /**
     * Header row whose ranking_number, name, points and logo_club views are filled after loading.
     */
    final View rowView;
    LoadBetsTask(RankingFragment fragment, String query, View rowView) {
        this.fragment = fragment;
        this.query = query;
        this.rowView = rowView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            fragment.fetchRanking(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        fragment.progressBar.setVisibility(View.GONE);
        GridLayoutManager mLayoutManager = new GridLayoutManager(fragment.context, 1);
        // A stored list gets a fresh adapter in a one-column grid. With no list, noInternetText
        // shows the localized noBetsHist term or a Spanish default instead.
        if ((ArrayList<BetUserRecord>) MyApplication.getInstance().getValue("betuserslist") != null) {
            fragment.adapter = new BetRankingAdapter(fragment.context, (ArrayList<BetUserRecord>)
                    MyApplication.getInstance().getValue("betuserslist"));
            fragment.recyclerView.setLayoutManager(mLayoutManager);
            fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
            fragment.recyclerView.setAdapter(fragment.adapter);

        } else {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noBetsHist") != null)
                fragment.noInternetText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noBetsHist").getText());
            else
                fragment.noInternetText.setText("Sin datos disponibles...");
        }
                /*
                Lugar donde se llena el sombrero del ranking, ya sea por el usuario registrado o el guest
                */
        TextView position = rowView.findViewById(R.id.ranking_number);
        TextView name = rowView.findViewById(R.id.name);
        TextView points = rowView.findViewById(R.id.points);
        // These raw values are overwritten right below by the formatted ones, so the second block
        // decides what is displayed.
        if (MyApplication.getInstance().getValue("registerBetuser") != null) {
            position.setText(((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPosition());
            name.setText(((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getName());
            points.setText(((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPoints());
        }

        if (MyApplication.getInstance().getValue("registerBetuser") != null) {
            // A non-empty position must be numeric because it goes through parseInt. Up to 9999 it
            // is shown with the total: position 25 of 1200 users gives "25 / 1200". Position 10500
            // is shown alone as "10500", and an empty position shows "-".
            if (!((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPosition().equals(""))
                position.setText(
                        Integer.parseInt(((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPosition()) <= 9999 ?
                                ((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPosition() +
                                        " / " + ((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getTotalUsers() :
                                ((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPosition());
            else
                position.setText("-");
            // Name fallback order: the record's own name, then a non-empty locally saved nickname,
            // then the nickNameGuest term, then the literal "Guest".
            if (((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getName().equals("")) {

                if (UserPrefs.getUserNickname(fragment.context) != null) {
                    if (!UserPrefs.getUserNickname(fragment.context).equals(""))
                        name.setText(UserPrefs.getUserNickname(fragment.context));
                    else {
                        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("nickNameGuest") != null)
                            name.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("nickNameGuest").getText());
                        else
                            name.setText("Guest");
                    }
                } else
                    name.setText("Guest");
            } else
                name.setText(((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getName());
            // Empty points become "-" so the header never shows a blank score.
            if (!((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPoints().equals(""))
                points.setText(((BetUserRecord) MyApplication.getInstance().getValue("registerBetuser")).getPoints());
            else
                points.setText("-");
        } else {
            // Without a stored user record the header has no position or points, only a name from
            // the saved nickname or the guest term.
            position.setText("-");
            if (UserPrefs.getUserNickname(fragment.getContext()).isEmpty()) {
                if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("nickNameGuest") == null)
                    name.setText("Guest");
                else
                    name.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("nickNameGuest").getText());
            } else
                name.setText(UserPrefs.getUserNickname(fragment.getContext()));

            points.setText("-");
        }
                /*
                Aquí se imprime el logo del club si la configuración lo indica
                 */
        fragment.termsHolder = ((LinksConfig) MyApplication.getInstance().getValue("allLinks"));
        ImageView logo = rowView.findViewById(R.id.logo_club);
        // Only logo modes "2" and "3" load a logo; any other mode leaves the image view as it was.
        if (fragment.termsHolder.getLogoMode().equals("2") ||
                fragment.termsHolder.getLogoMode().equals("3")) {

            DrawableTypeRequest r = Glide.with(fragment.context)
                    .load("http://www.clubsite.example/esports/content/special/logos/logo_8.png");

            r.placeholder(R.drawable.placeholder_clubs_icons);
            r.error(R.drawable.placeholder_clubs_icons);
            // A constant signature keeps the cache key stable, and the SOURCE strategy stores the
            // downloaded original on disk, so later loads reuse it. The placeholder also serves as
            // the error image.
            r.signature(new StringSignature("timestamp"));
            r.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            r.into(logo);
        }

    }

}
