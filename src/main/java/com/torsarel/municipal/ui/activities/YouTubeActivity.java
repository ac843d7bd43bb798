/*
 * Plays one YouTube video whose id comes from the "KEY_VIDEO_ID" extra, using the developer key
 * from the stored links config. It also drives the app's data refresh: onStop sets the shared
 * "redownloadData" flag when PushManager reports a refresh is needed, and refreshData, run on each
 * resume and from the dialog callbacks, acts on that flag by sending guest users to GuestActivity,
 * starting a StartupTask, or showing the no-internet dialog.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.pushnotifications.PushManager;
import com.torsarel.municipal.util.NetworkUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.task.StartupTask;
import app.account2.NoInternetDialog;
import app.account2.ResultCallback;
import app.account2.ToggleCallback;
import app.account2.UserPrefs;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class YouTubeActivity extends YouTubeBaseActivity 
implements YouTubePlayer.OnInitializedListener, ResultCallback, ToggleCallback {
	
	/**
	 * Counts no-internet prompts since the last successful retry; a dialog is shown only while it
	 * is at most 1, and onResult resets it to 0.
	 */
	int retryCount;
	private final MyApplication app = MyApplication.getInstance();
	private Typeface typeface;
	private NoInternetDialog noInternetDialog;
	private LinkedHashMap<String, AppTerm> terms;
	private String videoId;
	
	private void navigateToGuest(){
		Bundle bundle = new Bundle();
		
		Serializable parserObj = (Serializable) MyApplication.getInstance()
				.getValue(StorageKeys.wParser);
		bundle.putSerializable("wparser", parserObj);
		
		MyApplication.getInstance().putValue("redownloadData", true);
		
		Intent intent = new Intent(getBaseContext(), GuestActivity.class);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
	
	private void showNoInternetDialog(){
		
		// Example: the first call raises 0 to 1 and shows a dialog; a second call before a
		// successful retry raises it to 2 and shows nothing.
		this.retryCount += 1;
		
		if(this.retryCount <= 1){
			
			// Localized texts are used only when the terms exist, "noInternet1" is present and
			// "noInternet2" and "retryTxt" are non-empty; otherwise fixed English texts are used.
			// Either dialog calls this activity back through onResult.
			if(terms != null && terms.get("noInternet1") != null && !terms.get("noInternet2").getText().equals("") 
					&& !terms.get("retryTxt").getText().equals("")){
				
				NoInternetDialog noInternetDialog = new NoInternetDialog(this, 
						(Integer)MyApplication.getInstance().getValue("sWidth"), 
						this.typeface, terms.get("noInternet1").getText(), 
						terms.get("noInternet2").getText(), terms.get("retryTxt").getText(), 
						terms.get("quitTxt").getText());
				this.noInternetDialog = noInternetDialog;
				noInternetDialog.callback = this;
				this.noInternetDialog.show();
			}
			else{
				
				NoInternetDialog noInternetDialog = new NoInternetDialog(this, 
						(Integer)MyApplication.getInstance().getValue("sWidth"), 
						this.typeface, "NO INTERNET CONNECTION", "Sorry, unable "
								+ "to connect to the internet.\nCheck your connection.", "RETRY", "QUIT");
				this.noInternetDialog = noInternetDialog;
				noInternetDialog.callback = this;
				this.noInternetDialog.show();
			}
		}
	}
	
	private void refreshData() {
		
	    if ((boolean)MyApplication.getInstance().getValue("redownloadData")) {
	    
	        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
	        	
	        	// When getUserR returns "0", the user goes to the guest screen with the flag left
	        	// true. Otherwise the flag is cleared before StartupTask starts, so a later resume
	        	// does not start a second one.
	        	if(UserPrefs.getUserR(getBaseContext()).equals("0")){
	        		
	        		this.navigateToGuest();	  
	        	}
	        	else{
	        		
	        		MyApplication.getInstance().putValue("redownloadData", false);
	        		
	        		if(this.noInternetDialog !=null){        			
	        			this.noInternetDialog.dismiss();
	        			this.noInternetDialog = null;
	        		}
	        		
	    			StartupTask startupTask = new StartupTask();
	    			// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks rather
	    			// than in the default serial queue.
	    			startupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	        	}
	        }
	        else{
	        	
	        	this.showNoInternetDialog();
	        }
	    }
	}
	
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		
		if (result.isUserRecoverableError()) {
			
			result.getErrorDialog(this, 1).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		
		player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

		if (videoId != null) {
			
			// A fresh player loads the video; a restored one already holds it and only resumes.
			// Without an id nothing plays.
			if (!wasRestored) {
				player.loadVideo(videoId);
			}
			else{
				
				player.play();
			}
		}
	}
	
	@Override
	public boolean onResult(boolean result) {
		
		// A true result resets the retry count so a later failure can prompt again; refreshData
		// runs only when a dialog has been created.
		if(result){
			
			this.retryCount = 0;
			
			if(this.noInternetDialog !=null){        			
    			this.noInternetDialog.dismiss();
    			this.refreshData();
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onToggle(boolean state) {
		
		refreshData();
		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_youtube);
		
		// Clearing the flag keeps the onResume that follows from reloading data merely because
		// this screen opened.
		app.putValue("redownloadData", false);
		app.putValue("youtubeFlag", true);
		
		this.typeface = (Typeface)MyApplication.getInstance().getValue("BariolDefault");
	    this.terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
	    		.getValue("appTerms");
		
		Bundle extras = getIntent().getExtras();	
		if ((extras != null) && extras.containsKey("KEY_VIDEO_ID")) {
			
			videoId = extras.getString("KEY_VIDEO_ID");
		}
		
		String devKey = "";
		LinksConfig links = (LinksConfig) MyApplication.getInstance().
				getValue("allLinks");
		
		// Without a stored links config the player is initialized with an empty key.
		if(links != null) {
			
			devKey = links.getYouTubeKey();
		}
		
		YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
		youTubePlayerView.initialize(devKey, this);
	}
	
	@Override
    protected void onResume(){
		
		super.onResume();
		MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);
		this.refreshData();
	}
	
	@Override
    protected void onStop(){
		
		super.onStop();
		
		// Setting the flag here makes refreshData in the next onResume reload data.
		if(PushManager.needsRefresh(getBaseContext())){
			
			MyApplication.getInstance().putValue("redownloadData", true);
		}
	}
}
