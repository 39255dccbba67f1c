/*
 * Keeps one shared holder for a session object and a timestamp that starts at 0.
 */
package com.session;

public final class SessionHolder {
    private static SessionHolder instance = null;
    public final com.nextpeer.a.a_2 session;
    public long timestamp = 0l;

    private SessionHolder(com.nextpeer.a.a_2 sess) {
        this.session = sess;
    }

    /**
     * Only the first call stores its argument; later calls ignore theirs. Until then getInstance()
     * and getSession() return null.
     */
    public static synchronized SessionHolder getInstance(com.nextpeer.a.a_2 session) {
        if (instance == null) {
            instance = new SessionHolder(session);
        }
        return instance;
    }

    public static SessionHolder getInstance() {
        return instance;
    }

    public static boolean isActive() {
        return instance != null;
    }

    public static com.nextpeer.a.a_2 getSession() {
        if (!isActive()) {
            return null;
        }

        return instance.session;
    }
}
