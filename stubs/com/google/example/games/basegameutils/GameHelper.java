// Stand-in for the games sign-in helper (obfuscated member names kept): sign-in always succeeds when the
// player asks; a start signs in silently only if the player signed in before. Scores are kept in memory.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GameHelper {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.example.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private static final Map<String, Long> SCORES = new HashMap<>();
    private static boolean signedInBefore;

    private final GamesClient client = new GamesClient();
    private GameHelperListener listener;
    private boolean signedIn;

    /** Touches nothing on the activity: callers build this before the activity is attached. */
    public GameHelper(Activity activity) {
    }

    /** Debug tag: nothing is logged. */
    public void a(String tag) {
    }

    /** Setup: registers the listener. */
    public void a(GameHelperListener gameHelperListener) {
        listener = gameHelperListener;
    }

    /** Start: signs in silently if the player signed in before, else reports a failed sign-in. */
    public void a(Activity activity) {
        GameHelperListener l = requireListener();
        signedIn = signedInBefore;
        if (signedIn) {
            l.onSignInSucceeded();
        } else {
            l.onSignInFailed();
        }
    }

    /** Stop: disconnects (the remembered sign-in stays). */
    public void d() {
        signedIn = false;
    }

    /** Activity result: nothing to do. */
    public void a(int requestCode, int responseCode) {
    }

    /** User-initiated sign-in: succeeds and is remembered. */
    public void e() {
        GameHelperListener l = requireListener();
        signedIn = true;
        signedInBefore = true;
        l.onSignInSucceeded();
    }

    /** Whether signed in. */
    public boolean c() {
        return signedIn;
    }

    /** The games client. */
    public GamesClient b() {
        return client;
    }

    private GameHelperListener requireListener() {
        if (listener == null) {
            throw new IllegalStateException("Stand-in GameHelper: call a(GameHelperListener) (setup) first");
        }
        return listener;
    }

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    public static final class GamesClient {
        /** Submits a score: the last one per leaderboard is kept. */
        public void a(String leaderboardId, long score) {
            SCORES.put(leaderboardId, score);
        }

        /** The intent that shows the leaderboard. */
        public Intent a(String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }

    // ---- test hooks ----

    /** Last submitted score per leaderboard id (a copy). */
    public static Map<String, Long> scores() {
        return Collections.unmodifiableMap(new HashMap<>(SCORES));
    }

    /** Forgets scores and the remembered sign-in. */
    public static void reset() {
        SCORES.clear();
        signedInBefore = false;
    }
}
