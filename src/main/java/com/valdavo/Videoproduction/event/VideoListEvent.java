package com.valdavo.Videoproduction.event;

/**
 * Posted when the saved videos in VideoDb changed.
 */
public class VideoListEvent {
}
