/*
 * Turns the server's bets XML into a list of bet objects, a set of bet match ids, the user's
 * wallet and bonus, and the won/lost/draw counts. SAX calls startElement for each element. A
 * "meritum" element sets up the collections, each "Events" element starts a new current bet, and
 * attributes found on later elements fill in that bet. When "meritum" closes, endElement publishes
 * the list and ids through MyApplication and saves the bet count through PrefsHelper. Once the
 * parse ends, parse resets the won/lost/draw counts to "0" if no BetResult element supplied any of
 * them.
 */
package app.data.parsers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.bet.LinkModel;
import app.data.model.Badge;
import app.data.model.Option;
import app.data.model.Profile;
import app.display.PrefsHelper;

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
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class BetsXmlHandler extends DefaultHandler {

	/**
	 * Created only when a "meritum" element opens, so any bet attribute that comes before that
	 * element finds no list to add to.
	 */
	private  ArrayList<LinkModel> bets;
	/**
	 * Keys and values are both the match id. LinkedHashMap keeps the first-seen order and stores a
	 * repeated id only once.
	 */
	private LinkedHashMap<String,String> betMatchIds;
	private final StringBuilder textBuffer = null;
	/**
	 * The bet that every bet attribute is written to, whichever element carries it. It is replaced
	 * only when the next "Events" element opens.
	 */
	private LinkModel currentBet;
	private Context context;
	/**
	 * Set only by a win, lost or push attribute on a BetResult element, and read once after the
	 * parse to decide whether to zero the stored counts.
	 */
	private boolean hasBetResult;



	/**
	 * Any parse or number-format error ends in the catch block. That skips the zero reset below
	 * and, if "meritum" never closed, the publishing in endElement too.
	 */
	public void parse(StringBuffer stringBuffer,Context context) {
		this.context=context;
		try {
			// factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities are never resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Registers this handler with the reader, so startElement, endElement and characters
			// below are the callbacks that run during reader.parse.
			reader.setContentHandler(this);
			// parse the xml
			InputSource is = new InputSource(new StringReader(new String(
					stringBuffer)));
			reader.parse(is);

			// For example, a reply with no BetResult element stores "0" for won, lost and draw
			// rather than keeping the previous values.
			if(!hasBetResult){
				PrefsHelper.setUserWonGames(context, "0");
				PrefsHelper.setUserLostGames(context, "0");
				PrefsHelper.setUserDrawGames(context, "0");
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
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
	public void endElement(String uri, String localName, String eName)
			throws SAXException {
		super.endElement(uri, localName, eName);
		// Runs when the root closes. By then every bet with an is_history attribute is in the
		// list, so the count stored here is the final list size.
		if(localName.equals("meritum")){

			// The reply lists all of the user's bets, so their count replaces the stored count
			// (placing a bet adds one locally until the next sync).
			PrefsHelper.setNumberUserBets(context, String.valueOf(bets.size()));
			MyApplication.getInstance().putValue("userBets", bets);
			MyApplication.getInstance().putValue("betMatchIds", betMatchIds);
			
			return;
			}
		
	}
	@Override
	public void startElement(String uri, String localName, String eName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, eName, attributes);

		// Opening the root starts with fresh collections, so bets from an earlier reply are not
		// carried over into this one.
		if(localName.equals("meritum")){
			bets=new ArrayList<LinkModel>();
			betMatchIds=new LinkedHashMap<String, String>();
			}
		
		if(localName.equals("Events")){
			currentBet=new LinkModel();
		}
		// Checked on every element, not only on "Events", so the id lands on whichever bet is
		// current.
		if(attributes.getValue("match_id")!=null){
			currentBet.setAlias(attributes.getValue("match_id"));
			betMatchIds.put(attributes.getValue("match_id"), attributes.getValue("match_id"));
		}
		// Float.parseFloat throws on a non-numeric value. The exception leaves the handler and
		// ends the whole parse in parse's catch block.
		if(localName.equals("Wallet")){
			if(attributes.getValue("user_wallet")!=null){
				Log.i("wallet_given_by_server",attributes.getValue("user_wallet"));
				PrefsHelper.setWallet(context,Float.parseFloat(attributes.getValue("user_wallet")));
			}
			if(attributes.getValue("wallet_bonus")!=null){
				Log.i("bonus_given_by_server",attributes.getValue("wallet_bonus"));
				PrefsHelper.setBonusAmount(context,Float.parseFloat(attributes.getValue("wallet_bonus")));
			}
		}
		if(attributes.getValue("bet_value")!=null){
			currentBet.setCode(attributes.getValue("bet_value"));
		}
		if(attributes.getValue("bet_odd")!=null){
			currentBet.setImageUrl(attributes.getValue("bet_odd"));
		}
		if(attributes.getValue("bet_win")!=null){
			currentBet.setBadge(attributes.getValue("bet_win"));
		}
		if(attributes.getValue("bet_result")!=null){
			currentBet.setLink(attributes.getValue("bet_result"));
		}
		if(attributes.getValue("bet_amount")!=null){
			currentBet.setSummary(attributes.getValue("bet_amount"));
		}
		// The bet goes into the list as soon as this attribute appears. Setters further down still
		// change the same object, so scores, date and teams from this element still show up in the
		// stored bet.
		if(attributes.getValue("is_history")!=null){
			currentBet.setLevel(Integer.parseInt(attributes.getValue("is_history")));
			bets.add(currentBet);
		}
		if(attributes.getValue("home_score")!=null){
			currentBet.setSubtitle(attributes.getValue("home_score"));

		}
		if(attributes.getValue("away_score")!=null){
			currentBet.setTitle(attributes.getValue("away_score"));

		}


		// If the text does not match yyyy-MM-dd HH:mm:ss, the date stays as the new Date() made
		// above, which is the current time.
		if(attributes.getValue("match_date")!=null){
			Date date=new Date();
			@SuppressLint("SimpleDateFormat") SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = dfDate.parse(attributes.getValue("match_date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			currentBet.setDate(date);
		}



		if(attributes.getValue("home_team_id")!=null){
			currentBet.setKind(attributes.getValue("home_team_id"));
			// The team name is looked up in the "teamTerms" map held by MyApplication. An unknown
			// id leaves only the raw id stored on the bet.
			Profile homeTeam=((LinkedHashMap<String,Profile>) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("home_team_id"));
			if(homeTeam!=null)
				currentBet.setCategory(homeTeam.getName());
		}
		if(attributes.getValue("away_team_id")!=null){
			currentBet.setDescription(attributes.getValue("away_team_id"));
			Profile awayTeam=((LinkedHashMap<String,Profile>) MyApplication.getInstance().getValue("teamTerms")).get(attributes.getValue("away_team_id"));
			if(awayTeam!=null)
				currentBet.setDetail(awayTeam.getName());
		}
		if(attributes.getValue("bet_percent")!=null){
			currentBet.setThumbnail(attributes.getValue("bet_percent"));
		}
		// The name comes from "tournamentUnique" when that map knows the id. Otherwise, if
		// tournament_id is present, the meta value is replaced by tournament_id and the name comes
		// from the "tournamentTerms" text. For example, an unknown unique id of 7 with
		// tournament_id 12 stores meta "12".
		if(attributes.getValue("unique_tournament_id")!=null){
			currentBet.setMeta(attributes.getValue("unique_tournament_id"));

			if(((LinkedHashMap<String, Badge>) MyApplication.getInstance().getValue("tournamentUnique")).get(attributes.getValue("unique_tournament_id"))!=null)
				currentBet.setName(((LinkedHashMap<String, Badge>) MyApplication.getInstance().getValue("tournamentUnique")).get(attributes.getValue("unique_tournament_id")).getTitle());
			else if(attributes.getValue("tournament_id")!=null){
				currentBet.setMeta(attributes.getValue("tournament_id"));
				if(((LinkedHashMap<String, Option>) MyApplication.getInstance().getValue("tournamentTerms")).get(attributes.getValue("tournament_id"))!=null){
					currentBet.setName(((LinkedHashMap<String,Option>) MyApplication.getInstance().getValue("tournamentTerms")).get(attributes.getValue("tournament_id")).getText());
					Log.i("copa:",((LinkedHashMap<String,Option>) MyApplication.getInstance().getValue("tournamentTerms")).get(attributes.getValue("tournament_id")).getText());
				}
			}}

		// Each of the three counts is saved as soon as it is read, and any one of them is enough
		// to block the zero reset in parse.
		if(localName.equals("BetResult")){

			if(attributes.getValue("win")!=null){
				PrefsHelper.setUserWonGames(context, attributes.getValue("win"));
				hasBetResult=true;
			}
			if(attributes.getValue("lost")!=null){
				PrefsHelper.setUserLostGames(context, attributes.getValue("lost"));
				hasBetResult=true;
			}
			if(attributes.getValue("push")!=null){
				PrefsHelper.setUserDrawGames(context, attributes.getValue("push"));
				hasBetResult=true;
			}
		}

	}


}
