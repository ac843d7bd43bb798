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
import app.form.FormCallback;
import app.ui.presenter.LoginActions;
import app.ui.presenter.LoginPresenter;
import ui.notification.NotificationType;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedHashMap;

/**
 * Contact screen with a form, a phone row and a map pinned to the club location.
 */
public class HistoryFragment extends androidx.fragment.app.i implements com.google.android.gms.maps.e_2, FormCallback {
    private MyApplication appStorage;
    EditText emailField;
    LoginActions contactPresenter;
    EditText messageField;
    EditText nameField;
    private long notificationHeight;
    private int textSizeNotification;
    private RelativeLayout notificationLayout;
    private ProgressBar progressBar;
    private View rootView;
    private LinkedHashMap<String, AppTerm> terms;
    AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.2f);
    ScrollView scrollView = null;

    private void hideKeyboard() {
        Activity activity = c();
        n();
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
    }

    /**
     * The map fragment goes into R.id.map only after the overlay listener is set on the scroll
     * view it controls.
     */
    private void setupMap() {
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.scrollView_gmaps);
        // the transparent overlay keeps the scroll view from stealing map gestures
        ((ImageView) this.rootView.findViewById(R.id.transparent_image)).setOnTouchListener(new MapTouchListener(this));
        SupportMapFragment mapFragment = SupportMapFragment.oa();
        mapFragment.a((com.google.android.gms.maps.e_2) this);
        androidx.fragment.app.G transaction = i().a();
        transaction.b(R.id.map, mapFragment);
        transaction.a();
    }

    @Override // androidx.fragment.app.i
    public void V() {
        super.V();
        Activity activity = c();
        // The keyboard is hidden whenever this method runs, as well as when the view is created.
        n();
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
    }

    // records a view of this screen for the current user
    @Override // androidx.fragment.app.i
    public void W() {
        super.W();
        boolean loggedIn = UserPrefs.isLoggedInLocally(n());
        ImpressionStats.recordUserStat(n(), "8", loggedIn ? UserPrefs.getUserR(n()) : UserPrefs.getUserD(n()), "130");
    }

    @Override // androidx.fragment.app.i
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_contact_us, viewGroup, false);
        hideKeyboard();
        this.terms = (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");
        // These values must be stored as Long and Integer exactly, or the casts fail.
        this.notificationHeight = ((Long) MyApplication.getInstance().getValue("notificationHeight")).longValue();
        this.textSizeNotification = ((Integer) MyApplication.getInstance().getValue("textSizeNotification")).intValue();
        this.notificationLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlSplashScreenMessageNotification);
        ((TextView) this.rootView.findViewById(R.id.appHeader)).setText((this.terms.get("contactTitle") == null ? "Contáctenos" : this.terms.get("contactTitle").getText()).toUpperCase());
        this.emailField = (EditText) this.rootView.findViewById(R.id.et_mail);
        this.nameField = (EditText) this.rootView.findViewById(R.id.et_name);
        this.messageField = (EditText) this.rootView.findViewById(R.id.et_message);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_web);
        // 8 is GONE, so the bar takes no layout space until showProgress.
        this.progressBar.setVisibility(8);
        Button button = (Button) this.rootView.findViewById(R.id.btn_contact_send);
        this.contactPresenter = new LoginPresenter(this);
        // Term hints are used only when all three terms exist. Otherwise all three fields get
        // fixed hints.
        if (this.terms.get("contactEmail") == null || this.terms.get("contactName") == null || this.terms.get("contactMessage") == null) {
            this.emailField.setHint("Correo...");
            this.nameField.setHint("Nombre*");
            this.messageField.setHint("Mensaje...");
        } else {
            this.emailField.setHint(this.terms.get("contactEmail").getText());
            this.nameField.setHint(this.terms.get("contactName").getText());
            this.messageField.setHint(this.terms.get("contactMessage").getText());
            button.setText(this.terms.get("sendBtn").getText());
            button.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        }
        ((RelativeLayout) this.rootView.findViewById(R.id.contac_us_relative_phone)).setOnClickListener(new DialClickListener(this));
        this.appStorage = MyApplication.getInstance();
        // The flag is set to true at creation and again after every error or success banner, so it
        // ends true whatever the result.
        this.appStorage.putValue("ContactUsAsynctaskIsNotRunning", true);
        setupMap();
        button.setOnClickListener(new SendClickListener(this));
        return this.rootView;
    }

    @Override // com.google.android.gms.maps.e_2
    public void a(com.google.android.gms.maps.c_2 map) {
        // These are the same coordinates as the geo URI in MapTouchListener, so change both
        // together.
        LatLng latLng = new LatLng(14.5402628d, -90.4089364d);
        com.google.android.gms.maps.model.d_2 markerOptions = new com.google.android.gms.maps.model.d_2();
        markerOptions.a(latLng);
        markerOptions.b("Equipo Ejemplo");
        markerOptions.a("Campo Ejemplo");
        map.a(markerOptions).a();
        CameraPosition.a_2 cameraBuilder = new CameraPosition.a_2();
        cameraBuilder.a(latLng);
        cameraBuilder.c(15.0f);
        map.a(com.google.android.gms.maps.b_2.a(cameraBuilder.a()));
    }

    public void showError(String str) {
        hideKeyboard();
        // The same banner arguments are used in showSuccess.
        AppUtils.showAdBanner(NotificationType.ERROR, n(), str, this.notificationHeight, this.textSizeNotification, this.notificationLayout, 2000, 500);
        this.appStorage.putValue("ContactUsAsynctaskIsNotRunning", true);
    }

    public void showSuccess(String str) {
        hideKeyboard();
        AppUtils.showAdBanner(NotificationType.SUCCESS, n(), str, this.notificationHeight, this.textSizeNotification, this.notificationLayout, 2000, 500);
        this.appStorage.putValue("ContactUsAsynctaskIsNotRunning", true);
    }

    public void hideProgress() {
        this.progressBar.setVisibility(8);
    }

    public void clearFields() {
        this.emailField.setText("");
        this.nameField.setText("");
        this.messageField.setText("");
    }

    public void showProgress() {
        // Progress restarts from zero each time before the bar is made visible (0).
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(0);
    }
}
