/*
 * Receives text messages; SocketClient and SocketStateListener deliver decoded socket messages
 * through it.
 */
package com.anchorfree.hydrasdk.socket;

public interface MessageListener {

    void onMessage(String message);
}
