/*
 * Downloads a gzip-compressed schedule, with the file name taken from the LinksConfig suffix, and
 * hands the text to EventXmlParser. fetch returns nothing; its only output is what the parser does
 * with the text. Failures are printed and swallowed, and an unknown host also records
 * errorMessage.
 */
package app.remote;

import android.util.Log;

import app.data.model.LinksConfig;
import app.data.parsers.EventXmlParser;

import com.torsarel.municipal.models.storage.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

public class ScheduleFetcher {

    private String errorMessage;

    public void fetch() {
        InputStream inputStream;
        try {
            // The suffix comes from the application store under "allLinks"; for example, suffix
            // "en" requests schedule_en.gz.
            URL url = new URL("https://www.sportsdata.example/esports/content/schedule1/schedule_" + ((LinksConfig) MyApplication.getInstance().getValue(
                    "allLinks")).getSuffix() + ".gz");

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            StringBuffer stringBuffer = new StringBuffer();

            // No status check comes first; for an error response HttpURLConnection throws here,
            // and the catch ends the fetch without parsing.
            inputStream = urlConnection.getInputStream();

            BufferedReader streamReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));

            while (true) {
                String inputStr = streamReader.readLine();

                if (inputStr == null) {
                    break;
                }

                // Lines are appended without separators, so the parser receives the text as a
                // single line.
                stringBuffer.append(inputStr);
            }

            inputStream.close();
            streamReader.close();

            // Parsing runs only after the whole body has been read; an exception while reading
            // skips it.
            EventXmlParser parser = new EventXmlParser();
            parser.parse(stringBuffer);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof UnknownHostException) {

                Log.e("OddsErr", ex.getMessage());
                errorMessage = "Check your internet connection";
            }
        }
    }
}
