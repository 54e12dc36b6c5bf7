/*
 * Stand-in for the channel SDK's channel facts (the SDK is not part of this project).
 */
package com.quicksdk;

public class Extend {
    private static Extend instance;

    private int channelType = 0;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    /**
     * The channel type, 0 unless a test sets another.
     */
    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
