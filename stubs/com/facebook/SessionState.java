// Stand-in for the Facebook SDK's SessionState: the states the stand-in Session moves through.
package com.facebook;

public enum SessionState {
    CREATED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
