package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The app's counts that the server sends at startup; packetInfo tells whether a packet can be
 * grabbed ("1").
 */
public class AppCounts {
    private PacketInfo packetInfo;

    public PacketInfo getPacketInfo() {
        return packetInfo;
    }

    public static class PacketInfo {
        private String grab;

        public String getGrab() {
            return grab;
        }
    }
}
