/*
 * Turns campaign XML into a list of Banner objects. parseCampaigns runs a SAX reader with this
 * object as its handler. For each campaign element, startElement keeps that element's attributes
 * in fields. For each banner element, it builds a Banner from the banner's attributes, copies
 * those campaign values onto it and appends it to the list. The list and the campaign values are
 * instance state shared across the callbacks.
 */
package campaign.parse;

import android.util.Log;

import campaign.model.Banner;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CampaignParser extends DefaultHandler {
		
	private Banner currentBanner;
	private ArrayList<Banner> banners;
	
	StringBuilder textBuffer = null;
	/**
	 * These hold the values of the latest campaign element. Each one is overwritten only when its
	 * attribute is present, so a campaign that lacks one keeps the previous campaign's value.
	 */
	private String prerollBetweenCount = "";
	private String campaignId = "";
	private String admobStatus = "";
	private String bannerTarget = "";
	
	
	/**
	 * Returns a new list on each call, filled in document order as banner start tags arrive;
	 * malformed XML surfaces as SAXException.
	 */
	public ArrayList<Banner> parseCampaigns(StringBuffer xmlData) throws IOException, ParserConfigurationException, SAXException {
		
		banners = new ArrayList<Banner>();
		
		SAXParserFactory spf = SAXParserFactory.newInstance();        
		// Namespace awareness makes the reader supply localName, which every handler method
		// compares against; without it, localName can arrive empty.
		spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser(); 
        XMLReader xr = sp.getXMLReader();
        
        // Do not resolve external entities
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        xr.setContentHandler(this);
        
        // The buffer is copied into a String and parsed synchronously, so banners is complete by
        // the time this returns.
        xr.parse(new InputSource(new StringReader(new String(xmlData))));
		
		return banners;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		
		if (textBuffer != null) {			
			// Appends only the range from start to start + length of ch, since the parser may
			// reuse the array across calls.
			for (int i = start; i < start + length; i++)  
				textBuffer.append(ch[i]);
					
			textBuffer.toString().trim();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
			
		 if (localName.equals("campaign")) {
			 Log.i("asdasd", "asdasd");
		 }

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		
		textBuffer = new StringBuilder();
		if (localName.equals("campaign")) {
			
			// Campaign values are trimmed, except the admob status, which is stored exactly as
			// given.
			if (attrs.getValue("preroll_between_count") != null) 
				prerollBetweenCount = attrs.getValue("preroll_between_count").trim();
			if (attrs.getValue("banner_target") != null)  
				bannerTarget = attrs.getValue("banner_target").trim();
			if (attrs.getValue("campaign_id") != null)  
				campaignId = attrs.getValue("campaign_id").trim();
			if (attrs.getValue("google_admob_status") != null)  
				admobStatus = attrs.getValue("google_admob_status");
			
			
		} else if (localName.equals("banner")) {
			
			currentBanner = new Banner();

			
			if (attrs.getValue("app_position_id") != null) 
				currentBanner.setPositionId(attrs.getValue("app_position_id"));
			// The campaign-level values are copied only onto banners that carry app_page_index.
			// Other banners keep empty strings for campaign ID, target, preroll count and admob
			// status.
			if (attrs.getValue("app_page_index") != null) { 
				currentBanner.setPageIndex(attrs.getValue("app_page_index"));
				currentBanner.setBannerTarget(bannerTarget);
				currentBanner.setPrerollBetweenCount(prerollBetweenCount);
				currentBanner.setCampaignId(campaignId);
				currentBanner.setAdmobStatus(admobStatus);
			}
			if (attrs.getValue("banner_id") != null) 
				currentBanner.setBannerId(attrs.getValue("banner_id"));
			if (attrs.getValue("banner_type") != null ) 
				currentBanner.setBannerType(attrs.getValue("banner_type"));
			if (attrs.getValue("in_list_position") != null) 
				currentBanner.setInListPosition(attrs.getValue("in_list_position"));
			if (attrs.getValue("url_target") != null) 
				currentBanner.setUrlTarget(attrs.getValue("url_target"));
			if (attrs.getValue("url_source") != null) 
				currentBanner.setUrlSource(attrs.getValue("url_source"));
			if (attrs.getValue("url_background") != null) 
				currentBanner.setUrlBackground(attrs.getValue("url_background"));
			if (attrs.getValue("url_ts") != null) 
				currentBanner.setUrlTs(attrs.getValue("url_ts"));
			// A width or height that is not a decimal integer makes Integer.parseInt throw
			// NumberFormatException, which ends the whole parse.
			if (attrs.getValue("width") != null) 
				currentBanner.setWidth(Integer.parseInt(attrs.getValue("width")));
			if (attrs.getValue("height") != null) 
				currentBanner.setHeight(Integer.parseInt(attrs.getValue("height")));
			if (attrs.getValue("video_position") != null) 
				currentBanner.setVideoPosition(attrs.getValue("video_position"));
			if (attrs.getValue("close_delay") != null) 
				currentBanner.setCloseDelay(attrs.getValue("close_delay"));
			if (attrs.getValue("replay_mode") != null)
				currentBanner.setReplayMode(attrs.getValue("replay_mode"));
			// The banner is added at its start tag, since all its data comes from attributes;
			// child content is never read into it.
			banners.add(currentBanner);
		}
		
	}

	
	
}
