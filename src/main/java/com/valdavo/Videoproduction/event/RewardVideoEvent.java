package com.valdavo.Videoproduction.event;

/**
 * Posted when a reward video ends, however it ends. type is the caller's own tag.
 */
public class RewardVideoEvent {
    public final int type;

    public RewardVideoEvent(int type) {
        this.type = type;
    }
}
