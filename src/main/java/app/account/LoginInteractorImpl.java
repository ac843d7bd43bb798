/*
 * Checks a credential login and, when all checks pass, starts a LoginTask whose reply comes back
 * through onResponse. Checks run in a fixed order: network first, then empty fields, email format
 * and minimum password length. The first failure is reported to the LoginCallback and ends the
 * call. Error text comes from the cached appTerms map, with built-in Spanish strings as a fallback
 * when a key is absent. A shared application flag keeps a second login task from starting while
 * one is marked as running.
 */
package app.account;

import android.os.AsyncTask;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.remote2.LoginTask;
import app.remote2.ResponseListener;
import app.ui.presenter.LoginWithCredentialsPresenter;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.LoginActivity;
import com.torsarel.municipal.util.NetworkUtils;
import com.torsarel.municipal.util.StringUtils;

import java.util.LinkedHashMap;

public class LoginInteractorImpl implements LoginInteractor, ResponseListener {

    private LoginWithCredentialsPresenter view;
    private LoginCallback callback;
    private MyApplication app;
    private LinkedHashMap<String, AppTerm> terms;
    private LoginActivity activity;

    @Override
    public void login(LoginWithCredentialsPresenter loginPresenter, String email, String password, LoginCallback loginCallback, LoginActivity loginActivity) {
        this.view = loginPresenter;
        this.activity = loginActivity;

        app = MyApplication.getInstance();
        terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");

        this.callback = loginCallback;

        // Connectivity is checked before the inputs, so an offline user sees the network error
        // even with empty fields.
        if (!NetworkUtils.isNetworkAvailable(loginActivity.getApplicationContext())) {
            String error = terms.get("networkProblem") != null ? terms.get("networkProblem").getText() : "Esta aplicación requiere conección a internet.";
            callback.onNetworkError(error);
            return;
        }

        // email and password must be non-null. Only exact empty strings count as missing, so
        // whitespace passes this step.
        if (email.equals("") || password.equals("")) {
            String error = terms.get("err_mandatory") != null ? terms.get("err_mandatory").getText() : "Por favor rellene todos los campos";
            callback.onMissingFields(error);
        } else if (!StringUtils.isValidEmail(email)) {
            String error = terms.get("err_wrong_email") != null ? terms.get("err_wrong_email").getText() : "¡Formato de Email incorrecto!";
            callback.onInvalidEmail(error);
        } else if (password.length() < 6) {
            String error = terms.get("err_pass_format") != null ? terms.get("err_pass_format").getText() : "¡Contraseña debe ser entre 6 y 30 caracteres!";
            callback.onPasswordFormatError(error);
        } else {

            LoginTask payTask = new LoginTask();
            // The flag must already be stored as a Boolean. When it is false, the call returns
            // with no callback at all.
            Boolean isrunning = (Boolean) app.getValue("LoginAsynctaskIsNotRunning");
            if (isrunning.booleanValue()) {
                // The flag is cleared before launch so overlapping calls see the task as running.
                // The listener is set before execute so the reply reaches onResponse.
                app.putValue("LoginAsynctaskIsNotRunning", false);
                payTask.listener = this;
                payTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginActivity, "8", email, password, UserPrefs.getLang(loginActivity));

            }
        }
    }

    @Override
    public String onResponse(String response) {
        // Only the first line is compared, and it must match exactly. A reply of "OK\nwelcome"
        // succeeds, while "ok" or "OK." goes to onServerError with that first line as the message.
        String lines[] = StringUtils.splitLines(response);
        if (lines != null) response = lines[0];

        if (response.equals("OK")) {
            callback.onSuccess();
        } else {
            callback.onServerError(response);
        }

        return null;
    }
}
