/*
 * Mutable settings bag filled once from the feed header and then read across the app. Each setter
 * stores one parsed element; many getters are extra names for the same field, so a change to one
 * setter's element reaches every getter in its group. The int fields start at 0 and read back as 0
 * when their element is missing, while the String fields read back as "". currentSeasonId and
 * leagueName are set after parsing, so callers need the post-processing step before reading them.
 */
package app.data.model;

/**
 * The feed's header settings (stored as "allLinks"), filled by FeedXmlHandler from the header
 * elements, game_sponsor, game_droid and eclectica_link. Every String field starts as "", so a
 * missing element reads as "not set"; currentSeasonId starts as the numeric "0" because the feed
 * post-processing parses it as an int.
 * <p>
 * Many callers read one value under several names; each getter below returns the parsed field
 * named in its group:
 * <ul>
 * <li>maintenance gate: getState = app_maintenance_off_android ("0" turns the checks on),
 * getLockFlag = app_maintenance (non-zero blocks), getActiveFlag = app_version_protect (must be 1).</li>
 * <li>game_droid: droid_betgame_enabled shows the odds buttons; droid_realbet ("1"/"0") turns on
 * the real-bet path, droid_realbet_from_date ("yyyy-MM-dd", "" = already open) dates it,
 * droid_bet_popup ("1" always, "0" never, N after N bets) picks the real-bet dialog,
 * droid_conf_popup (same values) the confirmation after a bet; droid_odds_boost is the percent
 * added to winnings.</li>
 * <li>club_icons is the icon mode ("2"/"3" load team icons); gcm_api_key is also the Google
 * (YouTube) developer key; eclectica_link@url is the link of the commercial rows.</li>
 * </ul>
 */
public class LinksConfig {
    /**
     * Read through eight getters, getIconMode through getLogoMode, which all return this one
     * field.
     */
    private String clubIcons = "";
    private String storeUrl = "";
    private String facebookUrl = "";
    private String twitterUrl = "";
    private String ticketsUrl = "";
    private String instagramUrl = "";
    private String youtubeUrl = "";
    private String magazineUrl = "";
    private String homeMatchId = "";
    private String homeTourUid = "";
    /**
     * Kept as an int, so unlike the String fields it starts at 0, which getLockFlag then reports
     * as not blocking.
     */
    private int maintenance;
    private String maintenanceOffAndroid = "";
    /**
     * Starts at 0, so a feed without app_version_protect leaves getActiveFlag below the required
     * 1.
     */
    private int versionProtect;
    private String dimQuiz = "";
    private String dimQuizTimestamp = "";
    private String androidVersion = "";
    /**
     * Returned by getTopNewsDays; it reads 0 when the element is missing.
     */
    private int topNewsLimit;
    private String gcmApiKey = "";
    private String sponsorId = "";
    private String sponsorTitle = "";
    private String sponsorName = "";
    private String sponsorUrl = "";
    private String sponsorBanner = "";
    private String sponsorBannerTimestamp = "";
    private String bannerTimestamp = "";
    private String sponsor24Dialog = "";
    private String sponsorDlgTopIcon = "";
    private String sponsorDlgButton = "";
    private String sponsorHomeBg = "";
    private String sponsorHomeLogo = "";
    private String sponsorApiIntegration = "";
    private String betgameEnabled = "";
    private String realbetSafari = "";
    private String realbet = "";
    private String realbetFromDate = "";
    private String betPopup = "";
    private String confPopup = "";
    private String betgameIcons = "";
    private String betgameUnregMenu = "";
    private String gameTutorialImg = "";
    private String gameTutorialTs = "";
    private String betgameDollar = "";
    /**
     * An int, so getExtraPercent and getCommission give "0" rather than "" when droid_odds_boost
     * is absent; a boost of 15 reads back as the string "15".
     */
    private int oddsBoost;
    private String betgameBirthpopup = "";
    private String showBetResults = "";
    private String eclecticaLink = "";
    /**
     * Keeps its "0" default until setCurrentSeasonId runs; passing "" or null there would hand the
     * later int parse something that is not a number.
     */
    private String currentSeasonId = "0";
    private String leagueName = "";
    private int statusCode;
    private String statusText = "";

    // header elements

    public void setClubIcons(String clubIcons) { this.clubIcons = clubIcons; }

    public void setStoreUrl(String storeUrl) { this.storeUrl = storeUrl; }

