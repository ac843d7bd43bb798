/*
 * Holds one team's league-table line as plain stored values: a parser or builder fills it through
 * the set methods and callers read it back through the get methods, with no checks and no computed
 * figures. Each figure comes as a total, a home and an away value, and nothing here ties them
 * together, so a total is whatever was set and need not equal home plus away. Setter and getter
 * names differ, e.g. setPointsTotal pairs with getPoints and setGoalsAgainstAway with
 * getAwayConceded, so look up the pair before renaming either side. Being Serializable, a row can
 * be passed whole as a Serializable extra.
 */
package app.data.model;

import java.io.Serializable;

/**
 * One team's line of a league table (a Standing element): position, team, and points, matches,
 * wins, draws, losses, goals for and against, each in total, at home and away. The one-letter
 * getters are the short names the rankings adapter calls: p team id, q team name, v points, u
 * matches, x wins, s draws, t losses (all totals).
 */
public class StandingRow implements Serializable {
    /**
     * Key of the team; 0 until set, like every int field here.
     */
    private int teamId;
    /**
     * Rank in the table as supplied; the class never sorts or renumbers rows.
     */
    private int position;
    /**
     * The only reference field, so it stays null until setTeamName is called.
     */
    private String teamName;
    /**
     * Points, read back through getPoints, getHomePoints and getAwayPoints.
     */
    private int pointsTotal, pointsHome, pointsAway;
    private int matchesTotal, matchesHome, matchesAway;
    private int winTotal, winHome, winAway;
    private int drawTotal, drawHome, drawAway;
    private int lossTotal, lossHome, lossAway;
    /**
     * Goals scored; there is no goal-difference field, so a caller derives it, e.g. getScored() 30
     * minus getConceded() 12 gives +18.
     */
    private int goalsForTotal, goalsForHome, goalsForAway;
    /**
     * Goals conceded, read through getConceded, getHomeConceded and getAwayConceded.
     */
    private int goalsAgainstTotal, goalsAgainstHome, goalsAgainstAway;

    public void setTeamId(int teamId) { this.teamId = teamId; }

    public int getTeamId() { return teamId; }

    public void setPosition(int position) { this.position = position; }

    public int getPosition() { return position; }

    public void setTeamName(String teamName) { this.teamName = teamName; }

    public String getTeamName() { return teamName; }

    public void setPointsTotal(int pointsTotal) { this.pointsTotal = pointsTotal; }

    public int getPoints() { return pointsTotal; }

    public void setPointsHome(int pointsHome) { this.pointsHome = pointsHome; }

    public int getHomePoints() { return pointsHome; }

    public void setPointsAway(int pointsAway) { this.pointsAway = pointsAway; }

    public int getAwayPoints() { return pointsAway; }

    public void setMatchesTotal(int matchesTotal) { this.matchesTotal = matchesTotal; }

    public int getPlayed() { return matchesTotal; }

    public void setMatchesHome(int matchesHome) { this.matchesHome = matchesHome; }

    public int getHomePlayed() { return matchesHome; }

    public void setMatchesAway(int matchesAway) { this.matchesAway = matchesAway; }

    public int getAwayPlayed() { return matchesAway; }

    public void setWinTotal(int winTotal) { this.winTotal = winTotal; }

    public int getWon() { return winTotal; }

    public void setWinHome(int winHome) { this.winHome = winHome; }

    public int getHomeWon() { return winHome; }

    public void setWinAway(int winAway) { this.winAway = winAway; }

    public int getAwayWon() { return winAway; }

    public void setDrawTotal(int drawTotal) { this.drawTotal = drawTotal; }

    public int getDrawn() { return drawTotal; }

    public void setDrawHome(int drawHome) { this.drawHome = drawHome; }

    public int getHomeDrawn() { return drawHome; }

    public void setDrawAway(int drawAway) { this.drawAway = drawAway; }

    public int getAwayDrawn() { return drawAway; }

    public void setLossTotal(int lossTotal) { this.lossTotal = lossTotal; }

    public int getLost() { return lossTotal; }

    public void setLossHome(int lossHome) { this.lossHome = lossHome; }

    public int getHomeLost() { return lossHome; }

    public void setLossAway(int lossAway) { this.lossAway = lossAway; }

    public int getAwayLost() { return lossAway; }

    public void setGoalsForTotal(int goalsForTotal) { this.goalsForTotal = goalsForTotal; }

    public int getScored() { return goalsForTotal; }

    public void setGoalsForHome(int goalsForHome) { this.goalsForHome = goalsForHome; }

    public int getHomeScored() { return goalsForHome; }

    public void setGoalsForAway(int goalsForAway) { this.goalsForAway = goalsForAway; }

    public int getAwayScored() { return goalsForAway; }

    public void setGoalsAgainstTotal(int goalsAgainstTotal) { this.goalsAgainstTotal = goalsAgainstTotal; }

    public int getConceded() { return goalsAgainstTotal; }

    public void setGoalsAgainstHome(int goalsAgainstHome) { this.goalsAgainstHome = goalsAgainstHome; }

    public int getHomeConceded() { return goalsAgainstHome; }

    public void setGoalsAgainstAway(int goalsAgainstAway) { this.goalsAgainstAway = goalsAgainstAway; }

    public int getAwayConceded() { return goalsAgainstAway; }
}
