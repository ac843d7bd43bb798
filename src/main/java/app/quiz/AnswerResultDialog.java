/*
 * Shows the outcome of a quiz answer in a borderless, non-cancelable dialog whose content depends
 * on a state string given by the caller. A state of "0" wires retry and return-home buttons, "1"
 * shows the success text and posts the user's answer to the quiz server in the background, and ""
 * shows the already-participating text. The server call lives in sendQuizRequest, which
 * SubmitQuizTask runs off the UI thread. Its result is then handled with the terms map and
 * notification layout that show() stored in fields. The button listeners reach back into this
 * object's activity and dialog fields to finish, restart or dismiss.
 */
package app.quiz;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.OneQuizActivity;

import app.data.model.AppTerm;
import app.account2.UserPrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A dialog with different results for the user answer, this dialog can display a different layout and message depending
 * on the result of the answer
 */
public class AnswerResultDialog {

    /**
     * Package-visible so the click listeners and the submit task can finish this activity, start
     * another one or trigger a new download.
     */
    OneQuizActivity activity;
    /**
     * Assigned only in show(); the retry listener dismisses it, which relies on show() having run
     * first.
     */
    Dialog dialog = null;
    /**
     * Selects the branch in show(). Any value other than "0", "1" or "" leaves the inflated layout
     * as it is, with no click handlers attached.
     */
    private String state = "";
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0.2f);
    /**
     * Container where SubmitQuizTask shows its error banner when the submission fails.
     */
    RelativeLayout notificationLayout;
    /**
     * Localized labels keyed by term name, read in show(). SubmitQuizTask also reads this map for
     * its error text, so it must be set before the task finishes.
     */
    LinkedHashMap<String, AppTerm> terms;
    private AsyncTask<Void, Void, String> submitTask;

    /**
     * Creates a new dialog with the specified result
     * @param myActivity activity that will hold the dialog
     * @param resultText the parameter used to determine which layout should be shown depending on the result
     */
    public AnswerResultDialog(OneQuizActivity myActivity, String resultText)
    {
        activity = myActivity;
        state = resultText;
    }

    /**
     * Creates the request to send the user answer to the server
     * @return the response of the server, or "Error" if the request failed
     */
    String sendQuizRequest()
    {
        // Returned unchanged when any step below throws, so timeouts, connection failures and HTTP
        // error responses (getInputStream throws on those) all yield "Error".
        String result = "Error";
        try {

            URL url = new URL("https://www.quizservice.example/esports/service/dim_quiz.php");

            // Create connection
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Times are in milliseconds: 10 s to read, 11 s to connect.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(11000);

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("http.agent", "Unknown");

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            // Form fields sent in the POST body: the service key, the operation name and the
            // stored user id.
            List parameters = new ArrayList<>();
            parameters.add(new org.apache.http.message.BasicNameValuePair("key", "YOUR_API_KEY"));
            parameters.add(new org.apache.http.message.BasicNameValuePair("p", "insert"));
            parameters.add(new org.apache.http.message.BasicNameValuePair("user_id", UserPrefs.getUserR(activity.getApplicationContext())));

            urlConnection.connect();
            // Encodes the pairs as a UTF-8 URL-encoded form body, for example ending in
            // p=insert&user_id=42 for a user id of 42.
            org.apache.http.HttpEntity encodedForm = new org.apache.http.client.entity.UrlEncodedFormEntity(parameters, "UTF-8");

            // write data to the stream
            OutputStream outputStream = urlConnection.getOutputStream();
            encodedForm.writeTo(outputStream);

            outputStream.flush();
            StringBuffer buffer = new StringBuffer();
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String inputLine = "";
            // readLine strips line breaks and the lines are joined with no separator. A reply of
            // "OK" plus a trailing newline therefore becomes exactly "OK", which is the value
            // SubmitQuizTask compares against.
            while ((inputLine = reader.readLine()) != null) {
                buffer.append(inputLine);
            }

            inputStream.close();
            urlConnection.disconnect();
            result = buffer.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Creates a task that will call the method that will send the user answer to the server
     */
    private void submitAnswer()
    {
        // Runs on the shared thread pool instead of the default serial executor, so this request
        // does not queue behind other AsyncTasks.
        submitTask = new SubmitQuizTask(this);
        submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Prepare the dialog with the needed layout and handlers for the UI items
     */
    public void show(){

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.answer_quiz_dialog);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notificationLayout = dialog.findViewById(R.id.Contact_us_notification);


        ImageView correctImg = dialog.findViewById(R.id.correct);
        ImageView notCorrectImg = dialog.findViewById(R.id.not_correct);
        TextView sorryTextTitle = dialog.findViewById(R.id.sorry_text);

        // The term map must already be stored under "appTerms". Each lookup below falls back to an
        // English default when its key is missing.
        terms = (LinkedHashMap<String, AppTerm>) MyApplication
                .getInstance().getValue("appTerms");

        sorryTextTitle.setText(terms.get("quizWrongAnswer") == null ? "Wrong answer. Try again."
                : terms.get("quizWrongAnswer").getText());

        RelativeLayout tryAgain = dialog.findViewById(R.id.try_again);
        RelativeLayout close = dialog.findViewById(R.id.close);
        TextView tryAgainTxt = dialog.findViewById(R.id.try_again_text_new);
        TextView closeTxt = dialog.findViewById(R.id.close_text);

        // Texts
        tryAgainTxt.setText(terms.get("quizTryAgain") == null ? "Try again."
                : terms.get("quizTryAgain").getText());

        closeTxt.setText(terms.get("quizClose") == null ? "Close"
                : terms.get("quizClose").getText());


        if (state.equals("0"))// WRONG
        {
            correctImg.setVisibility(View.INVISIBLE);
            tryAgain.setOnClickListener(new RetryClickListener(this));
            close.setOnClickListener(new ReturnHomeClickListener(this));
        }
        else if (state.equals("1"))// RIGHT
        {
            correctImg.setVisibility(View.VISIBLE);
            notCorrectImg.setVisibility(View.INVISIBLE);
            sorryTextTitle.setVisibility(View.VISIBLE);
            sorryTextTitle.setText(terms.get("quizCorrectAnswer") == null ? "Congratulations your answer is correct!"
                    : terms.get("quizCorrectAnswer").getText());
            tryAgain.setVisibility(View.INVISIBLE);

            //Send correct answer
            submitAnswer();
            // The submission above starts after terms and notificationLayout are set, because its
            // completion callback reads both. Pressing close leaves the quiz without waiting for
            // the submission to finish.
            close.setOnClickListener(new ContinueHomeClickListener(this));

        } else if (state.equals(""))// already answered
        {
            correctImg.setVisibility(View.INVISIBLE);
            notCorrectImg.setVisibility(View.INVISIBLE);
            sorryTextTitle.setVisibility(View.VISIBLE);
            sorryTextTitle.setText(terms.get("quizAlreadyPlayed") == null ? "You are already participating!"
                    : terms.get("quizAlreadyPlayed").getText());
            tryAgain.setVisibility(View.INVISIBLE);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new AlreadyPlayedHomeClickListener(this));
        }

        dialog.show();
    }

}
