// Stand-in for the analytics activity tracker (obfuscated names kept): records activity starts and stops in memory.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EasyTracker {
    private static EasyTracker instance;
    private static final List<String> EVENTS = new ArrayList<>();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /** Activity start: records "start:<simple class name>". */
    public void a(Activity activity) {
        EVENTS.add("start:" + activity.getClass().getSimpleName());
    }

    /** Activity stop: records "stop". */
    public void a() {
        EVENTS.add("stop");
    }

    // ---- test hooks ----

    /** Recorded events, oldest first (a copy). */
    public static List<String> events() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

    /** Forgets the events and the instance. */
    public static void reset() {
        EVENTS.clear();
        instance = null;
    }
}
