/*
 * Checks a contact form and, when it passes, sends it with a background ContactMessageTask whose
 * reply comes back through onResponse. The presenter and callback from the latest sendMessage call
 * are kept in fields, and onResponse reports to them. Checks run in order: network first, then
 * empty fields, then email format. Each failure goes to its own callback method, with text from
 * the cached appTerms map or a Spanish fallback when the key is absent.
 */
package app.account;

import android.content.Context;
import android.os.AsyncTask;

import app.data.model.AppTerm;
import app.remote2.ContactMessageTask;
import app.remote2.ResponseListener;
import app.ui.presenter.LoginPresenter;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.NetworkUtils;
import com.torsarel.municipal.util.StringUtils;

import java.util.LinkedHashMap;

public class ContactInteractorImpl implements ContactInteractor, ResponseListener  {
    private LoginPresenter view;
    private MyApplication app;
    private LinkedHashMap<String, AppTerm> terms;
    private ContactCallback callback;

    @Override
    public void sendMessage(Context context, LoginPresenter loginPresenter, String email, String name, String text, ContactCallback contactCallback) {
        this.view = loginPresenter;
        this.callback = contactCallback;

        app = MyApplication.getInstance();
        terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");

        // Connectivity is checked before the inputs, so an offline user gets the network error
        // even when fields are empty.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            String error = terms.get("networkProblem") != null ? terms.get("networkProblem").getText() : "Esta aplicación requiere conección a internet.";
            callback.onNetworkError(error);
            return;
        }

        // Inputs must be non-null, and only exact empty strings count as missing, so
        // whitespace-only text passes this step.
        if (email.equals("") || name.equals("") || text.equals("")) {
            String error = terms.get("err_mandatory") != null ? terms.get("err_mandatory").getText() : "Por favor rellene todos los campos";
            callback.onMissingFields(error);
        } else if (!StringUtils.isValidEmail(email)) {
            String error = terms.get("err_wrong_email") != null ? terms.get("err_wrong_email").getText() : "¡Formato de Email incorrecto!";
            callback.onInvalidEmail(error);
        } else {

            ContactMessageTask form = new ContactMessageTask();
            Boolean isrunning = (Boolean) app.getValue("ContactUsAsynctaskIsNotRunning");
            // The message is sent only when the shared flag reads true, and the flag is set false
            // before launch. While it is false the call does nothing, and no callback fires.
            if (isrunning.booleanValue())
            {
                view.openRecovery();
                app.putValue("ContactUsAsynctaskIsNotRunning", false);
                form.listener = this;
                form.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "8", email, name, text);
                view.openRecovery();

            }
        }
    }

    @Override
    public String onResponse(String response) {
        String result = response;

        // openHome runs before the reply is examined, so it happens on both success and error.
        view.openHome();

        // Any reply that contains OK anywhere counts as success, and its second line becomes the
        // message. For example, "OK\nThanks" gives onSuccess("Thanks"). If splitLines returns
        // null, the whole reply is passed.
        if (response.contains("OK")) {
            String[] ans = StringUtils.splitLines(response);
            if (ans != null) result = ans[1];
            callback.onSuccess(result);
            view.openNextScreen();
        } else {
            callback.onServerError(response);
        }

        return null;
    }
}
