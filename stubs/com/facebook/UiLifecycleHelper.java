// Stand-in for the Facebook SDK's UiLifecycleHelper: makes sure an active Session exists and feeds its
// state changes to the activity's callback from onCreate until onDestroy; the other hooks do nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Activity activity;
    private final Session.StatusCallback callback;
    private Session attached;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        attachToActive();
    }

    public void onResume() {
        attachToActive();
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (attached != null) {
            attached.removeCallback(callback);
            attached = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void attachToActive() {
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(activity);
            Session.setActiveSession(session);
        }
        if (session != attached) {
            if (attached != null) {
                attached.removeCallback(callback);
            }
            session.addCallback(callback);
            attached = session;
        }
    }
}
