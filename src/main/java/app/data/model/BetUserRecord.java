/*
 * Mutable holder of one bet-ranking row or of the user's own ranking summary; a parser fills it
 * through the setters, and views read it through getters whose names differ from the fields.
 */
package app.data.model;

/**
 * One line of the bet ranking (rankLine), or the user's own summary (userRank plus rankCount).
 * Every field starts as "" so callers can compare with "".
 */
public class BetUserRecord {
    /**
     * Every field starts as "" rather than null, so a record with no setter calls still compares
     * cleanly with ""; passing null to a setter removes that guarantee for that field.
     */
    private String appId = "";
    private String userId = "";
    private String score = "";
    private String wallet = "";
    private String nick = "";
    private String userRank = "";
    private String rankCount = "";

    public void setAppId(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setScore(String score) { this.score = score; }

    /**
     * getPoints returns score, getName returns nick, getPosition returns userRank and
     * getTotalUsers returns rankCount; userId and wallet have setters but no getter here.
     */
    public String getPoints() { return score; }

    public void setWallet(String wallet) { this.wallet = wallet; }

    public void setNick(String nick) { this.nick = nick; }

    public String getName() { return nick; }

    public void setUserRank(String userRank) { this.userRank = userRank; }

    public String getPosition() { return userRank; }

    public void setRankCount(String rankCount) { this.rankCount = rankCount; }

    public String getTotalUsers() { return rankCount; }
}
