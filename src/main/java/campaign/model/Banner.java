/*
 * Holds one banner's settings as read from campaign XML: placement, page and list position, target
 * and media URLs, size, video and close behaviour, and values copied onto it from its campaign. It
 * is a plain bean with private fields behind getters and setters, and it implements Serializable
 * so whole instances can be serialized.
 */
package campaign.model;

import java.io.Serializable;

public class Banner implements Serializable {
	
	/**
	 * String fields start as empty strings, so an attribute missing from the XML reads back as ""
	 * rather than null.
	 */
	private String positionId = "";
	private String campaignId = "";
	private String pageIndex = "";
	private String bannerId = "";
	private String bannerType = "";
	private String inListPosition = "";
	private String urlTarget = "";
	private String urlSource = "";
	private String urlBackground = "";
	private String urlTs = "";
	/**
	 * Width and height stay at -1 unless the parser finds a width or height attribute, which it
	 * turns into an int.
	 */
	private int width = -1;
	private int height = -1;
	private String videoPosition = "";
	/**
	 * Close delay, replay mode and the pre-roll count are kept as the raw attribute text, not as
	 * numbers, so any conversion is left to whoever reads them.
	 */
	private String closeDelay = "";
	private String replayMode = "";
	/**
	 * bannerTarget, prerollBetweenCount and admobStatus, like campaignId, come from the enclosing
	 * campaign element, not from the banner element itself.
	 */
	private String bannerTarget = "";
	private String prerollBetweenCount = "";
	private String admobStatus = "";
	private int displayOrder = -1;
	
	
	public String getPageIndex() {
		return pageIndex;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getPositionId() {
		return positionId;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
	public String getUrlBackground() {
		return urlBackground;
	}
	public void setUrlBackground(String urlBackground) {
		this.urlBackground = urlBackground;
	}
	public String getBannerId() {
		return bannerId;
	}
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}
	public String getBannerType() {
		return bannerType;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public String getCampaignId() {
		return campaignId;
	}
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
	public String getCloseDelay() {
		return closeDelay;
	}
	public void setCloseDelay(String closeDelay) {
		this.closeDelay = closeDelay;
	}
	public String getAdmobStatus() {
		return admobStatus;
	}
	public void setAdmobStatus(String admobStatus) {
		this.admobStatus = admobStatus;
	}
	public int getHeight() {
		return height;
	}
	public void setBannerTarget(String bannerTarget) {
		this.bannerTarget = bannerTarget;
	}
	public String getBannerTarget() {
		return bannerTarget;
	}
	public void setInListPosition(String inListPosition) {
		this.inListPosition = inListPosition;
	}
	public String getInListPosition() {
		return inListPosition;
	}
	public void setPrerollBetweenCount(String prerollBetweenCount) {
		this.prerollBetweenCount = prerollBetweenCount;
	}
	public String getPrerollBetweenCount() {
		return prerollBetweenCount;
	}
	public void setReplayMode(String replayMode) {
		this.replayMode = replayMode;
	}
	public String getReplayMode() {
		return replayMode;
	}
	public void setUrlSource(String urlSource) {
		this.urlSource = urlSource;
	}
	public String getUrlSource() {
		return urlSource;
	}
	public void setUrlTarget(String urlTarget) {
		this.urlTarget = urlTarget;
	}
	public String getUrlTarget() {
		return urlTarget;
	}
	public void setUrlTs(String urlTs) {
		this.urlTs = urlTs;
	}
	public String getUrlTs() {
		return urlTs;
	}
	public void setVideoPosition(String videoPosition) {
		this.videoPosition = videoPosition;
	}
	public String getVideoPosition() {
		return videoPosition;
	}
	public int getWidth() {
		return width;
	}
	

}
