// Stand-in for the Nextpeer multiplayer service: a game server on this machine only. It keeps the
// tournament, what the player sent and the scores reported; receive() passes another player's
// message to the registered listener, which is how a test or a try plays the other side.
package com.nextpeer.android;

import android.content.Context;

import com.nextpeer.a.a_2;

import java.util.ArrayList;
import java.util.List;

public final class i {
    private static a_2 listener;
    private static String gameKey;
    private static boolean running;
    private static long startTime;
    private static final List<String> sent = new ArrayList<String>();
    private static final List<Integer> scores = new ArrayList<Integer>();
    private static Integer finalScore;

    private i() {
    }

    /** Registers the game's listener under its game key. */
    public static synchronized void initialize(Context context, String key, a_2 gameListener) {
        gameKey = key;
        listener = gameListener;
    }

    /** Launches a tournament; every player gets its start time. */
    public static synchronized void a() {
        if (listener == null) {
            throw new IllegalStateException("initialize first");
        }
        running = true;
        startTime = System.currentTimeMillis();
        finalScore = null;
    }

    /** Sends data to the other players of the running tournament. */
    public static synchronized void a(byte[] data) {
        if (running) {
            sent.add(new String(data));
        }
    }

    /** Forfeits the running tournament. */
    public static synchronized void c() {
        running = false;
    }

    /** Whether a tournament runs. */
    public static synchronized boolean d() {
        return running;
    }

    public static synchronized long startTime() {
        return startTime;
    }

    public static synchronized void reportScore(int score) {
        if (running) {
            scores.add(score);
        }
    }

    /** The final score ends the tournament. */
    public static synchronized void reportFinalScore(int score) {
        if (running) {
            finalScore = score;
            running = false;
        }
    }

    /** Another player's message, handed to the listener. */
    public static void receive(String senderId, String senderName, String data) {
        a_2 target;
        synchronized (i.class) {
            target = listener;
        }
        target.onReceiveMessage(new p(senderId, senderName, data.getBytes()));
    }

    public static synchronized String gameKey() {
        return gameKey;
    }

    public static synchronized List<String> sent() {
        return new ArrayList<String>(sent);
    }

    public static synchronized List<Integer> scores() {
        return new ArrayList<Integer>(scores);
    }

    public static synchronized Integer finalScore() {
        return finalScore;
    }

    public static synchronized void reset() {
        listener = null;
        running = false;
        sent.clear();
        scores.clear();
        finalScore = null;
    }
}
