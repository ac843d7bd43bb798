/*
 * Reads an XML list of matches with SAX, turning each Events element into a Match whose fields
 * depend on the section it sits in. startElement tracks the current section from the historyGames,
 * liveGames and upcomingGames elements (0, 1 and 2). It appends every Events element to one list
 * in document order, taking team names from the shared 'teamTerms' map keyed by team id. After
 * parsing, parse looks for the match whose id equals the home match id from 'allLinks'. If that
 * match has at least one outcome other than "-", it is stored under 'homeMatchOdds'; if none is
 * found, null is stored there. Any exception is printed and ends parse early.
 */
package app.data.parsers;

import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;

import com.torsarel.municipal.models.storage.MyApplication;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is the parser to parse XML containing mutiple Events
 */
public class EventXmlParser extends DefaultHandler {

    /**
     * Every parsed Match from all three sections, in document order; it is never cleared, so a
     * second parse call on the same instance adds to it.
     */
    private final ArrayList<Match> events = new ArrayList<Match>();
    private List<Match> liveEvents = new ArrayList<Match>();
    private List<Match> upcomingEvents = new ArrayList<Match>();
    private List<List<Match>> groupedEvents = new ArrayList<List<Match>>();
    private final StringBuilder text = null;
    /**
     * Set once the home match with odds is found; it is not reset between parse calls.
     */
    private boolean found = false;
    /**
     * Section of the latest wrapper element: 0 history, 1 live, 2 upcoming. It starts at 0, so
     * Events elements before any wrapper are read as history.
     */
    private int section = 0;

