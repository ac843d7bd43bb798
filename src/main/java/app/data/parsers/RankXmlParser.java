/*
 * Reads a ranking XML feed with SAX into BetUserRecord objects and publishes them in the shared
 * MyApplication store. The matchType given to parse decides where rank lines go. With type 0,
 * lines collect into a fresh list, and endElement stores that list and the userRank summary under
 * 'betuserslist' and 'registerBetuser' when meritum closes. With type 1, each line is appended
 * directly to the list already stored under 'betuserslist'. The text buffer is renewed at every
 * start tag and gathers character data for rankCount.
 */
package app.data.parsers;

import com.torsarel.municipal.models.storage.MyApplication;

import app.data.model.BetUserRecord;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml parser for ranks
 */
public class RankXmlParser extends DefaultHandler {

    /**
     * Rebuilt by each parse call; it is published only for type 0.
     */
    private ArrayList<BetUserRecord> ranks;
    private BetUserRecord currentLine;
    private BetUserRecord rankSummary;
    private int matchType;
    /**
     * Reset to an empty builder at each start tag, so at an end tag it holds the text since the
     * latest start tag, which is the whole content of a leaf element like rankCount.
     */
    private StringBuilder text = null;


    public void parse(StringBuffer xmlString, int array_type) {
        this.matchType=array_type;
        try {
            ranks= new ArrayList<BetUserRecord>();
            rankSummary= new BetUserRecord();

            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(this);
            InputSource input = new InputSource(new StringReader(new String(xmlString)));
            xmlReader.parse(input);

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
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);

        // Read the Element finishes here
        if (localName.equals("meritum")) {
            // Type 1 stores nothing here, because its lines were already added to the stored list
            // as they were read.
            if(matchType==0) {
                if(ranks==null) ranks = new ArrayList<BetUserRecord>();
                ((MyApplication)MyApplication.getInstance()).putValue("betuserslist",ranks);
                ((MyApplication)MyApplication.getInstance()).putValue("registerBetuser",rankSummary);
            }

        } else if(localName.equals("rankCount")){
            // The trimmed text of rankCount: for example, " 57 " becomes "57".
            rankSummary.setRankCount(text.toString().trim());
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        text = new StringBuilder();


        // Each summary attribute is optional; an absent one leaves the field unset on the record
        // created by parse.
        if (localName.equals("userRank")) {
            if (attributes.getValue("user_rank")!=null)
                rankSummary.setUserRank(attributes.getValue("user_rank"));
            if (attributes.getValue("score")!=null)
                rankSummary.setScore(attributes.getValue("score"));
            if (attributes.getValue("user_wallet")!=null)
                rankSummary.setWallet(attributes.getValue("user_wallet"));
            if (attributes.getValue("user_nick")!= null)
                rankSummary.setNick(attributes.getValue("user_nick"));

        }

        if (localName.equals("rankLine")) {
            currentLine = new BetUserRecord();
            if (attributes.getValue("app_id")!=null)
                currentLine.setAppId(attributes.getValue("app_id"));
            if (attributes.getValue("user_id")!=null)
                currentLine.setUserId(attributes.getValue("user_id"));
            if (attributes.getValue("score")!=null)
                currentLine.setScore(attributes.getValue("score"));
            if (attributes.getValue("user_wallet")!=null)
                currentLine.setWallet(attributes.getValue("user_wallet"));
            // A rankLine without user_nick is built but added to neither list.
            if (attributes.getValue("user_nick")!= null && matchType==0) {
                currentLine.setNick(attributes.getValue("user_nick"));
                ranks.add(currentLine);
            }
            // Type 1 needs 'betuserslist' to hold an ArrayList already, such as one from an
            // earlier type 0 parse; otherwise the cast or the add throws and parse stops.
            if (attributes.getValue("user_nick")!= null && matchType==1) {
                currentLine.setNick(attributes.getValue("user_nick"));
                ((ArrayList<BetUserRecord>)((MyApplication)MyApplication.getInstance()).getValue("betuserslist")).add(currentLine);
            }
        }

    }

}
