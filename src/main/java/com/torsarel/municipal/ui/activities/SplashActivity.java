/*
 * Runs as the launch screen. onCreate makes the window full-screen, puts the two typefaces and the
 * scaled partner logos in the shared application store, fixes the language to "ES", and asks a
 * SplashPresenter to check the connection. The public methods show the no-internet and no-data
 * dialogs, go on to GuestActivity or MainActivity with the MenuData as the "wparser" extra, and
 * show or close the shared ProtectDialog. A successful retry from the no-internet dialog rechecks
 * the connection, and a retry from the no-data dialog reloads the config; each is followed by a
 * session check. The stopped flag makes a return after onStop continue with openNextScreen.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.LogoutDialog;
import com.torsarel.municipal.util.ProtectDialog;
import com.tordebex.pojo.MenuData;
import app.account2.AppUtils;
import app.account2.NoDataDialog;
import app.account2.NoInternetDialog;
import app.account2.ResultCallback;
import app.account2.ToggleCallback;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.PartnersData;
import app.display.ScreenInitializer;
import app.ui.presenter.SplashActions;
import app.ui.presenter.SplashPresenter;

import java.util.LinkedHashMap;

/**
 * Implements both callbacks so the no-internet dialog reports through onResult and the no-data
 * dialog through onToggle.
 */
public class SplashActivity extends AppCompatActivity implements ResultCallback, ToggleCallback {

	/**
	 * Shared key-value store; the registration screens read the typefaces from it, and the
	 * ProtectDialog entries are kept in it.
	 */
	private final MyApplication application = MyApplication.getInstance();

	private long startTime;
	private long notificationHeight;
	private int textSizeNotification;

	private RelativeLayout notificationLayout;

	private SplashActions splashPresenter;
	private NoDataDialog noDataView;
	private NoInternetDialog noInternetView;

