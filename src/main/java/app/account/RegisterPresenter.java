/*
 * Validates sign-up input and then either returns the entered data directly or submits a
 * registration in the background, reporting each outcome through a RegisterCallback. register
 * checks the network, the four required fields, the email format and the minimum password length.
 * It then branches on the stored signup-pages value. With "2" it builds a UserAccount and hands it
 * to onUserUpdated without any request. With "1" it starts a RegistrationTask with this presenter
 * as listener. onResponse builds the created account from the email and password that register
 * saved, and a shared 'RegisterAsynctaskIsNotRunning' flag keeps a second task from starting while
 * the flag is false.
 */
package app.account;

import android.os.AsyncTask;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.RegisterFirstActivity;
import com.torsarel.municipal.util.NetworkUtils;
import com.torsarel.municipal.util.StringUtils;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.UserAccount;
import app.remote2.RegistrationTask;
import app.remote2.ResponseListener;

import java.util.LinkedHashMap;

public class RegisterPresenter implements RegisterContract, ResponseListener {
    private RegisterCallback callback;
    private MyApplication app;
    private LinkedHashMap<String, AppTerm> terms;
    /**
     * Holds the email address, which onResponse copies into the created account.
     */
    private String name;
    private String password;
    private UserAccount user;

    @Override
    public void register(String email, String password, String firstName, String lastName,  String newsletter, RegisterCallback callback, RegisterFirstActivity activity) {
        this.callback = callback;

        app = MyApplication.getInstance();
        terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");

        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // Email, password, first and last name must all be non-empty; newsletter is not
            // checked. Any empty field leads to onEmptyFields.
            if (!email.equals("") && !password.equals("") && !firstName.equals("") && !lastName.equals("")) {
                if(!StringUtils.isValidEmail(email)){
                    String errorMsg = terms.get("err_wrong_email") != null ? terms.get("err_wrong_email").getText(): "¡Formato de Email incorrecto!";
                    callback.onInvalidEmail(errorMsg);
                }  else if(password.length()<6){
                    String errorMsg = terms.get("err_pass_format") != null ? terms.get("err_pass_format").getText(): "¡Contraseña debe ser entre 6 y 30 caracteres!";
                    callback.onInvalidPassword(errorMsg);
                } else if(UserPrefs.getSignupPages(activity).equals("2")){
                    user = new UserAccount();
                    user.setEmail(email);
                    user.setPassword(password);
                    // The screen passes the last name as firstName and the first name as lastName
                    // (the order RegistrationTask takes below), so they are put back in place here.
                    user.setLastName(firstName);
                    user.setFirstName(lastName);
                    user.setNewsletter(newsletter);
                    callback.onUserUpdated(user);

                } else if (UserPrefs.getSignupPages(activity).equals("1")){


                    this.name = email;
                    this.password = password;

                    RegistrationTask asyncTask = new RegistrationTask();
                    // While the flag is false a new request is dropped with no callback; otherwise
                    // the flag is cleared before the task starts.
                    if((Boolean) app.getValue("RegisterAsynctaskIsNotRunning")){
                        app.putValue("RegisterAsynctaskIsNotRunning",false);
                        asyncTask.listener = this;

                        // Arguments in order: activity, "8", email, password, first name, last
                        // name, newsletter, five empty strings, language and a final empty string.
                        // The order must stay as RegistrationTask expects it.
                        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity,
                                "8",
                                email,
                                password,

                                firstName,
                                lastName,

                                newsletter,

                                "",
                                "",
                                "",
                                "",
                                "",
                                UserPrefs.getLang(activity),
                                ""
                        );
                    }
                }

            } else {
                String errorMsg = terms.get("err_mandatory") != null ? terms.get("err_mandatory").getText(): "Por favor rellene todos los campos";
                callback.onEmptyFields(errorMsg);
            }
        } else {
            String msg = terms.get("networkProblem") != null ? terms.get("networkProblem").getText(): "Esta aplicación requiere conección a internet.";
            callback.onNetworkError(msg);
        }
    }

    @Override
    public String onResponse(String asyncTaskResult) {
        // The first line is the status and the second is the message LoginActivity shows. Both
        // are read whenever splitLines returns non-null.
        String[] message_lines = StringUtils.splitLines(asyncTaskResult);
        // Stays null when splitLines returns null, leaving the created account without an id.
        String userID = null;

        if(message_lines!=null){
            asyncTaskResult = message_lines[0];
            userID = message_lines[1];
        }

        // For example, "OK\n1234" creates a UserAccount with the saved email and password and
        // "1234" as both id and message; any other status goes unchanged to onRegisterFailed.
        if (asyncTaskResult.equals("OK")) {
            user = new UserAccount();
            user.setEmail(name);
            user.setPassword(password);
            user.setUserId(userID);
            user.setMessage(userID);

            this.callback.onUserCreated(user);
        } else if (!asyncTaskResult.equals("OK")) {
            callback.onRegisterFailed(asyncTaskResult);
        }
        return null;
    }
}
