/*
 * Shows a single full-screen quiz question with four answer views and a loading indicator.
 * onCreate binds the views, sets the loading text from appTerms and starts QuizStatusTask on the
 * thread pool; startQuizCheck starts QuizLoadTask the same way. downloadQuizXml fetches the quiz
 * XML with GET and hands it to QuizXmlParser. postCheck posts a form with the user id to the quiz
 * service and returns the raw reply. Both network methods block, return a status string instead of
 * throwing, and return "Error" on any exception.
 */
package com.torsarel.municipal.ui.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.quiz.AnswerResultDialog;
import app.quiz.Question;
import app.quiz.QuizXmlParser;
import campaign.stats.ImpressionStats;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OneQuizActivity extends Activity {
    Question presenter;
    OneQuizActivity activity;
    final OneQuizActivity context = this;
    RelativeLayout mainLayout;
    ProgressBar progressBar;
    TextView loadingText;
    TextView questionText;
    TextView answerView1;
    TextView answerView2;
    TextView answerView3;
    TextView answerView4;
    LinearLayout secondLayout;
    LinearLayout thirdLayout;
    LinearLayout fourthLayout;
    LinearLayout fifthLayout;
    AnswerResultDialog resultDialog;
    private AsyncTask<Void, Void, String> quizTask;
    private AsyncTask<Void, Void, String> checkTask;
    /**
     * Fades a view from full opacity to 20%.
     */
    AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0.2F);

    private LinkedHashMap<String, AppTerm> appTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.one_quiz_activity);

        activity = OneQuizActivity.this;
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingText = (TextView) findViewById(R.id.loading);
        questionText = (TextView) findViewById(R.id.question);
        answerView1 = (TextView) findViewById(R.id.anwser1);
        answerView2 = (TextView) findViewById(R.id.anwser2);
        answerView3 = (TextView) findViewById(R.id.anwser3);
        answerView4 = (TextView) findViewById(R.id.anwser4);
        secondLayout = (LinearLayout) findViewById(R.id.second);
        thirdLayout = (LinearLayout) findViewById(R.id.third);
        fourthLayout = (LinearLayout) findViewById(R.id.fourth);
        fifthLayout = (LinearLayout) findViewById(R.id.fifth);

        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");

        // Uses the quizLoading term for the loading label when present, otherwise an English
        // default.
        if (appTerms.get("quizLoading") == null)
            loadingText.setText("Loading...");
        else
            loadingText.setText(appTerms.get("quizLoading").getText());

        startQuizDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Report app usage stats
        String userId;
        // Stats go out under the getUserR id when the user is logged in locally, otherwise under
        // getUserD.
        if (UserPrefs.isLoggedInLocally(activity))
            userId = UserPrefs.getUserR(activity);
        else
            userId = UserPrefs.getUserD(activity);
        ImpressionStats.recordUserStat(activity, "8", userId, "510");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each call replaces the stored quizTask reference, so only the latest task is tracked.
     */
    public void startQuizDownload() {
        quizTask = new QuizStatusTask(this);
        quizTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void startQuizCheck() {
        checkTask = new QuizLoadTask(this);
        checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does network I/O on the calling thread, so it must run off the main thread, for example from
     * an AsyncTask. Returns "OK" after a 200 response is read and parsed, "" for any other status
     * code, and "Error" when connecting, reading or parsing throws.
     */
    final String downloadQuizXml() {
        StringBuffer buffer = new StringBuffer();
        String str = "";
        try {
            URL urlMsgs = new URL("https://www.sportsapp.example/esports/content/special/club/quiz.xml");

            HttpURLConnection con = (HttpURLConnection) urlMsgs.openConnection();
            // Read timeout is 10 s and connect timeout is 15 s; a timeout ends in the catch block
            // as "Error".
            con.setReadTimeout(10000);
            con.setConnectTimeout(15000);
            con.setRequestMethod("GET");
            con.setRequestProperty("http.agent", "Unknown");
            con.setDoInput(true);
            con.connect();
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream ips = con.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(ips)));

                String line = "";
                // readLine strips line endings, so the parser receives the lines joined directly,
                // with no separators.
                while ((line = reader.readLine()) != null)
                    buffer.append(line);
                ips.close();
                reader.close();

                QuizXmlParser xmlParser = new QuizXmlParser();
                xmlParser.parse(buffer);
                str = "OK";
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "Error";
        }
        return str;
    }

    /**
     * Posts a URL-encoded form with the fields key, p=check and the getUserR user id, then returns
     * the whole response body. Returns "Error" if any step throws, including an error status,
     * which makes getInputStream throw.
     */
    final String postCheck() {
        String str = "";
        try {
            URL urlMsgs = new URL("https://www.sportsapp.example/esports/service/club_quiz.php");
            HttpURLConnection con = (HttpURLConnection) urlMsgs.openConnection();
            con.setReadTimeout(10000);
            con.setConnectTimeout(11000);
            con.setRequestMethod("POST");
            con.setRequestProperty("http.agent", "Unknown");
            con.setDoOutput(true);
            con.setDoInput(true);

            List nvp = new ArrayList<>();
            nvp.add(new org.apache.http.message.BasicNameValuePair("key", "YOUR_QUIZ_API_KEY"));
            nvp.add(new org.apache.http.message.BasicNameValuePair("p", "check"));
            nvp.add(new org.apache.http.message.BasicNameValuePair("user_id", UserPrefs.getUserR(getApplicationContext())));

            con.connect();
            // Encodes the name-value pairs as a UTF-8 form body and streams it into the request.
            org.apache.http.HttpEntity form = new org.apache.http.client.entity.UrlEncodedFormEntity(nvp, "UTF-8");
            OutputStream os = con.getOutputStream();
            form.writeTo(os);
            os.flush();

            StringBuffer data = new StringBuffer();
            InputStream isResponse;
            isResponse = con.getInputStream();
            BufferedReader in1 = new BufferedReader(new InputStreamReader(isResponse));
            String line;
            // Response lines are concatenated without separators, as in downloadQuizXml.
            while ((line = in1.readLine()) != null)
                data.append(line);
            isResponse.close();
            con.disconnect();

            str = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
            str = "Error";
        }
        return str;
    }
}
