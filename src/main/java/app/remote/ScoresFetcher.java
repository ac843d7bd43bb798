/*
 * A blocking GET followed by an in-memory parse; it does network I/O on the calling thread, so it
 * must not run on the Android main thread.
 */
package app.remote;

import app.data.parsers.GamesXmlHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Downloads a gzipped schedule file and parses it with GamesXmlHandler, which stores the games
 * under "historyGames". A network or gzip failure is thrown to the caller.
 */
public class ScoresFetcher {

    public static void fetch(String link) throws Exception {
        URL url = new URL(link);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        // Waits up to 15 s to connect and 10 s between reads before throwing
        // SocketTimeoutException.
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("http.agent", "Unknown");
        urlConnection.setDoInput(true);
        urlConnection.connect();

        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = urlConnection.getInputStream();
        // The response body itself is gzip; InputStreamReader decodes it with the platform default
        // charset.
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));

        while (true) {
            String inputStr = streamReader.readLine();
            if (inputStr == null) {
                break;
            }
            // Line breaks are dropped, so a value split over two lines arrives joined.
            stringBuffer.append(inputStr);
        }

        inputStream.close();
        streamReader.close();
        urlConnection.disconnect();

        new GamesXmlHandler().parse(stringBuffer);
    }
}
