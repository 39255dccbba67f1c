// Stand-in for the Nextpeer multiplayer service's listener type: what the service calls on the
// game and the score calls the game makes through it.
package com.nextpeer.a;

import com.nextpeer.android.p;

public abstract class a_2 {
    /** The game is to start its multiplayer game for the running tournament. */
    public abstract void onMultiplayerStart();

    /** Reports the player's score so far. */
    public abstract void submitScore(int score);

    /** Reports the final score, which ends the player's tournament. */
    public abstract void submitFinalScore(int score);

    /** A message from another player. */
    public abstract void onReceiveMessage(p message);
}
