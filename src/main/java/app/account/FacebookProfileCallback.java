/*
 * Turns the Graph profile reply into a LoginTask.UserProfile and starts a LoginTask with it, the
 * activity and the presenter, all reached through the stored FacebookLoginCallback. Each profile
 * field falls back to an empty string when its key is absent. Any exception while reading sends
 * the presenter to openMain instead of logging in.
 */
package app.account;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import app.display.PrefsHelper;
import app.login.LoginTask;

/**
 * Callback invoked when the Facebook profile request completes.
 */
class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookLoginCallback callback;

    FacebookProfileCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Profile fields are read only when response.getError() returns null; otherwise the presenter's
        // showError is called.
        if (response.getError() == null) {
            try {
                // Fields are read from the response's own JSON object; the object parameter is not
                // used.
                JSONObject jsonObject = response.getJSONObject();
                LoginTask.UserProfile profile = new LoginTask.UserProfile();
                String tmp = "";

                profile.login = jsonObject.has("id") ? jsonObject.getString("id") : "";
                profile.birthDate = jsonObject.has("birthday") ? jsonObject.getString("birthday") : "";
                // The city comes from location.name, else from hometown.name, else it is empty.
                if (jsonObject.has("location")) {
                    JSONObject location = jsonObject.getJSONObject("location");
                    profile.city = (!location.has("name")) ? "" : location.getString("name");
                } else {
                    if (jsonObject.has("hometown")) {
                        JSONObject hometown = jsonObject.getJSONObject("hometown");
                        profile.city = (!hometown.has("name")) ? "" : hometown.getString("name");
                    } else {
                        profile.city = "";
                    }
                }
                profile.firstName = jsonObject.has("first_name") ? jsonObject.getString("first_name") : "";
                profile.lastName = jsonObject.has("last_name") ? jsonObject.getString("last_name") : "";
                tmp = jsonObject.has("picture") ? jsonObject.getString("picture") : "";
                if (!tmp.equals("")) {
                    final String[] parts = tmp.split("url\":\"")[1].split("\"");
                    parts[0] = parts[0].replace("\\", "");
                    profile.avatarUrl = parts[0];
                    // A separate large-size picture address is built from the user id and saved in
                    // preferences. If id is missing, getString throws here and the call ends in
                    // openMain.
                    final String userId = jsonObject.getString("id");
                    final StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("https://graph.facebook.com/");
                    urlBuilder.append(userId);
                    urlBuilder.append("/picture?type=large");
                    final String pictureUrl = urlBuilder.toString();
                    PrefsHelper.setFacebookProfilePicture(callback.activity, pictureUrl);
                } else {
                    profile.avatarUrl = tmp;
                }
                profile.language = jsonObject.has("locale") ? jsonObject.getString("locale") : "";
                profile.sex = jsonObject.has("gender") ? jsonObject.getString("gender") : "";
                profile.email = jsonObject.has("email") ? jsonObject.getString("email") : "";

                // The task starts only after every field has been set, and it also receives the
                // presenter.
                new LoginTask(callback.activity, profile, callback.parent.view).execute();
            } catch (Exception e) {
                callback.parent.view.openMain();
            }
        } else {
            callback.parent.view.showError();
        }
    }
}
