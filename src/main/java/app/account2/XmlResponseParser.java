/*
 * A SAX handler that reads an XML server reply, gathers each element's text, and copies selected
 * values into a ResponseData and into UserPrefs as it goes. parse sets this object as the content
 * handler, so startElement, characters and endElement run inside reader.parse and share the text
 * and response fields. The reply must open with the meritum element, because response is used
 * without a null check. Preferences are written as each element closes, so values stored before a
 * parse error stay stored.
 */
package app.account2;

import android.content.Context;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlResponseParser extends DefaultHandler {

	  private final String rootTag = "meritum";
	  private final String responseTag = "response";
	  private final String deviceIdTag = "device_id";
	  private final String userDTag = "user_d";
	  private final String signupPagesTag = "SignupPages";
	  
	  private Context context;
	  /**
	   * Reset at every start tag and read at every end tag, so a leaf element yields its full
	   * text, trimmed.
	   */
	  StringBuilder text = null;
	  private ResponseData response;

	  public XmlResponseParser(Context context)
	  {
		  this.context=context;
	  }

	  public String parse(StringBuffer xml) throws IOException,
	  ParserConfigurationException, SAXException {
	  SAXParserFactory factory = SAXParserFactory.newInstance();
	  // Namespace awareness makes the parser fill localName, which endElement and startElement
	  // compare against.
	  factory.setNamespaceAware(true);
	  SAXParser parser = factory.newSAXParser();
	  XMLReader reader = parser.getXMLReader();
	  try {
		  // Turning these features off stops the parser from loading entity content from outside
		  // the reply text; a parser that rejects them still parses, with its defaults.
		  reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  } catch (SAXException ignored) {
		  // the parser does not support turning these features off
	  }
	  reader.setContentHandler(this);
	  InputSource is = new InputSource(new StringReader(new String(xml)));
	  reader.parse(is);
	  // Returns the trimmed text of the response element, or null if the reply had none.
	  return response.getResponse();
	  }

	  @Override
	  public void characters(char ch[], int start, int length) {
	  // The parser may deliver one element's text across several calls, so the text is appended
	  // instead of replaced. Text before the first start tag is dropped because text is still null
	  // then.
	  if(text!=null)
		  for (int i = start; i < start + length; i++) {
		      text.append(ch[i]);
		  }
	  }

	  @Override
	  public void endElement(String uri, String localName, String qName)
	  {
	  // end of the element
	  if (localName.equals(responseTag))
	  { response.setResponse(text.toString().trim());
	    }  else if(localName.equals(deviceIdTag)){		
	     response.setDeviceId(text.toString().trim());
      // The device id is written to preferences the moment its element closes, before the rest of
      // the reply is parsed.
      UserPrefs.setDeviceId(context, response.getDeviceId());

	  }else if(localName.equals(userDTag)){
	   response.setUserD(text.toString().trim());
	   UserPrefs.setUserD(context, response.getUserD());
	  }else if(localName.equals(signupPagesTag)){
		   response.setSignupPages(text.toString().trim());
		   UserPrefs.setSignupPages(context,text.toString().trim());

	  }else if(localName.equals("Token")){

		  // Token is not kept on ResponseData; it goes only to preferences under the spare "0"
		  // key.
		  UserPrefs.setSpare(context,text.toString().trim());

	  }else if(localName.equals("showSponsorPopup")){

		  UserPrefs.setSponsorPopup(context,text.toString().trim());

	  }

	  }

	  @Override
	  public void startElement(String uri, String localName, String qName,
	  Attributes attributes) {
	  text = new StringBuilder();
	  // A new ResponseData is made for each meritum root, so reusing this parser for another reply
	  // drops the previous values.
	  if (localName.equals(rootTag)) // the root element starts a new response
	  response = new ResponseData();

	  }
}
