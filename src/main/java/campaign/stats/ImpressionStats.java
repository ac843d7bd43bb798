/*
 * Keeps hourly counters of banner impressions and user stats as newline-separated records in
 * preferences. Each record call reads the stored string. If the string has no newline, the call
 * writes a single record with count 1. Otherwise it loads the lines into a map keyed by position,
 * website and hour (impressions) or by banner, position and hour (user stats), bumps or adds the
 * current hour's record, and writes all lines back. Timestamps use the yyyyMMddHH pattern, so
 * counts are per hour. The class also offers a network check and a helper that splits stored
 * records.
 */
package campaign.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import campaign.model.Banner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImpressionStats {

	public static int impressionCount = 0;
	public static boolean enabled = false;
	
	public static void recordImpression(Context context, Banner banner, String websiteId) {
	
		// The stored text is "" when nothing has been saved. Every saved form ends in "\n", so any
		// earlier record makes the newline test true.
		String impressions = StatsPrefs.getNumberOfImpressions(context);
		String[] impressionsArr = null;
		
		if (impressions.contains("\n")) {
			
			impressions = impressions.trim();
			impressionsArr = impressions.split("\n");		
		}
		
		if (impressionsArr == null) {
			
			saveNewImpression(context, banner, websiteId);
			
		} else {
			
			updateImpressionRecords(context, banner, impressionsArr, websiteId);
		}	
	}
	
	/**
	 * Overwrites the stored string with one record, campaign|banner|position|website|hour|1, ended
	 * by a newline; it is called only when no newline-separated records exist.
	 */
	private static void saveNewImpression(Context context, Banner banner, String websiteId) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");

		StatsPrefs.setNumberOfImpressions(context,
				
				banner.getCampaignId() + "|" +
				banner.getBannerId() + "|" +									
				banner.getPositionId() + "|" +
				websiteId + "|" +
				sdf.format(new Date()) + "|" + 
				"1" + "\n");
		
	}
	
	private static void updateImpressionRecords(Context context, Banner banner, String[] impressions, String websiteId) {
		
		
		// LinkedHashMap keeps the stored line order on write-back. A line whose key repeats an
		// earlier one replaces that value but keeps the first position.
		LinkedHashMap<String, String> mapImpressions = new LinkedHashMap<String, String>();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		// The hour stamp is computed once, so every key built below uses the same value.
		String sdfNow = sdf.format(new Date());
		
		for (int i = 0; i < impressions.length; i++) {
	
			// Each line needs at least five pipe fields, or the index throws
			// ArrayIndexOutOfBoundsException. The event code ("3" view, "4" click) is part of the key.
			String[] impressionBN = impressions[i].trim().split("\\|");
			mapImpressions.put(impressionBN[2] + "-" + impressionBN[3] + "-" + impressionBN[4], impressions[i]);
		}
		
		// Every path through the body ends in break, so this runs once: the current hour's record
		// for this position and website is either incremented or added with count 1.
		for (int i = 0; i < mapImpressions.size(); i++) {
			
			boolean inStatList = false;
						
			if (mapImpressions.containsKey(banner.getPositionId() + "-" + websiteId + "-" + sdfNow)) {
				
				String impressionRecord = mapImpressions.get(banner.getPositionId() + "-" + websiteId + "-" + sdfNow);
				String[] impressionRecordArr = impressionRecord.trim().split("\\|");
				
				if (sdfNow.equals(impressionRecordArr[4])) {
					
					inStatList = true;
					
					// Field 5 must parse as an int. A count of "4" becomes "5"; the website field
					// already holds websiteId, which is part of the key.
					impressionRecordArr[5] = String.valueOf(Integer.parseInt(impressionRecordArr[5]) + 1);							
					
					// Field 3 is rewritten from websiteId, and the record is put back under the
					// same key, replacing the old line in place.
					impressionRecord = impressionRecordArr[0] + "|" +
									   impressionRecordArr[1] + "|" +
									   impressionRecordArr[2] + "|" +
									   websiteId + "|" +
									   impressionRecordArr[4] + "|" +
									   impressionRecordArr[5];
									
					mapImpressions.put(banner.getPositionId() + "-" + websiteId + "-" + sdfNow, impressionRecord);
					break;
					
				} else if (!sdfNow.equals(impressionRecordArr[4])) {
					
					impressionRecordArr[0] = banner.getCampaignId();
					impressionRecordArr[1] = banner.getBannerId();
					impressionRecordArr[2] = banner.getPositionId();
					impressionRecordArr[3] = websiteId;
					impressionRecordArr[4] = sdfNow;
					impressionRecordArr[5] = String.valueOf(1);
						
					impressionRecord = impressionRecordArr[0] + "|" +
									   impressionRecordArr[1] + "|" +
									   impressionRecordArr[2] + "|" +
									   impressionRecordArr[3] + "|" +
									   impressionRecordArr[4] + "|" +
									   impressionRecordArr[5];
									
					mapImpressions.put(impressionRecordArr[2] + "-" + websiteId + "-" + sdfNow, impressionRecord);
					break;
				}
				
				
			} 
			
			if (!inStatList) {
				
				// A position and website pair with no record for this hour gets a fresh line,
				// appended after all existing ones; lines for older hours are kept as they were.
				String impressionRecord = banner.getCampaignId() + "|" +
						  				  banner.getBannerId() + "|" +
						  				  banner.getPositionId() + "|" +
						  				  websiteId + "|" +
						  				  sdfNow + "|" +
						  				  "1";
				
				mapImpressions.put(banner.getPositionId() + "-" + websiteId + "-" + sdfNow, impressionRecord);	
				break;
			}
		}
	
		// Every map value is written back with a trailing newline, which sends the next
		// recordImpression call down the update path.
		Iterator<Map.Entry<String, String>> it = mapImpressions.entrySet().iterator();
		
		String impressionsToSave = "";
		
		while (it.hasNext()) {
			
			Map.Entry<String, String> next = it.next();
			impressionsToSave += next.getValue() + "\n";			
		}
		
		StatsPrefs.setNumberOfImpressions(context, impressionsToSave);
		
	}
	
	/**
	 * Follows the same flow as recordImpression for the user-stat preference, with no website
	 * field: records are campaign|banner|position|hour|count.
	 */
	public static void recordUserStat(Context context, String campaignID, String bannerID, String webSitePositionID) {
		
		String userStat = StatsPrefs.getNumberOfUserStats(context);
		String[] userStatsArr = null;
		
		if (userStat.contains("\n")) {
			
			userStat = userStat.trim();
			userStatsArr = userStat.split("\n");		
		}
		
		if (userStatsArr == null) {
			
			saveNewUserStat(context, campaignID, bannerID, webSitePositionID);
			
		} else {
			
			updateUserStatRecords(context, campaignID, bannerID, webSitePositionID, userStatsArr);
		}	
	}
	
	private static void saveNewUserStat(Context context, String campaignID, String bannerID, String webSitePositionID) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");

		StatsPrefs.setNumberOfUserStats(context,
				
				campaignID + "|" +
				bannerID + "|" +									
				webSitePositionID + "|" +
				sdf.format(new Date()) + "|" + 
				"1" + "\n");
		
	}
	
	private static void updateUserStatRecords(Context context, String campaignID, String bannerID, String webSitePositionID, String[] userStatsArr) {
				
		LinkedHashMap<String, String> userStats = new LinkedHashMap<String, String>();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		String sdfNow = sdf.format(new Date());
		
		for (int i = 0; i < userStatsArr.length; i++) {
	
			String[] impressionBN = userStatsArr[i].trim().split("\\|");
			// User-stat lines carry the hour in field 3, so the key is user, position and field 3.
			// Lines with fewer than four fields throw.
			userStats.put(impressionBN[1] + "-" + impressionBN[2] + "-" + impressionBN[3], userStatsArr[i]);
		}
		
		// The lookup key bannerID-webSitePositionID-sdfNow matches a stored line only when its
		// fields 1 to 3 hold the same banner, position and current hour. As in
		// updateImpressionRecords, the body breaks on its first pass.
		for (int i = 0; i < userStats.size(); i++) {
			
			boolean inStatList = false;
						
			if (userStats.containsKey(bannerID + "-" + webSitePositionID + "-" + sdfNow)) {
				
				String userStatRecord = userStats.get(bannerID + "-" + webSitePositionID + "-" + sdfNow);
				String[] userStatRecordArr = userStatRecord.trim().split("\\|");
				
				if (sdfNow.equals(userStatRecordArr[3])) {
					
					inStatList = true;
					
					// Field 4 is the count; a count that is not an int makes Integer.parseInt
					// throw.
					userStatRecordArr[4] = String.valueOf(Integer.parseInt(userStatRecordArr[4]) + 1);							
					
					userStatRecord = userStatRecordArr[0] + "|" +
									   userStatRecordArr[1] + "|" +
									   userStatRecordArr[2] + "|" +
									   userStatRecordArr[3] + "|" +
									   userStatRecordArr[4];
									
					userStats.put(bannerID + "-" + webSitePositionID + "-" + sdfNow, userStatRecord);
					break;
					
				} else if (!sdfNow.equals(userStatRecordArr[3])) {
					
					userStatRecordArr[0] = campaignID;
					userStatRecordArr[1] = bannerID;
					userStatRecordArr[2] = webSitePositionID;
					userStatRecordArr[3] = sdfNow;
					userStatRecordArr[4] = String.valueOf(1);
						
					userStatRecord = userStatRecordArr[0] + "|" +
									   userStatRecordArr[1] + "|" +
									   userStatRecordArr[2] + "|" +
									   userStatRecordArr[3] + "|" +
									   userStatRecordArr[4];
									
					userStats.put(userStatRecordArr[2] + "-" + sdfNow, userStatRecord);
					break;
				}
				
				
			} 
			
			if (!inStatList) {
				
				String impressionRecord =  campaignID + "|" +
										   bannerID + "|" +
										   webSitePositionID + "|" +
										   sdfNow + "|" +
						  				  "1";
				
				// A new hour, or a new banner and position pair, adds a line with count 1 after
				// the existing ones.
				userStats.put(bannerID + "-" + webSitePositionID  + "-" + sdfNow, impressionRecord);	
				break;
			}
		}
	
		Iterator<Map.Entry<String, String>> it = userStats.entrySet().iterator();
		
		String impressionsToSave = "";
		
		while (it.hasNext()) {
			
			Map.Entry<String, String> next = it.next();
			impressionsToSave += next.getValue() + "\n";			
		}
		
		StatsPrefs.setNumberOfUserStats(context, impressionsToSave);
		
	}
	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected. getActiveNetworkInfo returns null when there is no active network, which yields
	 * false.
	 */
	public static boolean isNetworkAvailable(Context mContext) {
		
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);		
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		
		boolean isAvailable = false;		
		
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			
			isAvailable = true;
		}
		
		return isAvailable;			
	}
	
	/**
	 * Returns null for null or empty input and for text that splits into fewer than two pieces.
	 * For example, "r1\n" splits to one element, because trailing empty strings are dropped, and
	 * gives null, while "r1\nr2\n" gives two.
	 */
	public static String[] splitRecords(String records) {
		
		String[] data = null;
		
		if (records == null || (records != null && records.length() == 0)) {
			
			return data;
		}
		
		data = records.split("\n");
		
		if (data == null || (data != null && data.length <= 1)) {
			
			data = null;
		}
		
		return data;
	}
	
}
