/*
 * Reads the live and upcoming sections of a games XML reply into a two-level map: section name,
 * then tournament id, then the list of that tournament's games. Opening a section sets its section
 * number and starts a new tournament map. Each "Events" element becomes a Match and is filed under
 * its tournament_id, and closing the section stores its tournament map under the section name if
 * it is not empty. parse returns the finished map.
 */
package app.data.parsers;

import android.annotation.SuppressLint;

import app.data.model.Match;
import app.data.model.Profile;

import com.torsarel.municipal.models.storage.MyApplication;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class TournamentGamesXmlHandler extends DefaultHandler {
    private final StringBuilder textBuffer = null;
    /**
     * Outer map keyed "liveGames" and "upcomingGames". A section with no filed games gets no key.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> gamesBySection = new LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>>();
    /**
     * The tournament map of the section being read, from tournament id to games in document order.
     */
    private LinkedHashMap<String, ArrayList<Match>> tournamentGames = new LinkedHashMap<String, ArrayList<Match>>();
    /**
     * Read once, when the handler is constructed, so the team map must already be filled in by
     * then.
     */
    private LinkedHashMap<String, Profile> teamTerms = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");
    /**
     * The tournament id of the last game filed under a newly created key.
     */
    String lastTournamentId = "";
    /**
     * Always an empty list when it is put under a new tournament id, and replaced straight away so
     * that no two tournaments share one list.
     */
    private ArrayList<Match> pendingGames = new ArrayList<Match>();
    String matchStateAttr = "match_state";
    String awayScoreAttr = "awayScore";
    String homeScoreAttr = "homeScore";
    /**
     * Copied onto each game as its type: 1 for live and 2 for upcoming. It stays 0 for "Events"
     * elements outside both sections.
     */
    int sectionType = 0;

    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> parse(
            StringBuffer stringBuffer) {
        // Starts a new result map for each call, so the returned map holds only this reply's
        // sections.
        gamesBySection = new LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>>();
        try {
            // factory
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // external entities are never resolved
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(this);
            // parse the xml
            InputSource is = new InputSource(new StringReader(new String(
                    stringBuffer)));
            reader.parse(is);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return gamesBySection;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (textBuffer != null) {
            for (int i = start; i < start + length; i++) {
                textBuffer.append(ch[i]);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String eName) {
        localName.trim();

        // The same map object that was filled since the section opened is stored here. Sections
        // with zero tournaments are left out of the result.
        if (localName.equals("liveGames")) {
            if (tournamentGames.size() > 0) {
                gamesBySection.put("liveGames", tournamentGames);
            }
        }
        if (localName.equals("upcomingGames")) {
            if (tournamentGames.size() > 0) {
                gamesBySection.put("upcomingGames", tournamentGames);
            }
        }
        return;
    }

    @Override
    public void startElement(String uri, String localName, String eName,
                             Attributes attributes) {

        // A new map per section keeps live and upcoming tournaments apart, even when they share an
        // id.
        if (localName.equals("liveGames")) {
            tournamentGames = new LinkedHashMap<String, ArrayList<Match>>();
            sectionType = 1;
        }

        if (localName.equals("upcomingGames")) {
            tournamentGames = new LinkedHashMap<String, ArrayList<Match>>();
            sectionType = 2;
            // Without this reset, an upcoming tournament whose id equals the last live one would
            // skip the new-key branch and look up a key the new map does not have yet.
            lastTournamentId = "";

        }
        if (localName.equals("Events")) {
            String id = "";
            Match game = new Match();
            game.setType(sectionType);
            // Games without a tournament_id still get built, but the grouping step below never
            // files them, so they are dropped.
            if (attributes.getValue("tournament_id") != null) {
                id = attributes.getValue("tournament_id");
                game.setTournamentId(attributes.getValue("tournament_id"));
            }
            if (attributes.getValue(matchStateAttr) != null) {
                game.setMatchState(attributes.getValue(matchStateAttr));

            }
            if (attributes.getValue(homeScoreAttr) != null) {
                game.setHomeScore(attributes.getValue(homeScoreAttr));
            }
            if (attributes.getValue(awayScoreAttr) != null)
                game.setAwayScore(attributes.getValue(awayScoreAttr));

            if (attributes.getValue("outcome1") != null)
                game.setOutcome1(attributes.getValue("outcome1"));
            if (attributes.getValue("outcomeX") != null)
                game.setOutcomeX(attributes.getValue("outcomeX"));
            if (attributes.getValue("outcome2") != null)
                game.setOutcome2(attributes.getValue("outcome2"));
            if (attributes.getValue("percent1") != null)
                game.setPercent1(attributes.getValue("percent1"));
            if (attributes.getValue("percentX") != null)
                game.setPercentX(attributes.getValue("percentX"));
            if (attributes.getValue("percent2") != null)
                game.setPercent2(attributes.getValue("percent2"));
            if (attributes.getValue("match_id") != null) {
                game.setMatchId(Integer.parseInt(attributes.getValue("match_id")));
                String id2 = attributes.getValue("match_id");
            }
            if (attributes.getValue("homeID") != null) {
                game.setHomeId(attributes.getValue("homeID"));
                game.setHomeName(teamTerms.get(attributes.getValue("homeID"))
                        .getName());
                game.setHomeImage(teamTerms.get(attributes.getValue("homeID"))
                        .getPhotoUrl());
            }
            if (attributes.getValue("awayID") != null) {
                game.setAwayId(attributes.getValue("awayID"));
                game.setAwayName(teamTerms.get(attributes.getValue("awayID"))
                        .getName());
                game.setAwayImage(teamTerms.get(attributes.getValue("awayID"))
                        .getPhotoUrl());
            }
            // A date that fails to parse leaves the game's date as the current time.
            if (attributes.getValue("dtime") != null) {
                Date date = new Date();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dfDate = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                try {
                    date = dfDate.parse(attributes.getValue("dtime"));
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                game.setDate(date);
            }

            // games are grouped per tournament; a new tournament takes over the pending list
            if (attributes.getValue("tournament_id") != null) {
                if (!id.equals(lastTournamentId)) {
                    if (id.equals(lastTournamentId))
                        return;
                    // For example, ids A, A, B, A produce A:[g1,g2] and B:[g3]. The fourth game's
                    // id is not the last id, but A is already a key, so it goes to the append
                    // below and A ends with three games.
                    if (!tournamentGames.containsKey(id)) {
                        tournamentGames.put(id, pendingGames);

                        pendingGames = new ArrayList<Match>();

                        tournamentGames.get(id).add(game);

                        lastTournamentId = id;
                        return;
                    }

                }
                // Reached when the id is the same as the last one or is already a key. Either way
                // the game is appended to that tournament's existing list.
                tournamentGames.get(id).add(game);


            }
        }
    }
}
