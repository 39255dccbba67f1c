// Stand-in for the Facebook SDK's FacebookAuthorizationException: an authorization failure.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
