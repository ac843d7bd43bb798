/*
 * Downloads the gzip-compressed terms file for the user's language and returns its text with line
 * breaks removed. A response other than 200 yields an empty buffer, and any exception clears what
 * was read, so the result is all or nothing.
 */
package app.remote;

import android.content.Context;

import app.account2.UserPrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class TermsFetcher {

    public StringBuffer download(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            InputStream inputStream;

            // The language from UserPrefs.getLang becomes part of the file name; for example, "de"
            // requests terms8_de.gz.
            URL url = new URL("http://www.sportsdata.example/esports/content/terms8_" + UserPrefs.getLang(context) + ".gz");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // Unlike the other fetchers, this one sets no timeouts, so the connection's default
            // timeouts apply.
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);

            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                inputStream = urlConnection.getInputStream();

                BufferedReader streamReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));

                while (true) {
                    String inputStr = streamReader.readLine();
                    if (inputStr == null) {
                        break;
                    }
                    stringBuffer.append(inputStr);
                }

                inputStream.close();
                streamReader.close();
                urlConnection.disconnect();
            }

        } catch (Exception ex) {
            // Clearing the buffer means a failure mid-read never returns partial text.
            stringBuffer.setLength(0);
            ex.printStackTrace();
        }

        return stringBuffer;
    }
}
