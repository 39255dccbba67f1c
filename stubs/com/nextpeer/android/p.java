// Stand-in for the Nextpeer multiplayer service's message from another player.
package com.nextpeer.android;

public final class p {
    /** The sender's player id. */
    public final String a;
    /** The sender's name. */
    public final String b;
    /** The data sent. */
    public final byte[] d;

    public p(String senderId, String senderName, byte[] data) {
        this.a = senderId;
        this.b = senderName;
        this.d = data;
    }
}