    public void setFacebookUrl(String facebookUrl) { this.facebookUrl = facebookUrl; }

    public void setTwitterUrl(String twitterUrl) { this.twitterUrl = twitterUrl; }

    public void setTicketsUrl(String ticketsUrl) { this.ticketsUrl = ticketsUrl; }

    public void setInstagramUrl(String instagramUrl) { this.instagramUrl = instagramUrl; }

    public void setYoutubeUrl(String youtubeUrl) { this.youtubeUrl = youtubeUrl; }

    public void setMagazineUrl(String magazineUrl) { this.magazineUrl = magazineUrl; }

    public void setHomeMatchId(String homeMatchId) { this.homeMatchId = homeMatchId; }

    /**
     * getHomeMatchId and getMatchId return the same home_match_id text, which stays "" when the
     * feed names no home match.
     */
    public String getHomeMatchId() { return homeMatchId; }

    public String getMatchId() { return homeMatchId; }

    public void setHomeTourUid(String homeTourUid) { this.homeTourUid = homeTourUid; }

    /** The home match's TourUID: the schedule file is schedule_&lt;suffix&gt;.gz. */
    public String getSuffix() { return homeTourUid; }

    /**
     * Returns the same TourUID as getSuffix.
     */
    public String getStreamCode() { return homeTourUid; }

    public void setMaintenance(int maintenance) { this.maintenance = maintenance; }

    /**
     * Returns the app_maintenance value; a non-zero value blocks the app, and the default 0 does
     * not.
     */
    public int getLockFlag() { return maintenance; }

    public void setMaintenanceOffAndroid(String maintenanceOffAndroid) { this.maintenanceOffAndroid = maintenanceOffAndroid; }

    public String getState() { return maintenanceOffAndroid; }

    public void setVersionProtect(int versionProtect) { this.versionProtect = versionProtect; }

    /**
     * Returns app_version_protect; only the value 1 passes the maintenance gate.
     */
    public int getActiveFlag() { return versionProtect; }

    public void setDimQuiz(String dimQuiz) { this.dimQuiz = dimQuiz; }

    public void setDimQuizTimestamp(String dimQuizTimestamp) { this.dimQuizTimestamp = dimQuizTimestamp; }

    /**
     * Only the timestamp has a getter; dimQuiz is stored by setDimQuiz but never returned here.
     */
    public String getDimQuizTimestamp() { return dimQuizTimestamp; }

    public void setAndroidVersion(String androidVersion) { this.androidVersion = androidVersion; }

    public void setTopNewsLimit(int topNewsLimit) { this.topNewsLimit = topNewsLimit; }

    /**
     * Returns topNewsLimit under a day-based name.
     */
    public int getTopNewsDays() { return topNewsLimit; }

    public void setGcmApiKey(String gcmApiKey) { this.gcmApiKey = gcmApiKey; }

    /**
     * getGcmApiKey and the seven getters after it, through getLastLink, all return gcmApiKey, so
     * all eight always give the same string.
     */
    public String getGcmApiKey() { return gcmApiKey; }

    public String getYoutubeKey() { return gcmApiKey; }

    public String getYouTubeKey() { return gcmApiKey; }

    public String getStreamLink() { return gcmApiKey; }

    public String getStreamUrl() { return gcmApiKey; }

    public String getShareUrl() { return gcmApiKey; }

    public String getLastLink() { return gcmApiKey; }

    // club icon mode

    public String getIconMode() { return clubIcons; }

    public String getTeamIconMode() { return clubIcons; }

    public String getIconType() { return clubIcons; }

    public String getIconSource() { return clubIcons; }

    public String getLeagueMode() { return clubIcons; }

    public String getLinkType() { return clubIcons; }

    public String getSportType() { return clubIcons; }

    public String getLogoMode() { return clubIcons; }

    // menu links (cells 30, 210, 220, 230, 240 and 850): the feed shows cell 30 only with a home
    // match and cell 240 only with a sponsor name, so those open the tickets and sponsor pages.

    public String getMenu30Link() { return ticketsUrl; }

    /**
     * Each menu getter returns one stored URL unchanged; "" means the feed gave no URL for that
     * cell.
     */
    public String getMenu210Link() { return facebookUrl; }

    public String getMenu220Link() { return twitterUrl; }

    public String getMenu230Link() { return instagramUrl; }

