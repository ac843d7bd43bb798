/*
 * Validates an email address and sends a password-recovery request in the background, reporting
 * each outcome through the caller's RecoveryCallback. requestRecovery checks the network first,
 * then checks for an empty or malformed email. Only then does it start a PasswordRecoveryTask with
 * itself as listener. onResponse parses the task's reply and uses the callback and email stored by
 * that earlier call. A shared 'RecoveryAsynctaskIsNotRunning' flag in MyApplication stops a second
 * task from starting while the flag is false.
 */
package app.account;

import android.os.AsyncTask;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.PasswordRecoveryActivity;
import com.torsarel.municipal.util.NetworkUtils;
import com.torsarel.municipal.util.StringUtils;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.UserAccount;
import app.remote2.PasswordRecoveryTask;
import app.remote2.ResponseListener;
import app.ui.presenter.PasswordRecoveryActions;

import java.util.LinkedHashMap;

public class PasswordRecoveryPresenter implements PasswordRecoveryContract, ResponseListener {
    private PasswordRecoveryActions view;
    private MyApplication app;
    private LinkedHashMap<String, AppTerm> terms;
    private PasswordRecoveryContract.RecoveryCallback callback;
    private String email;

    @Override
    public void requestRecovery(PasswordRecoveryActions view, PasswordRecoveryActivity activity, String email, RecoveryCallback callback) {
        this.view = view;
        this.callback = callback;
        this.email = email;

        app = MyApplication.getInstance();
        // Error texts come from this shared term map; a built-in Spanish string is used when a key
        // is missing.
        terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");

        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (email.equals("")) {
                String errorMsg = terms.get("err_mandatory") != null ? terms.get("err_mandatory").getText(): "Por favor rellene todos los campos";
                callback.onEmptyFields(errorMsg);
            } else if (!StringUtils.isValidEmail(email)) {
                String errorMsg = terms.get("err_wrong_email") != null ? terms.get("err_wrong_email").getText(): "¡Formato de Email incorrecto!";
                callback.onInvalidEmail(errorMsg);

            } else {
                PasswordRecoveryTask asyncTask = new PasswordRecoveryTask();
                // The flag is cleared before the task starts; while it stays false, further valid
                // requests end here without any callback.
                if((Boolean) app.getValue("RecoveryAsynctaskIsNotRunning")){
                    app.putValue("RecoveryAsynctaskIsNotRunning",false);
                    asyncTask.listener = this;

                    // Task arguments in order: the activity, the fixed value "8", the email and
                    // the stored language.
                    asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            activity,
                            "8",
                            email,
                            UserPrefs.getLang(activity)
                    );
                }
            }

        } else {

            String msg = terms.get("networkProblem") != null ? terms.get("networkProblem").getText(): "Esta aplicación requiere conección a internet.";
            callback.onNetworkError(msg);
        }
    }

    @Override
    public String onResponse(String asyncTaskResult) {
        // The reply is split into lines: the first is the status and, on "OK", the second becomes
        // both user id and message. For example, "OK\n42" yields a UserAccount with id "42" and
        // the requested email.
        String[] message_lines = StringUtils.splitLines(asyncTaskResult);
        if(message_lines!=null)
            asyncTaskResult = message_lines[0];

        if(asyncTaskResult.equals("OK")){
            UserAccount userAccount = new UserAccount();
            userAccount.setUserId(message_lines[1]);
            userAccount.setMessage(message_lines[1]);
            userAccount.setEmail(email);

            callback.onRecoverySuccess(userAccount);
        }
        else {
            // Any status other than "OK" is passed to onServerError unchanged.
            callback.onServerError(asyncTaskResult);
        }
        return null;
    }
}