	private LinkedHashMap<String, AppTerm> appTerms;
	private MenuData menuParser;
	private ProtectDialog progressHelper;
	private Typeface typefaceRegular;
	/**
	 * Set in onStop and cleared in onResume, where it triggers openNextScreen.
	 */
	private boolean stopped = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must be called before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_screen);

		notificationLayout = (RelativeLayout) findViewById(R.id.rlNotification);
		new ScreenInitializer(this, getBaseContext(), notificationLayout);

		Typeface boldTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Bariol_Bold.otf");
		typefaceRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Bariol_Regular.otf");
		// Stored under the two keys the registration screens read for their buttons and dialogs.
		application.putValue("BariolDefault", typefaceRegular);
		application.putValue("BariolBold", boldTypeface);

		// The language preference is set to "ES" on every launch.
		UserPrefs.setLang(getApplicationContext(), "ES");
		loadPartnerLogos();

		MyApplication.getInstance().putValue(StorageKeys.splashProtect,
				progressHelper);

		appTerms = (LinkedHashMap<String, AppTerm>) application
				.getValue("appTerms");

		splashPresenter = new SplashPresenter(this, getBaseContext());

		splashPresenter.checkConnection();
		ImageView imageView2 = (ImageView) findViewById(R.id.loading_logo);
		Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.medium_logo);
		// The logo is scaled to 70% of sWidth; with sWidth 1080 the target is about 756. sWidth,
		// notificationHeight and textSizeNotification are cast to primitives here, so they must
		// already be in the store.
		imageView2.setImageBitmap(LayoutUtils.scaleBitmapToFit(
				icon,
				(float) ((int) application.getValue("sWidth")
						* 0.7), false));
		notificationHeight = (long) application.getValue("notificationHeight");
		textSizeNotification = (int) application
				.getValue("textSizeNotification");
		// Checks the session right after start-up, in the same way both retry callbacks do.
		LogoutDialog.logoutIfSessionInvalid(getBaseContext());
		Log.d("Errors", "oncreatesplash");

	}

	/**
	 * Decodes each of the sixteen bundled logos and scales it to half of appWidth. The cast
	 * happens before the integer division, so appWidth 1081 gives 540. All of them are then stored
	 * as one PartnersData under "partners". The work runs on the main thread inside onCreate.
	 */
	private void loadPartnerLogos() {
		PartnersData partners = new PartnersData();
		partners.setBanruralLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.banrural_x4),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setPepsiLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.pepsi_x4),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setClaroLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.claro_x4),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setBremenLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.bremen),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setCumpleLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.cumple),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setZgasLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.zgas_x4),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setCelcoLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.celco),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		partners.setDemosLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.demos_x4),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		partners.setNuestroDiarioLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.nuestreo_diario),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		partners.setGalcasaLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.galcasa),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setTejadasLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.tejadas_forever),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setHavolineLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.havoline),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		partners.setHerbalifeLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.herbalife),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));
		partners.setTodoEnSaludLogo(AppUtils.scaleBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.todo_en_salud),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		partners.setNewEraLogo(AppUtils.scaleBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.new_era),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		partners.setUmbroLogo(AppUtils.scaleBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.umbro),
				(int) MyApplication.getInstance().getValue("appWidth") / 2,
				false));

		application.putValue("partners", partners);

	}

	/**
	 * Only a true result acts: it dismisses the no-internet dialog, rechecks the connection and
	 * checks the session. A false result leaves the dialog open. It returns false in both cases.
	 */
	@Override
	public boolean onResult(boolean isOk) {
		if (isOk) {
			this.noInternetView.dismiss();
			this.splashPresenter.checkConnection();
			LogoutDialog.logoutIfSessionInvalid(getBaseContext());
		}
		return false;
	}

	/**
	 * Retry from the no-data dialog: reloads the config, checks the session and always returns
	 * false.
	 */
	@Override
	public boolean onToggle(boolean isFavorite) {
		splashPresenter.loadConfig();
		LogoutDialog.logoutIfSessionInvalid(getBaseContext());
		return false;
	}

	/**
	 * Does nothing while the activity is finishing. It reads appTerms from the store again, since
	 * it may have loaded after onCreate. The Spanish fixed texts are used when appTerms is null or
	 * either noData term has no text; the term branch also reads retryTxt.
	 */
	public void showNoDataView() {
		if (!isFinishing()) {
			appTerms = (LinkedHashMap<String, AppTerm>) application
					.getValue("appTerms");

			if (this.noDataView != null) {
				this.noDataView.dismiss();
			}

			if (appTerms != null) {
				if (appTerms.get("noData1") == null
						|| appTerms.get("noData1").getText() == null
						|| appTerms.get("noData2") == null
						|| appTerms.get("noData2").getText() == null) {
					noDataView = new NoDataDialog(this, typefaceRegular,
							(int) application.getValue("sWidth"),
							"Sin datos disponibles.",
							"Por favor intente m\u00e1s tarde.",
							"Intente nuevamente.");
				} else {
					noDataView = new NoDataDialog(this, typefaceRegular,
							(int) application.getValue("sWidth"), appTerms
									.get("noData1").getText(), appTerms.get(
									"noData2").getText(), appTerms
									.get("retryTxt").getText());
				}
			} else {
				noDataView = new NoDataDialog(this, typefaceRegular,
						(int) application.getValue("sWidth"),
						"Sin datos disponibles.",
						"Por favor intente m\u00e1s tarde.", "Intente nuevamente.");
			}
			// Routes the dialog's retry to onToggle.
			noDataView.callback = this;
			noDataView.show();
		}
	}

	/**
	 * Same config reload as onToggle, but without the session check.
	 */
	public void retryLoad() {
		splashPresenter.loadConfig();
	}

	/**
	 * Config loaded with the maintenance state open: nothing to show, the device check-in that
	 * follows routes on (onDataLoaded).
	 */
	public void showEmptyState() {
	}

	/**
	 * Uses the appTerms cached in onCreate without reading them again. Term texts are used only
	 * when noInternet1 exists and noInternet2 and retryTxt are non-empty, and that branch also
	 * reads quitTxt; otherwise the Spanish fixed texts are used.
	 */
	public void showNoInternetView() {
		if (!isFinishing()) {
			if (appTerms != null
					&& appTerms.get("noInternet1") != null
					&& !appTerms.get("noInternet2").getText().equals("")
					&& !appTerms.get("retryTxt").getText().equals("")) {
				noInternetView = new NoInternetDialog(this,
						(int) MyApplication.getInstance().getValue("sWidth"),
						typefaceRegular, appTerms.get("noInternet1").getText(),
						appTerms.get("noInternet2").getText(), appTerms.get(
								"retryTxt").getText(), appTerms
								.get("quitTxt").getText());
			} else {
				noInternetView = new NoInternetDialog(
						this,
						(int) MyApplication.getInstance().getValue("sWidth"),
						typefaceRegular, "Sin conexi\u00f3n a internet",
						"Disculpe, no es posible contectarse a internet.\nChequee su conexi\u00f3n.",
						" Intente nuevamente. ", "Salir.");
			}
			// Routes the dialog's result to onResult.
			noInternetView.callback = this;
			noInternetView.show();
		}
	}

	/**
	 * Passes the MenuData as a serializable "wparser" extra and finishes, so Back does not return
	 * to the splash screen.
	 */
	public void goToGuest(MenuData parser) {
		menuParser = parser;
		Bundle bundle = new Bundle();
		bundle.putSerializable("wparser", parser);
		Intent intent = new Intent(getBaseContext(), GuestActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Same extra and finish as goToGuest, but it opens MainActivity.
	 */
	public void goToMain(MenuData parser) {
		menuParser = parser;
		Bundle bundle = new Bundle();
		bundle.putSerializable("wparser", menuParser);
		Intent intent = new Intent(getBaseContext(), MainActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Despite the name, it shows the stored ProtectDialog; onResume puts one in the store when
	 * none is there yet.
	 */
	public void hideProgress() {
		if (!isFinishing()) {
			// The app is locked: the protect dialog stored under vProtectObject holds the screen.
			((ProtectDialog) application.getValue(StorageKeys.vProtectObject)).show();
		}
	}

	/**
	 * Stores this activity as vProtectContext. A ProtectDialog is created only when the shared
	 * store has none.
	 */
	@Override
	protected void onResume() {
		MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);
		if (MyApplication.getInstance().getValue(StorageKeys.vProtectObject) == null) {
			this.progressHelper = new ProtectDialog();
			MyApplication.getInstance().putValue(StorageKeys.vProtectObject,
					progressHelper);
		}

		// coming back after onStop: continue to the next screen
		if (stopped) {
			stopped = false;
			// Runs only on a resume that follows onStop; the first resume after onCreate skips it
			// because stopped starts false.
			splashPresenter.openNextScreen();
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		this.startTime = System.currentTimeMillis();
	}

	@Override
	protected void onStop() {
		super.onStop();

		this.stopped = true;
		// Integer division truncates, so 2999 ms since onStart adds 2 seconds.
		long elapsedTime = (System.currentTimeMillis() - this.startTime) / 1000;
		AppUtils.addToStoredTime(getApplicationContext(), elapsedTime);
	}

	/**
	 * Resets (closes) the stored ProtectDialog; does nothing if none is stored.
	 */
	public void registerListener() {
		if (MyApplication.getInstance().getValue(StorageKeys.vProtectObject) != null) {
			ProtectDialog progress = (ProtectDialog) MyApplication
					.getInstance().getValue(StorageKeys.vProtectObject);
			progress.dismiss();
		}
	}

}