    public String getMenu240Link() { return sponsorUrl; }

    public String getMenu850Link() { return magazineUrl; }

    // game_sponsor

    public void setSponsorId(String sponsorId) { this.sponsorId = sponsorId; }

    public String getSponsorId() { return sponsorId; }

    public void setSponsorTitle(String sponsorTitle) { this.sponsorTitle = sponsorTitle; }

    public void setSponsorName(String sponsorName) { this.sponsorName = sponsorName; }

    public String getSponsorName() { return sponsorName; }

    public void setSponsorUrl(String sponsorUrl) { this.sponsorUrl = sponsorUrl; }

    public String getSponsorUrl() { return sponsorUrl; }

    public void setSponsorBanner(String sponsorBanner) { this.sponsorBanner = sponsorBanner; }

    /**
     * Returns sponsorBanner, the URL of the banner; its version text comes from getSponsorPic.
     */
    public String getSponsorImageUrl() { return sponsorBanner; }

    public void setSponsorBannerTimestamp(String sponsorBannerTimestamp) { this.sponsorBannerTimestamp = sponsorBannerTimestamp; }

    /**
     * getSponsorPic and getSponsorImageVersion both return sponsorBannerTimestamp, the version
     * paired with the sponsor banner URL.
     */
    public String getSponsorPic() { return sponsorBannerTimestamp; }

    public String getSponsorImageVersion() { return sponsorBannerTimestamp; }

    public void setBannerTimestamp(String bannerTimestamp) { this.bannerTimestamp = bannerTimestamp; }

    /**
     * Returns bannerTimestamp, a separate field from sponsorBannerTimestamp, so the popup and the
     * sponsor banner carry their own version values.
     */
    public String getPopupTimestamp() { return bannerTimestamp; }

    public void setSponsor24Dialog(String sponsor24Dialog) { this.sponsor24Dialog = sponsor24Dialog; }

    /**
     * Returns sponsor24Dialog unchanged; callers interpret the text.
     */
    public String getShowSponsor() { return sponsor24Dialog; }

    public void setSponsorDlgTopIcon(String sponsorDlgTopIcon) { this.sponsorDlgTopIcon = sponsorDlgTopIcon; }

    public String getSponsorDlgTopIcon() { return sponsorDlgTopIcon; }

    /**
     * getSponsorDlgTopIcon and getPopupIconUrl return the same icon URL.
     */
    public String getPopupIconUrl() { return sponsorDlgTopIcon; }

    public void setSponsorDlgButton(String sponsorDlgButton) { this.sponsorDlgButton = sponsorDlgButton; }

    public String getPopupButtonUrl() { return sponsorDlgButton; }

    public void setSponsorHomeBg(String sponsorHomeBg) { this.sponsorHomeBg = sponsorHomeBg; }

    public String getSponsorHomeBg() { return sponsorHomeBg; }

    public void setSponsorHomeLogo(String sponsorHomeLogo) { this.sponsorHomeLogo = sponsorHomeLogo; }

    public void setSponsorApiIntegration(String sponsorApiIntegration) { this.sponsorApiIntegration = sponsorApiIntegration; }

    // game_droid

    public void setBetgameEnabled(String betgameEnabled) { this.betgameEnabled = betgameEnabled; }

    /**
     * Five getters, getBettingEnabled through getLiveOddsStatus, all return betgameEnabled.
     */
    public String getBettingEnabled() { return betgameEnabled; }

    public String getOddsEnabled() { return betgameEnabled; }

    public String getLiveOddsEnabled() { return betgameEnabled; }

    public String getLiveBetsEnabled() { return betgameEnabled; }

    public String getLiveOddsStatus() { return betgameEnabled; }

    public void setRealbetSafari(String realbetSafari) { this.realbetSafari = realbetSafari; }

    public void setRealbet(String realbet) { this.realbet = realbet; }

    /**
     * Seven getters, getBetMode through getVerifyMode, all return the droid_realbet text, "1" or
     * "0".
     */
    public String getBetMode() { return realbet; }

    public String getBetStatus() { return realbet; }

    public String getBetDialogStatus() { return realbet; }

    public String getSponsorEnabled() { return realbet; }

    public String getSponsorFlag() { return realbet; }

    public String getVerificationEnabled() { return realbet; }

    public String getVerifyMode() { return realbet; }

