/*
 * Downloads a gzip-compressed text file over HTTP and returns its decompressed contents as one
 * StringBuffer, with the line breaks dropped. A response other than 200 gives an empty buffer. Any
 * exception empties whatever was read, so callers get either the whole text or nothing.
 */
package app.remote;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

public class MainDataFetcher {

    private String errorMessage;

    public StringBuffer download() {

        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream;

        try {
            URL url = new URL("http://sportsdata.example/esports/content/main_data_new8.gz");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // Read timeout is 10 s and connect timeout 15 s; exceeding either ends in the catch
            // with an empty result.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                inputStream = urlConnection.getInputStream();

                // The body is gunzipped as it streams, and bytes are decoded with the platform
                // default charset because none is given.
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
            ex.printStackTrace();
            stringBuffer.setLength(0);
            // Only an unknown host records a message; other failures leave errorMessage as it was.
            if (ex instanceof UnknownHostException) {
                errorMessage = "Check your internet connection";
            }
        }

        return stringBuffer;
    }

}
