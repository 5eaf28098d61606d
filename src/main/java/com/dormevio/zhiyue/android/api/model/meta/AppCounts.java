/*
 * Startup counts sent by the server and read through getters only: a packet-grab flag inside
 * PacketInfo, the signed-in user's message counts and the number of new contributions.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.personal.UserMessageCount;

/**
 * The app's counts that the server sends at startup; packetInfo tells whether a packet can be
 * grabbed ("1"); user (for a signed-in user) counts the user's new messages and comments, and
 * contribNewCount the new contributions.
 */
public class AppCounts {
    private PacketInfo packetInfo;
    private UserMessageCount user;
    /**
     * This is a primitive, so a count absent from the answer reads as 0.
     */
    private int contribNewCount;

    public PacketInfo getPacketInfo() {
        return packetInfo;
    }

    public UserMessageCount getUser() {
        return user;
    }

    public int getContribNewCount() {
        return contribNewCount;
    }

    public static class PacketInfo {
        /**
         * The flag is kept as text rather than a boolean, so callers compare strings.
         */
        private String grab;

        public String getGrab() {
            return grab;
        }
    }
}
