// Stand-in for the Facebook SDK: an error of a Graph request.
package com.facebook;

public final class FacebookRequestError {
    private final String message;

    public FacebookRequestError(String message) {
        this.message = message;
    }
}