    public void setRealbetFromDate(String realbetFromDate) { this.realbetFromDate = realbetFromDate; }

    /**
     * Seven getters, getBetDate through getVerificationDate, all return realbetFromDate unchanged;
     * any date parsing happens in the caller, not here.
     */
    public String getBetDate() { return realbetFromDate; }

    public String getBetDialogDate() { return realbetFromDate; }

    public String getBetStartDate() { return realbetFromDate; }

    public String getDeadline() { return realbetFromDate; }

    public String getSponsorDate() { return realbetFromDate; }

    public String getSponsorStartDate() { return realbetFromDate; }

    public String getVerificationDate() { return realbetFromDate; }

    public void setBetPopup(String betPopup) { this.betPopup = betPopup; }

    /**
     * Six getters, getBetLimit through getVerificationLevel, return droid_bet_popup; for example
     * "3" means the real-bet dialog appears after three bets.
     */
    public String getBetLimit() { return betPopup; }

    public String getBetVersion() { return betPopup; }

    public String getMaxBets() { return betPopup; }

    public String getMinVersion() { return betPopup; }

    public String getRequiredLevel() { return betPopup; }

    public String getVerificationLevel() { return betPopup; }

    public void setConfPopup(String confPopup) { this.confPopup = confPopup; }

    /**
     * Returns droid_conf_popup, which uses the same "1", "0" or N scheme as the bet popup.
     */
    public String getBetDialogMode() { return confPopup; }

    public void setBetgameIcons(String betgameIcons) { this.betgameIcons = betgameIcons; }

    /** "0" hides the club logos in the bet ranking. */
    public String getBetgameIcons() { return betgameIcons; }

    public void setBetgameUnregMenu(String betgameUnregMenu) { this.betgameUnregMenu = betgameUnregMenu; }

    /** "0" or "" lets anyone into the real bet, "1" only registered users. */
    public String getAccessLevel() { return betgameUnregMenu; }

    public void setGameTutorialImg(String gameTutorialImg) { this.gameTutorialImg = gameTutorialImg; }

    /** Base of the tutorial pages: page n is &lt;img&gt;n.png. */
    public String getGameTutorialImg() { return gameTutorialImg; }

    public void setGameTutorialTs(String gameTutorialTs) { this.gameTutorialTs = gameTutorialTs; }

    public String getGameTutorialTs() { return gameTutorialTs; }

    public void setBetgameDollar(String betgameDollar) { this.betgameDollar = betgameDollar; }

    /**
     * getCurrencyType and getShowDollarSign both return betgameDollar.
     */
    public String getCurrencyType() { return betgameDollar; }

    public String getShowDollarSign() { return betgameDollar; }

    public void setOddsBoost(int oddsBoost) { this.oddsBoost = oddsBoost; }

    public String getExtraPercent() { return String.valueOf(oddsBoost); }

    public String getCommission() { return String.valueOf(oddsBoost); }

    public void setBetgameBirthpopup(String betgameBirthpopup) { this.betgameBirthpopup = betgameBirthpopup; }

    /**
     * Returns betgameBirthpopup unchanged.
     */
    public String getAgeRequired() { return betgameBirthpopup; }

    public void setShowBetResults(String showBetResults) { this.showBetResults = showBetResults; }

    public String getShowBetResults() { return showBetResults; }

    // eclectica_link

    public void setEclecticaLink(String eclecticaLink) { this.eclecticaLink = eclecticaLink; }

    /**
     * getLink, getLinks, getCommercialLink and getWebLink all return eclecticaLink.
     */
    public String getLink() { return eclecticaLink; }

    public String getLinks() { return eclecticaLink; }

    public String getCommercialLink() { return eclecticaLink; }

    public String getWebLink() { return eclecticaLink; }

    // set after parsing

    public void setCurrentSeasonId(String currentSeasonId) { this.currentSeasonId = currentSeasonId; }

    /**
     * Reads "0" until the post-processing step sets the season.
     */
    public String getCurrentSeasonId() { return currentSeasonId; }

    /** The home match's league name: the title of its unique tournament (home_match_id@TourUID). */
    public void setLeagueName(String leagueName) { this.leagueName = leagueName; }

    public String getLeagueName() { return leagueName; }

    /**
     * Returns the same league name as getLeagueName.
     */
    public String getLinkCode() { return leagueName; }

    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public void setStatusText(String statusText) { this.statusText = statusText; }
}
