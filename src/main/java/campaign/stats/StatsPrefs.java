/*
 * Reads and writes the two stat strings, impressions and user stats, in a private preferences file
 * named prefs.xml; the getters return "" when nothing is stored.
 */
package campaign.stats;

import android.content.Context;
import android.content.SharedPreferences;

public class StatsPrefs {

	public static String getNumberOfImpressions(Context context) { 
		
		return getPrefs(context).getString("number_of_impressions", "");
	}
	
	public static void setNumberOfImpressions(Context context, String value) {
		
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("number_of_impressions", value);
		// commit writes synchronously, so a read that follows sees the new value; its boolean
		// result is ignored.
		editor.commit();
	}
	
	public static String getNumberOfUserStats(Context context) {
		
		return getPrefs(context).getString("number_of_user_stats", "");
	}
	
	public static void setNumberOfUserStats(Context context, String value) {
		
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("number_of_user_stats", value);
		editor.commit();
	}	
		
	private static SharedPreferences getPrefs(Context context) {   
	    return context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
	}

}
