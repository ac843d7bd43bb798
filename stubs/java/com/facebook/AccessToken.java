// Stand-in for the Facebook SDK: the token of a sign-in; here it carries the signed-in profile.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }
}