    public void parse(StringBuffer xmlString) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);

            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(this);
            InputSource input = new InputSource(new StringReader(new String(xmlString)));
            xmlReader.parse(input);

            if(events.size()>0){
                for(int i=0;i< events.size();i++) {
                    // The home match id is read and parsed again for each event; a missing
                    // 'allLinks' value or a non-numeric id throws, and the catch ends parse before
                    // 'homeMatchOdds' is written.
                    int homeMatchId = Integer.parseInt(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getHomeMatchId());
                    // An event qualifies when its id matches and at least one of its three
                    // outcomes is not "-". If several events qualify, the last one in document
                    // order stays stored.
                    if(events.get(i).getMatchId()==homeMatchId && (!events.get(i).getOutcome1().equals("-") || !events.get(i).getOutcomeX().equals("-") || !events.get(i).getOutcome2().equals("-")) ){
                        MyApplication.getInstance().putValue("homeMatchOdds",events.get(i));
                        found = true;
                    }
                }
            }
            // Without a qualifying match the key is set to null explicitly, so an earlier result
            // does not remain.
            if(!found){
                MyApplication.getInstance().putValue("homeMatchOdds",null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if(text != null)
            for(int i = start; i < start + length; i++)
                text.append(ch[i]);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        localName.trim();

        if (localName.equals("meritum")) {
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        localName.trim();

        // Only a start tag changes the section and no end tag resets it, so an Events element
        // after a closed wrapper keeps that wrapper's section.
        if(localName.equals("historyGames")){
            section = 0;
        } else if (localName.equals("liveGames"))  {
            section  = 1;
        } else if (localName.equals("upcomingGames")){
            section = 2;
        }

        // History events carry the id, the teams, the date and the scores, but no odds, minute or
        // match state.
        if (localName.equals("Events") && section == 0) {

            Match event = new Match();
            event.setSection(0);

            if(attributes.getValue("match_id") != null){
                // parseInt throws on a non-numeric match_id; the exception leaves startElement and
                // ends parse through its catch.
                event.setMatchId(Integer.parseInt(attributes.getValue("match_id")));
            }

            if(attributes.getValue("homeID") != null){
                event.setHomeId(attributes.getValue("homeID"));
                // Name and short name are looked up in 'teamTerms' by the raw team id; an id
                // missing from the map gives a null Profile, and the getName call then throws.
                event.setHomeName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID"))).getName());
                event.setHomeShortName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID"))).getShortName());

            }

            if(attributes.getValue("awayID") != null){
                event.setAwayId(attributes.getValue("awayID"));
                event.setAwayName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID"))).getName());
                event.setAwayShortName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID"))).getShortName());

            }

            if(attributes.getValue("dtime") != null){
                // If dtime does not match yyyy-MM-dd HH:mm:ss, the error is printed and the date
                // keeps the current time that d was created with.
                Date d= new Date();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    d = simpledateformat.parse(attributes.getValue("dtime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                event.setDate(d);
            }

            if(attributes.getValue("homeScore") != null){
                event.setHomeScore(attributes.getValue("homeScore"));
            }

            if(attributes.getValue("awayScore") != null){
                event.setAwayScore(attributes.getValue("awayScore"));
            }

            events.add(event);
        } else if(localName.equals("Events") && section == 1) {

            Match event = new Match();
            event.setSection(1);

            if(attributes.getValue("match_id") != null){
                event.setMatchId(Integer.parseInt(attributes.getValue("match_id")));
            }

            if(attributes.getValue("homeID") != null){
                event.setHomeId(attributes.getValue("homeID"));
                event.setHomeName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID"))).getName());
                event.setHomeShortName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID"))).getShortName());

            }

            if(attributes.getValue("awayID") != null){
                event.setAwayId(attributes.getValue("awayID"));
                event.setAwayName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID"))).getName());
                event.setAwayShortName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID"))).getShortName());

            }

            if(attributes.getValue("dtime") != null){
                Date d= new Date();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    d = simpledateformat.parse(attributes.getValue("dtime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                event.setDate(d);
            }

            if(attributes.getValue("min") != null){
                event.setMinute(attributes.getValue("min"));
            }

            if(attributes.getValue("match_state") != null){
                event.setMatchState(attributes.getValue("match_state"));
            }

            if(attributes.getValue("homeScore") != null){
                event.setHomeScore(attributes.getValue("homeScore"));
            }

            if(attributes.getValue("awayScore") != null){
                event.setAwayScore(attributes.getValue("awayScore"));
            }

            if(attributes.getValue("outcome1") != null){
                event.setOutcome1(attributes.getValue("outcome1"));
            }

            if(attributes.getValue("outcomeX") != null){
                event.setOutcomeX(attributes.getValue("outcomeX"));
            }

            if(attributes.getValue("outcome2") != null){
                event.setOutcome2(attributes.getValue("outcome2"));
            }

            if(attributes.getValue("percent1") != null){
                event.setPercent1(attributes.getValue("percent1"));
            }

            if(attributes.getValue("percentX") != null){
                event.setPercentX(attributes.getValue("percentX"));
            }

            if(attributes.getValue("percent2") != null){
                event.setPercent2(attributes.getValue("percent2"));
            }

            events.add(event);
        } else if(localName.equals("Events") && section == 2){

            Match event = new Match();
            event.setSection(2);

            if(attributes.getValue("match_id") != null){
                event.setMatchId(Integer.parseInt(attributes.getValue("match_id")));
            }

            // Inside the homeID check both teams' names are resolved, the away side through
            // awayID; the away id itself is stored in the next block.
            if(attributes.getValue("homeID") != null){
                event.setHomeId(attributes.getValue("homeID"));
                event.setHomeName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID"))).getName());
                event.setAwayName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID"))).getName());
                event.setHomeShortName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID"))).getShortName());
                event.setAwayShortName(((Profile) ((LinkedHashMap) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID"))).getShortName());

            }

            if(attributes.getValue("awayID") != null){
                event.setAwayId(attributes.getValue("awayID"));
            }

            if(attributes.getValue("dtime") != null){
                Date d= new Date();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    d = simpledateformat.parse(attributes.getValue("dtime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                event.setDate(d);
            }

            if(attributes.getValue("outcome1") != null){
                event.setOutcome1(attributes.getValue("outcome1"));
            }

            if(attributes.getValue("outcomeX") != null){
                event.setOutcomeX(attributes.getValue("outcomeX"));
            }

            if(attributes.getValue("outcome2") != null){
                event.setOutcome2(attributes.getValue("outcome2"));
            }

            if(attributes.getValue("percent1") != null){
                event.setPercent1(attributes.getValue("percent1"));
            }

            if(attributes.getValue("percentX") != null){
                event.setPercentX(attributes.getValue("percentX"));
            }

            if(attributes.getValue("percent2") != null){
                event.setPercent2(attributes.getValue("percent2"));
            }

            // Each Events element adds exactly one Match; attributes it lacks leave that Match's
            // default values.
            events.add(event);
        }

    }
}
