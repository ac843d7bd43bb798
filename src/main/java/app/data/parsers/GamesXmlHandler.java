/*
 * Reads a games XML reply into a flat list of Match rows for history, live and upcoming games, and
 * stores that list in MyApplication under "historyGames". The section elements historyGames,
 * liveGames and upcomingGames set a section number. Each later "Events" element is built according
 * to that number, its team names and pictures are looked up in the shared "teamTerms" map, and the
 * row is appended to the list. When the "meritum" root closes, a title row of type 3 is put just
 * before the first upcoming game and the list is published.
 */
package app.data.parsers;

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

public class GamesXmlHandler extends DefaultHandler {
	/**
	 * The list is never cleared. A second parse on the same instance adds to the rows that are
	 * already there.
	 */
	private final ArrayList<Match> events = new ArrayList<Match>();
	/**
	 * It starts at 0, so "Events" elements that come before any section element are read as
	 * history games.
	 */
	private int section = 0;
	private final MyApplication app;

	public GamesXmlHandler() {
		app=MyApplication.getInstance();
	}

	/**
	 * Any exception, for example a non-numeric match_id, ends in the catch block. If that happens
	 * before "meritum" closes, nothing is stored under "historyGames".
	 */
	public void parse(StringBuffer stringBuffer) {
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
			InputSource is = new InputSource(new StringReader(new String(stringBuffer)));
			reader.parse(is);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	@Override
	public void endElement(String uri, String localName, String name) {
		
		// Rows arrive in document order, so the type 3 title row marks where the upcoming block
		// begins.
		if(localName.equals("meritum")){

			// insert a title row (type 3) before the first upcoming game (type 2)
			for (int i=0;i<events.size();i++){
				
				// For example, rows of types [0,0,1,2,2] get the title row at index 3, giving
				// [0,0,1,3,2,2]. If there are no type 2 rows, no title row is added.
				if(events.get(i).getType()==2){
					Match upcomingGames=new Match();
					upcomingGames.setType(3);
					events.add(i, upcomingGames);
					break;
				}
				
			}
			app.putValue("historyGames",events);
			return;
		}
	}
	
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		// The map is read again from MyApplication on every element, so it must already be filled
		// in before this parse runs.
		LinkedHashMap<String,Profile> teamTerms=(LinkedHashMap<String, Profile>) app.getValue("teamTerms");
		// Only these three element names change the section. Every other element except "Events"
		// is ignored.
		if(localName.equals("historyGames")){

			this.section =0;
		}
		else if(localName.equals("liveGames")){
			
			this.section=1;
		}
		else if(localName.equals("upcomingGames")){
			
			this.section=2;
		}
		else if(localName.equals("Events") && section==0){

			// History row: type 0, with scores but no minute, state or odds.
			Match game=new Match();
			game.setType(0);
			// Integer.parseInt throws on a non-numeric id, which ends the whole parse.
			if(attributes.getValue("match_id")!=null)
				
				game.setMatchId(Integer.parseInt(attributes.getValue("match_id")));
			if(attributes.getValue("homeID")!=null){
				game.setHomeId(attributes.getValue("homeID"));
				game.setHomeName(teamTerms.get(attributes.getValue("homeID")).getName());
			}
			if(attributes.getValue("awayID")!=null){
				game.setAwayId(attributes.getValue("awayID"));
				game.setAwayName(teamTerms.get(attributes.getValue("awayID")).getName());
			}
			game.setHomeImage(((LinkedHashMap<String,Profile>)MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID")).getPhotoUrl());
			game.setAwayImage(((LinkedHashMap<String,Profile>)MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID")).getPhotoUrl());
			// A date that fails to parse leaves the current time, taken by new Date(), as the
			// game's date.
			if(attributes.getValue("dtime")!=null){
				Date date=new Date();
				SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				  try {
					date = dfDate.parse(attributes.getValue("dtime"));
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
				game.setDate(date);
			}
			if(attributes.getValue("homeScore")!=null)
				game.setHomeScore(attributes.getValue("homeScore"));
			if(attributes.getValue("awayScore")!=null)
				game.setAwayScore(attributes.getValue("awayScore"));
			events.add(game);
		}
		else if(localName.equals("Events") && section==1){

			// Live row: type 1. Besides the scores it takes the minute, match state, the three
			// outcomes and the three percentages.
			Match game=new Match();
			game.setType(1);
			if(attributes.getValue("match_id")!=null){
				game.setMatchId(Integer.parseInt(attributes.getValue("match_id")));

			}
			if(attributes.getValue("homeID")!=null){
				game.setHomeId(attributes.getValue("homeID"));
				game.setHomeName(teamTerms.get(attributes.getValue("homeID")).getName());
			}
			if(attributes.getValue("awayID")!=null){
				game.setAwayId(attributes.getValue("awayID"));
				game.setAwayName(teamTerms.get(attributes.getValue("awayID")).getName());
			}
			game.setHomeImage(((LinkedHashMap<String,Profile>)MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID")).getPhotoUrl());
			game.setAwayImage(((LinkedHashMap<String,Profile>)MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID")).getPhotoUrl());
			if(attributes.getValue("dtime")!=null){
				Date date=new Date();
				SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				  try {
					date = dfDate.parse(attributes.getValue("dtime"));
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
				game.setDate(date);
			}
			if(attributes.getValue("min")!=null)
				game.setMinute(attributes.getValue("min"));
			if(attributes.getValue("match_state")!=null)
				game.setMatchState(attributes.getValue("match_state"));
			if(attributes.getValue("homeScore")!=null)
				game.setHomeScore(attributes.getValue("homeScore"));
			if(attributes.getValue("awayScore")!=null)
				game.setAwayScore(attributes.getValue("awayScore"));
			if(attributes.getValue("outcome1")!=null)
				game.setOutcome1(attributes.getValue("outcome1"));
			if(attributes.getValue("outcomeX")!=null)
				game.setOutcomeX(attributes.getValue("outcomeX"));
			if(attributes.getValue("outcome2")!=null)
				game.setOutcome2(attributes.getValue("outcome2"));
			if(attributes.getValue("percent1")!=null)
				game.setPercent1(attributes.getValue("percent1"));
			if(attributes.getValue("percentX")!=null)
				game.setPercentX(attributes.getValue("percentX"));
			if(attributes.getValue("percent2")!=null)
				game.setPercent2(attributes.getValue("percent2"));
			
			events.add(game);
			
		}
		else if(localName.equals("Events") && section==2){

			// Upcoming row: type 2. The scores are set to "-" because these games have none yet,
			// and a score attribute in the XML is not read here.
			Match game=new Match();
			game.setHomeScore("-");
			game.setAwayScore("-");  
			game.setType(2);
			if(attributes.getValue("match_id")!=null)
				game.setMatchId(Integer.parseInt(attributes.getValue("match_id")));
			if(attributes.getValue("homeID")!=null){
				game.setHomeId(attributes.getValue("homeID"));
				game.setHomeName(teamTerms.get(attributes.getValue("homeID")).getName());
				game.setAwayName(teamTerms.get(attributes.getValue("awayID")).getName());
			}
			if(attributes.getValue("awayID")!=null){
				game.setAwayId(attributes.getValue("awayID"));
			}
			game.setHomeImage(((LinkedHashMap<String,Profile>)MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("homeID")).getPhotoUrl());
			game.setAwayImage(((LinkedHashMap<String,Profile>)MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("awayID")).getPhotoUrl());
			if(attributes.getValue("dtime")!=null){
				Date date=new Date();
				SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				  try {
					date = dfDate.parse(attributes.getValue("dtime"));
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
				game.setDate(date);
			}
			// The outcome and percentage attributes are copied as text, just as in the live rows.
			if(attributes.getValue("outcome1")!=null)
				game.setOutcome1(attributes.getValue("outcome1"));
			if(attributes.getValue("outcomeX")!=null)
				game.setOutcomeX(attributes.getValue("outcomeX"));
			if(attributes.getValue("outcome2")!=null)
				game.setOutcome2(attributes.getValue("outcome2"));
			if(attributes.getValue("percent1")!=null)
				game.setPercent1(attributes.getValue("percent1"));
			if(attributes.getValue("percentX")!=null)
				game.setPercentX(attributes.getValue("percentX"));
			if(attributes.getValue("percent2")!=null)
				game.setPercent2(attributes.getValue("percent2"));
			
			
			// The row is appended in document order, and endElement relies on that order when it
			// places the title row.
			events.add(game);
			}
		}
		
	}
