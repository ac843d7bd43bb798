/*
 * Builds a page of partner logos. It shows header text from the app terms with an English
 * fallback, a scaled logo and header image, and twelve image views filled with bitmaps from the
 * PartnersData object held by MyApplication. Each logo gets its own click listener. onCreateView
 * also creates the WebFragment, fragment manager reference and argument bundle that
 * HerbalifeLinkListener and GalcasaLinkListener read on older API levels, so those listeners
 * depend on it having run. A user statistic is recorded on each resume, and the logo drawables are
 * dropped when the view is destroyed.
 */
package app.club.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.data.model.AppTerm;
import app.data.model.PartnersData;
import app.account2.UserPrefs;
import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.LinkedHashMap;

public class PartnersFragment extends Fragment {
    /**
     * Created once in onCreateView and shared by the link listeners, which reuse the same instance
     * on every tap instead of making a new one.
     */
    Fragment webFragment;
    FragmentManager fragmentManager;
    /**
     * One bundle for all link listeners; each click overwrites its "link" entry before passing it
     * to webFragment.
     */
    Bundle linkArgs;
    private ImageView banuralLogo;
    private ImageView tejadasLogo;
    private ImageView claroLogo;
    private ImageView pepsiLogo;
    private ImageView zgasLogo;
    private ImageView bremenLogo;
    private ImageView havolineLogo;
    private ImageView herbalifeLogo;
    private ImageView galcasaLogo;
    private ImageView todoEnSaludLogo;
    private ImageView umbroLogo;
    private ImageView newEraLogo;
    // Animations
    final AlphaAnimation clickAnimation = new AlphaAnimation(1.0F, 0.2F);

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Setting each drawable to null stops these views from referencing the partner bitmaps
        // once the view hierarchy is gone; the fields still point at the old views until
        // onCreateView runs again.
        banuralLogo.setImageDrawable(null);
        tejadasLogo.setImageDrawable(null);
        claroLogo.setImageDrawable(null);
        pepsiLogo.setImageDrawable(null);
        zgasLogo.setImageDrawable(null);
        bremenLogo.setImageDrawable(null);
        havolineLogo.setImageDrawable(null);
        herbalifeLogo.setImageDrawable(null);
        galcasaLogo.setImageDrawable(null);
        todoEnSaludLogo.setImageDrawable(null);
        umbroLogo.setImageDrawable(null);
        newEraLogo.setImageDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged-in users are identified through getUserR and others through getUserD; the other
        // arguments are the same.
        if (UserPrefs.isLoggedInLocally(getContext())) {
            ImpressionStats.recordUserStat(getContext(), "8",
                    UserPrefs.getUserR(getContext()), "70");
        } else {
            ImpressionStats.recordUserStat(getContext(), "8",
                    UserPrefs.getUserD(getContext()), "70");
        }
    }

    @Override
    public View
    onCreateView(LayoutInflater inflater,
                 ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.fragment_partners,
                container, false);

        // Must already be stored under "partners"; if it is missing, the setImageBitmap calls
        // below throw.
        PartnersData partners = (PartnersData)
                MyApplication.getInstance().getValue("partners");

        // Created before any listener exists, so every listener made further down sees these
        // non-null objects.
        webFragment = new WebFragment();

        fragmentManager = getFragmentManager();
        linkArgs = new Bundle();

        TextView headerName = rootView.findViewById(R.id.header_name);
        // Check if values exists otherwise put english values
        String menuName = "Partners";
        // The "appTerms" value must be a map; only the key's presence is checked, and when present
        // its AppTerm text replaces the English default.
        if (((LinkedHashMap) MyApplication.getInstance().getValue
                ("appTerms")).get("menuPartners") != null) {
            menuName = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().
                    getValue("appTerms")).get("menuPartners")).getText();
        }
        headerName.setText(menuName);

        ImageView headerImage = rootView
                .findViewById(R.id.header_image);
        ImageView headerLogo = rootView
                .findViewById(R.id.header_logo);
        // The logo uses 0.4 of sWidth, e.g. 432.0 for an sWidth of 1080, while the header image
        // below uses the full value.
        headerLogo.setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory
                        .decodeResource(getResources(), R.drawable.medium_logo),
                        (float) ((Integer)
                                MyApplication.getInstance().getValue("sWidth") * 0.4),
                        false));

        headerImage
                .setImageBitmap(LayoutUtils
                        .scaleBitmapToFit(BitmapFactory
                                        .decodeResource(
                                                getResources(),
                                                R.drawable.partners_header),
                                (Integer) MyApplication.getInstance().getValue(
                                        "sWidth"), false));
        banuralLogo = rootView.findViewById(R.id.banural);
        tejadasLogo = rootView.findViewById(R.id.ivTejadasForever);
        claroLogo = rootView.findViewById(R.id.claro);
        pepsiLogo = rootView.findViewById(R.id.ivPepsi);
        zgasLogo = rootView.findViewById(R.id.zgas);
        bremenLogo = rootView.findViewById(R.id.ivBremen);
        havolineLogo = rootView.findViewById(R.id.ivHavoline);
        herbalifeLogo = rootView.findViewById(R.id.ivHerbalife);
        galcasaLogo = rootView.findViewById(R.id.ivGalcasa);
        todoEnSaludLogo = rootView.findViewById(R.id.ivTodoEnSalud);
        umbroLogo = rootView.findViewById(R.id.ivUmbro);
        newEraLogo = rootView.findViewById(R.id.ivNewEra);

        // The bitmaps from PartnersData are set without any scaling here, so their size is
        // whatever PartnersData supplies.
        banuralLogo.setImageBitmap(partners.getBanruralLogo());
        tejadasLogo.setImageBitmap(partners.getTejadasLogo());
        claroLogo.setImageBitmap(partners.getClaroLogo());
        pepsiLogo.setImageBitmap(partners.getPepsiLogo());
        zgasLogo.setImageBitmap(partners.getZgasLogo());
        bremenLogo.setImageBitmap(partners.getBremenLogo());
        havolineLogo.setImageBitmap(partners.getHavolineLogo());
        herbalifeLogo.setImageBitmap(partners.getHerbalifeLogo());
        galcasaLogo.setImageBitmap(partners.getGalcasaLogo());
        todoEnSaludLogo.setImageBitmap(partners.getTodoEnSaludLogo());
        umbroLogo.setImageBitmap(partners.getUmbroLogo());
        newEraLogo.setImageBitmap(partners.getNewEraLogo());

        // Every listener receives this fragment so it can reach clickAnimation, the context and
        // the shared web objects.
        banuralLogo.setOnClickListener(new BanruralClickListener(this));
        tejadasLogo.setOnClickListener(new TejadasClickListener(this));
        claroLogo.setOnClickListener(new ClaroClickListener(this));
        pepsiLogo.setOnClickListener(new PepsiClickListener(this));
        zgasLogo.setOnClickListener(new ZetagasClickListener(this));
        bremenLogo.setOnClickListener(new EmbutidosBremenClickListener(this));
        havolineLogo.setOnClickListener(new LucalzaClickListener(this));
        herbalifeLogo.setOnClickListener(new HerbalifeLinkListener(this));
        galcasaLogo.setOnClickListener(new GalcasaLinkListener(this));
        todoEnSaludLogo.setOnClickListener(new TodoEnSaludClickListener(this));
        umbroLogo.setOnClickListener(new UmbroClickListener(this));
        newEraLogo.setOnClickListener(new NewEraFacebookClickListener(this));

        return rootView;
    }
}
