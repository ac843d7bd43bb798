/*
 * Mutable, serializable record of one schedule game, filled by a parser from an Events element and
 * read by list views through many alias getters. The type field decides which section a row
 * belongs to, including the title row with type 3. Odds and bet shares are kept as raw text, so
 * callers must handle "-" and do any number parsing themselves.
 */
package app.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One game of a schedule file (an Events element). type is the section the game came from: 0
 * history, 1 live, 2 upcoming, 3 the title row put before the first upcoming game; setType and
 * setSection both write it. outcome1/X/2 are the home, draw and away odds ("-" when none), and
 * percent1/X/2 the share of bets on each; matchState is an appTerms key.
 */
public class Match implements Serializable {
    /**
     * Defaults to 0, the history section, if neither setType nor setSection runs.
     */
    private int type;
    private int matchId;
    /**
     * Stored and returned as the same Date object, with no copy, so a caller that mutates it
     * changes this match.
     */
    private Date date;
    private String homeId;
    private String awayId;
    private String homeName;
    private String awayName;
    private String homeShortName;
    private String awayShortName;
    private String homeImage;
    private String awayImage;
    private String minute;
    private String matchState;
    private String homeScore;
    private String awayScore;
    /**
     * The odds are text so "-" can mean no odds; parsing "-" as a number fails, so callers check
     * for it first.
     */
    private String outcome1;
    private String outcomeX;
    private String outcome2;
    /**
     * The three bet shares are kept as text, returned by getHomeOddInfo, getDrawOddInfo and
     * getAwayOddInfo.
     */
    private String percent1;
    private String percentX;
    private String percent2;
    private String tournamentId;
    private String tournamentName;

    public void setType(int type) { this.type = type; }

    public void setSection(int section) { this.type = section; }

    public int getType() { return type; }

    /**
     * getStatus and getLive return the same section number as getType; 1 means live.
     */
    public int getStatus() { return type; }

    public int getLive() { return type; }

    public void setMatchId(int matchId) { this.matchId = matchId; }

    public int getMatchId() { return matchId; }

    /**
     * Returns the same matchId as getMatchId.
     */
    public int getId() { return matchId; }

    public void setDate(Date date) { this.date = date; }

    public Date getDate() { return date; }

    public void setHomeId(String homeId) { this.homeId = homeId; }

    /**
     * getHomeTeamId and getFirstClubId return homeId; the away getters below mirror them for
     * awayId.
     */
    public String getHomeTeamId() { return homeId; }

    public String getFirstClubId() { return homeId; }

    public void setAwayId(String awayId) { this.awayId = awayId; }

    public String getAwayTeamId() { return awayId; }

    public String getSecondClubId() { return awayId; }

    public void setHomeName(String homeName) { this.homeName = homeName; }

    public String getHomeName() { return homeName; }

    public String getHomeTeamName() { return homeName; }

    public String getFirstClubName() { return homeName; }

    public void setAwayName(String awayName) { this.awayName = awayName; }

    public String getAwayName() { return awayName; }

    public String getAwayTeamName() { return awayName; }

    public String getSecondClubName() { return awayName; }

    /**
     * Short names, images and minute have setters but no getters in this class.
     */
    public void setHomeShortName(String homeShortName) { this.homeShortName = homeShortName; }

    public void setAwayShortName(String awayShortName) { this.awayShortName = awayShortName; }

    public void setHomeImage(String homeImage) { this.homeImage = homeImage; }

    public void setAwayImage(String awayImage) { this.awayImage = awayImage; }

    public void setMinute(String minute) { this.minute = minute; }

    public void setMatchState(String matchState) { this.matchState = matchState; }

    /**
     * getStatusKey and getAppTermsKey return matchState, the key to look up in appTerms for the
     * state text.
     */
    public String getStatusKey() { return matchState; }

    public String getAppTermsKey() { return matchState; }

    public void setHomeScore(String homeScore) { this.homeScore = homeScore; }

    public String getHomeScore() { return homeScore; }

    public void setAwayScore(String awayScore) { this.awayScore = awayScore; }

    public String getAwayScore() { return awayScore; }

    public void setOutcome1(String outcome1) { this.outcome1 = outcome1; }

    public String getOutcome1() { return outcome1; }

    /**
     * getHomeOdd through getHomeOddsState, eight names in all, return the same home odds text as
     * getOutcome1.
     */
    public String getHomeOdd() { return outcome1; }

    public String getFirstOdd() { return outcome1; }

    public String getFirstOdds() { return outcome1; }

    public String getHomeOddId() { return outcome1; }

    public String getHomeOddValue() { return outcome1; }

    public String getHomeOddText() { return outcome1; }

    public String getHomeOddLabel() { return outcome1; }

    public String getHomeOddsState() { return outcome1; }

    public void setOutcomeX(String outcomeX) { this.outcomeX = outcomeX; }

    public String getOutcomeX() { return outcomeX; }

    /**
     * getDrawOdd through getThirdOdds all return the draw odds text from outcomeX.
     */
    public String getDrawOdd() { return outcomeX; }

    public String getDrawOddId() { return outcomeX; }

    public String getDrawOddValue() { return outcomeX; }

    public String getDrawOddsState() { return outcomeX; }

    public String getThirdOdds() { return outcomeX; }

    public void setOutcome2(String outcome2) { this.outcome2 = outcome2; }

    public String getOutcome2() { return outcome2; }

    /**
     * getAwayOdd through getOddsState all return the away odds text from outcome2.
     */
    public String getAwayOdd() { return outcome2; }

    public String getSecondOdd() { return outcome2; }

    public String getSecondOdds() { return outcome2; }

    public String getAwayOddId() { return outcome2; }

    public String getAwayOddValue() { return outcome2; }

    public String getAwayOddText() { return outcome2; }

    public String getAwayOddLabel() { return outcome2; }

    public String getOddsState() { return outcome2; }

    public void setPercent1(String percent1) { this.percent1 = percent1; }

    public String getHomeOddInfo() { return percent1; }

    public void setPercentX(String percentX) { this.percentX = percentX; }

    public String getDrawOddInfo() { return percentX; }

    public void setPercent2(String percent2) { this.percent2 = percent2; }

    public String getAwayOddInfo() { return percent2; }

    public void setTournamentId(String tournamentId) { this.tournamentId = tournamentId; }

    /**
     * The tournament id and name are set separately, so one may be present without the other.
     */
    public String getTournamentId() { return tournamentId; }

    public void setTournamentName(String tournamentName) { this.tournamentName = tournamentName; }

    public String getTournamentName() { return tournamentName; }
}
