// Stand-in for the Facebook SDK's FacebookOperationCanceledException: a login or permission request the user cancelled.
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
