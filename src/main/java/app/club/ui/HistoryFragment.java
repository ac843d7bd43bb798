/*
 * Runs the contact screen: an email, name and message form, a phone row, and a map with a single
 * marker. onCreateView inflates the layout and fills hints and texts from the "appTerms" map,
 * using Spanish defaults when terms are missing. It wires DialClickListener, SendClickListener and
 * MapTouchListener, and adds a SupportMapFragment whose onMapReady places the marker. Sending goes
 * through a LoginPresenter built with this fragment, which reports back through showError,
 * showMessage, goToRecovery, goToHome and goToNextScreen. The listener classes read the
 * package-private fields, so those fields must keep their names and visibility.
 */
package app.club.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.ui.presenter.LoginActions;
import app.ui.presenter.LoginPresenter;
import ui.notification.NotificationType;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;

public class HistoryFragment extends androidx.fragment.app.Fragment implements OnMapReadyCallback {
    private MyApplication appStorage;
    EditText emailField;
    /**
     * Created in onCreateView; SendClickListener calls its onSubmit with the three form fields.
     */
    LoginActions contactPresenter;
    EditText messageField;
    EditText nameField;
    /**
     * Banner height and text size are read from the shared store in onCreateView and passed
     * unchanged to every banner.
     */
    private long notificationHeight;
    private int textSizeNotification;
    private RelativeLayout notificationLayout;
    private ProgressBar progressBar;
    private View rootView;
    private LinkedHashMap<String, AppTerm> terms;
    AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.2f);
    /**
     * Null until setupMap runs; MapTouchListener dereferences it on each touch.
     */
    ScrollView scrollView = null;

    /**
     * Needs rootView to be set, since its window token identifies the window whose keyboard is
     * hidden; "input_method" is Context.INPUT_METHOD_SERVICE.
     */
    private void hideKeyboard() {
        Activity activity = getActivity();
        getContext();
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
    }

    /**
     * Must run after rootView is inflated, because it looks up views inside it.
     */
    private void setupMap() {
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.scrollView_gmaps);
        // the transparent overlay keeps the scroll view from stealing map gestures
        ((ImageView) this.rootView.findViewById(R.id.transparent_image)).setOnTouchListener(new MapTouchListener(this));
        // getMapAsync calls onMapReady on this fragment once the map is ready.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        mapFragment.getMapAsync(this);
        // The child fragment manager ties the map fragment's lifecycle to this fragment; commit is
        // applied later, not at once.
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map, mapFragment);
        transaction.commit();
    }

    @Override // androidx.fragment.app.i
    public void onPause() {
        super.onPause();
        // Repeats the steps of hideKeyboard, so the keyboard closes when the screen leaves the
        // foreground.
        Activity activity = getActivity();
        getContext();
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
    }

    // records a view of this screen for the current user
    @Override // androidx.fragment.app.i
    public void onResume() {
        super.onResume();
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8", loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "130");
    }

    @Override // androidx.fragment.app.i
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_contact_us, viewGroup, false);
        // rootView is assigned before this call because hideKeyboard reads it.
        hideKeyboard();
        this.terms = (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");
        // Both casts require the store to hold a Long and an Integer under these keys; a missing
        // key makes the unboxing throw.
        this.notificationHeight = ((Long) MyApplication.getInstance().getValue("notificationHeight")).longValue();
        this.textSizeNotification = ((Integer) MyApplication.getInstance().getValue("textSizeNotification")).intValue();
        // This layout is the container the notification banners are drawn in.
        this.notificationLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlSplashScreenMessageNotification);
        ((TextView) this.rootView.findViewById(R.id.appHeader)).setText((this.terms.get("contactTitle") == null ? "Contáctenos" : this.terms.get("contactTitle").getText()).toUpperCase());
        this.emailField = (EditText) this.rootView.findViewById(R.id.et_mail);
        this.nameField = (EditText) this.rootView.findViewById(R.id.et_name);
        this.messageField = (EditText) this.rootView.findViewById(R.id.et_message);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_web);
        // GONE, so the bar takes no layout space until goToRecovery shows it.
        this.progressBar.setVisibility(View.GONE);
        Button button = (Button) this.rootView.findViewById(R.id.btn_contact_send);
        this.contactPresenter = new LoginPresenter(this);
        // The terms are used only if all three hint terms exist; if any one is missing, all three
        // defaults are used and the button keeps its layout text and typeface.
        if (this.terms.get("contactEmail") == null || this.terms.get("contactName") == null || this.terms.get("contactMessage") == null) {
            this.emailField.setHint("Correo...");
            this.nameField.setHint("Nombre*");
            this.messageField.setHint("Mensaje...");
        } else {
            this.emailField.setHint(this.terms.get("contactEmail").getText());
            this.nameField.setHint(this.terms.get("contactName").getText());
            this.messageField.setHint(this.terms.get("contactMessage").getText());
            // The button text stays optional even when the hint terms exist.
            if (this.terms.get("sendBtn") != null) {
                button.setText(this.terms.get("sendBtn").getText());
            }
            button.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        }
        ((RelativeLayout) this.rootView.findViewById(R.id.contac_us_relative_phone)).setOnClickListener(new DialClickListener(this));
        this.appStorage = MyApplication.getInstance();
        // The store flag is set to true here and again after every error or success banner.
        this.appStorage.putValue("ContactUsAsynctaskIsNotRunning", true);
        setupMap();
        button.setOnClickListener(new SendClickListener(this));
        return this.rootView;
    }

    /**
     * Places a marker at the same fixed coordinates that MapTouchListener opens, shows its info
     * window, and moves the camera there at zoom 15 without animation.
     */
    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public void onMapReady(GoogleMap map) {
        LatLng latLng = new LatLng(14.5402628d, -90.4089364d);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Equipo Ejemplo");
        markerOptions.snippet("Campo Ejemplo");
        map.addMarker(markerOptions).showInfoWindow();
        CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
        cameraBuilder.target(latLng);
        cameraBuilder.zoom(15.0f);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraBuilder.build()));
    }

    /**
     * Hides the keyboard and shows an error banner in notificationLayout; like showMessage, it
     * then sets the store flag back to true.
     */
    public void showError(String str) {
        hideKeyboard();
        // The same banner arguments are used in showMessage.
        AppUtils.showAdBanner(NotificationType.ERROR, getContext(), str, this.notificationHeight, this.textSizeNotification, this.notificationLayout, 2000, 500);
        this.appStorage.putValue("ContactUsAsynctaskIsNotRunning", true);
    }

    /**
     * The success counterpart of showError, with the same banner arguments.
     */
    public void showMessage(String str) {
        hideKeyboard();
        AppUtils.showAdBanner(NotificationType.SUCCESS, getContext(), str, this.notificationHeight, this.textSizeNotification, this.notificationLayout, 2000, 500);
        this.appStorage.putValue("ContactUsAsynctaskIsNotRunning", true);
    }

    // LoginPresenter calls goToRecovery on sending, goToHome on the reply, goToNextScreen on OK.
    public void goToHome() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Empties the three form fields.
     */
    public void goToNextScreen() {
        this.emailField.setText("");
        this.nameField.setText("");
        this.messageField.setText("");
    }

    public void goToRecovery() {
        // Progress is reset to 0 before the bar is made visible, so it does not start from an
        // earlier value.
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
