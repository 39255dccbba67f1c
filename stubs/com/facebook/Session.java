// Stand-in for the Facebook SDK's Session: an in-memory login that opens and grants whatever is asked
// unless a test calls refuseNext(true). State changes at once; callbacks are posted to the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Session {
    private static Session active;
    private static boolean refuseNext;

    private final Set<StatusCallback> callbacks = new LinkedHashSet<>();
    private final List<String> permissions = new ArrayList<>();
    private SessionState state = SessionState.CREATED;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return active;
    }

    public static void setActiveSession(Session session) {
        active = session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED_LOGIN_FAILED || state == SessionState.CLOSED;
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<>(permissions));
    }

    /** Logs in for reading: OPENED with no permissions, or unchanged state plus a cancellation if refused. */
    public void openForRead(OpenRequest request) {
        if (state != SessionState.CREATED) {
            throw new UnsupportedOperationException("Stand-in Session: openForRead needs a CREATED session, not " + state);
        }
        if (request != null && request.callback != null) {
            callbacks.add(request.callback);
        }
        if (takeRefusal()) {
            notifyCallbacks(state, new FacebookOperationCanceledException("Login cancelled (stand-in refusal)"));
            return;
        }
        permissions.clear();
        state = SessionState.OPENED;
        notifyCallbacks(state, null);
    }

    /** Grants the permissions (OPENED_TOKEN_UPDATED), or leaves all unchanged plus a cancellation if refused. */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Stand-in Session: permissions need an opened session, not " + state);
        }
        if (takeRefusal()) {
            notifyCallbacks(state, new FacebookOperationCanceledException("Permission request cancelled (stand-in refusal)"));
            return;
        }
        for (String p : request.permissions) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        state = SessionState.OPENED_TOKEN_UPDATED;
        notifyCallbacks(state, null);
    }

    // ---- test hooks ----

    /** When true, the next openForRead or requestNewPublishPermissions is refused (one-shot). */
    public static void refuseNext(boolean refuse) {
        refuseNext = refuse;
    }

    /** Drops the active session, the refusal flag, the recorded posts and any queued request error. */
    public static void reset() {
        active = null;
        refuseNext = false;
        Request.clear();
    }

    // ---- internals ----

    void addCallback(StatusCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    private static boolean takeRefusal() {
        boolean refuse = refuseNext;
        refuseNext = false;
        return refuse;
    }

    private void notifyCallbacks(final SessionState s, final Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (StatusCallback cb : new ArrayList<>(callbacks)) {
                cb.call(this, s, e);
            }
        });
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback statusCallback) {
            callback = statusCallback;
            return this;
        }
    }

    public static final class NewPermissionsRequest {
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions == null ? List.of() : new ArrayList<>(permissions);
        }
    }
}
