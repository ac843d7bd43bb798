package app.quiz;

import com.torsarel.municipal.models.storage.MyApplication;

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
 * An XML parser to get Question objects and Answer objects from a String using
 * XML format
 *<p>
 * The XML format is like the following
 *{@code
 *<questionData order="1">
 *  <questionText>
 *	<![CDATA[Esta es mi pregunta?]]>
 *  </questionText>
 *  <questionAnswers>
 *	<answer text="Respuesta correcta!" correct="1"/>
 *	<answer text="No mames" correct="0"/>
 *	<answer text="Ctavs" correct="0"/>
 *	<answer text="Es eso" correct="0"/>
 *  </questionAnswers>
 *</questionData>
 *}
 */
public class QuizXmlParser extends DefaultHandler {

	/**
	 * State of the question being built; each questionData start tag replaces it.
	 */
	private Question question;
	private ArrayList<Answer> answers;
	private Answer currentAnswer;

	// Transient data to save current text between startElement and endElement (character function may
	// process some of the text inside the current element in a non coalesced way)
	StringBuilder textBuffer = null;
	
	@Override
	public void characters(char[] ch, int start, int length) {

		// Text that arrives before the first start tag is ignored, because the buffer exists only
		// after startElement.
		if (textBuffer != null) {
			// Add the new character data to our temporal text area
			for (int i = start; i < start + length; i++) {
				textBuffer.append(ch[i]);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		super.endElement(uri, localName, qName);

		if (localName.equals("questionText")) {
			// Only text since the last start tag is used, since every start tag resets the buffer.
			// Trim drops the newlines around the CDATA block.
			question.setText(textBuffer.toString().trim());
		} else if (localName.equals("questionAnswers")) {
			question.setAnswers(answers);
		} else if (localName.equals("questionData")) {
			
			//Set the question that was created in startElement with all its members 
			MyApplication.getInstance().setStore(question);
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Always use a new clean text buffer to collect data from this element
		textBuffer = new StringBuilder();
		
		if (localName.equals("questionData")) {
			// Start parsing a new question, create a new Question object
			question = new Question();
			
		} else if (localName.equals("questionAnswers")) {
			// Start parsing the answer list, create an ArrayList where the answers
			// for the current question will be stored
			answers = new ArrayList<Answer>();
			
		} else if (localName.equals("answer")) {
			// Start parsing a new answer, create an Answer object for it
			currentAnswer = new Answer();
			
			//Only need text and if it is a correct answer
			String textValue = attributes.getValue("text");
			currentAnswer.setText(textValue);
			
			// getValue returns null when an attribute is absent, so text or correct may be null.
			String correctValue = attributes.getValue("correct");
			currentAnswer.setCorrect(correctValue);
			
			// Needs an enclosing questionAnswers element, which is what creates the list.
			answers.add(currentAnswer);
		}

	}

	/**
	 * Creates a new SAXParser with this class as content handler, wraps the
	 * XML string in a reader and then passes it to the
	 * parser so it can read the Question data and store it into Question
	 * objects which are also stored in MyApplication
	 * 
	 * @param xml
	 *               an String representing a question with its answers in XML
	 *               format
	 */
	public void parse(StringBuffer xml) {

		// Configure XML parser
		SAXParserFactory spf;
		try {
			spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			// Refuse external entities; a parser that does not know these features keeps working as before
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (SAXException ignored) {
			}
			try {
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}

			// This handler keeps per-document state, so one instance should not parse two
			// documents at once.
			xr.setContentHandler(this);

			// Wrap the retrieved server response into an org.xml.sax.InputSource
			// backed by a StringReader over the xml text
			InputSource inputSource = new InputSource(new StringReader(new String(xml)));
			// Each questionData is stored as soon as it ends, so questions stored before a parse
			// error are kept.
			xr.parse(inputSource);

		} catch (Exception e) {
			// Parse errors are only logged; the caller gets no signal that parsing failed.
			e.printStackTrace();
		}

	}

}
