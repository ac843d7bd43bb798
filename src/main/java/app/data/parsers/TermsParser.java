/*
 * Turns the terms XML into lookup maps in one SAX pass: parse builds empty maps, registers this
 * handler on a namespace-aware reader, lets startElement fill one map per element type, and only
 * after the reader returns publishes the maps and the icon base into MyApplication. All state
 * lives in instance fields, so one instance must not run two parses at once.
 */
package app.data.parsers;

import app.data.model.AppTerm;
import app.data.model.Badge;
import app.data.model.CategoryTerm;
import app.data.model.Option;
import app.data.model.Profile;

import com.torsarel.municipal.models.storage.MyApplication;

import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the terms file (terms8_&lt;LANG&gt;.gz, gzip of the XML below) and stores its parts in
 * MyApplication:
 * <ul>
 * <li>"appTerms": LinkedHashMap&lt;String, AppTerm&gt; keyed by term key (texts of the screens).</li>
 * <li>"teamTerms": LinkedHashMap&lt;String, Profile&gt; keyed by team id (name, short name, photo
 * URL, avatar = the version appended to the team icon as "?pic=").</li>
 * <li>"tournamentTerms": LinkedHashMap&lt;String, Option&gt; keyed by tournament_id (name as text).</li>
 * <li>"tournamentUnique": LinkedHashMap&lt;String, Badge&gt; keyed by TourUID (name as title, the
 * TourUID as count).</li>
 * <li>"teamCategory": LinkedHashMap&lt;String, CategoryTerm&gt; keyed by category_id.</li>
 * <li>"teamIconURL": String, the base of the team icons (icon = base + team id + ".png").</li>
 * </ul>
 * Format (root name free, elements in any order and number, all values in attributes; a missing
 * attribute reads as ""; the file is read line by line and the lines are joined without a
 * separator, so keep each value on one line):
 * <pre>
 * &lt;meritum&gt;
 *   &lt;TeamIconURL url="http://www.sportsdata.example/esports/gfx/app_icons/teams/"/&gt;
 *   &lt;Term term_id="networkProblem" title="Sin conexión" term="Esta aplicación requiere conexión a internet."/&gt;
 *   &lt;Team team_id="12" name="Municipal" short_name="MUN" photo_url="http://.../12.png" avatar_url="3"/&gt;
 *   &lt;Tournament tournament_id="5" name="Liga Nacional"/&gt;
 *   &lt;TourUnique TourUID="100" name="Liga Nacional"/&gt;
 *   &lt;Category category_id="1" name="Guatemala"/&gt;
 * &lt;/meritum&gt;
 * </pre>
 * Required: a well-formed document (otherwise parse throws and nothing is stored); term_id,
 * team_id, tournament_id, TourUID (an integer) and category_id on their elements. Every team,
 * tournament, unique tournament and category id the main data and schedules name must be here.
 * The maps replace the stored ones only when the whole document parsed.
 */
public class TermsParser extends DefaultHandler {

    /**
     * Rebuilt at the start of every parse, so a reused handler never carries entries from the
     * previous document into the next.
     */
    private LinkedHashMap<String, AppTerm> appTerms;
    private LinkedHashMap<String, Profile> teamTerms;
    private LinkedHashMap<String, Option> tournamentTerms;
    private LinkedHashMap<String, Badge> tournamentUnique;
    private LinkedHashMap<String, CategoryTerm> teamCategory;
    private String teamIconUrl;

    public void parse(StringBuffer xmlString) throws Exception {
        appTerms = new LinkedHashMap<>();
        teamTerms = new LinkedHashMap<>();
        tournamentTerms = new LinkedHashMap<>();
        tournamentUnique = new LinkedHashMap<>();
        teamCategory = new LinkedHashMap<>();
        teamIconUrl = "";

        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Needed because startElement matches on localName, which a SAX reader fills only when
        // namespace processing is on; without it the names could arrive empty and every element
        // would be skipped.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        XMLReader reader = parser.getXMLReader();
        reader.setContentHandler(this);
        // The buffer is copied into one String and read from memory; a malformed document or a bad
        // TourUID makes this throw, and the putValue calls below are then not reached.
        reader.parse(new InputSource(new StringReader(new String(xmlString))));

        MyApplication app = MyApplication.getInstance();
        app.putValue("appTerms", appTerms);
        app.putValue("teamTerms", teamTerms);
        app.putValue("tournamentTerms", tournamentTerms);
        app.putValue("tournamentUnique", tournamentUnique);
        app.putValue("teamCategory", teamCategory);
        app.putValue("teamIconURL", teamIconUrl);
    }

    /**
     * A missing attribute gives "" and a present one is trimmed, so " 12 " and "12" become the
     * same map key.
     */
    private static String value(Attributes atts, String name) {
        String v = atts.getValue(name);
        return v == null ? "" : v.trim();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        // Elements are matched by exact, case-sensitive local name; anything else, including the
        // root, is ignored. A repeated key replaces the earlier value but, as LinkedHashMap works,
        // keeps the first entry's place in the iteration order.
        if (localName.equals("Term")) {
            String key = value(atts, "term_id");
            appTerms.put(key, new AppTerm(value(atts, "title"), value(atts, "term")));
        } else if (localName.equals("Team")) {
            Profile team = new Profile();
            team.setName(value(atts, "name"));
            team.setShortName(value(atts, "short_name"));
            team.setPhotoUrl(value(atts, "photo_url"));
            team.setAvatarUrl(value(atts, "avatar_url"));
            teamTerms.put(value(atts, "team_id"), team);
        } else if (localName.equals("Tournament")) {
            Option tournament = new Option();
            tournament.setText(value(atts, "name"));
            tournamentTerms.put(value(atts, "tournament_id"), tournament);
        } else if (localName.equals("TourUnique")) {
            Badge unique = new Badge();
            // The id goes through Integer.parseInt and back to text for the key, so TourUID="0100"
            // is stored under "100"; an empty or non-numeric id throws NumberFormatException and
            // aborts the whole parse.
            unique.setCount(Integer.parseInt(value(atts, "TourUID")));
            unique.setTitle(value(atts, "name"));
            tournamentUnique.put(String.valueOf(unique.getCount()), unique);
        } else if (localName.equals("Category")) {
            CategoryTerm category = new CategoryTerm();
            category.setName(value(atts, "name"));
            teamCategory.put(value(atts, "category_id"), category);
        } else if (localName.equals("TeamIconURL")) {
            // With several TeamIconURL elements the last one read wins; with none the base stays
            // "".
            teamIconUrl = value(atts, "url");
        }
    }
}
