package com.valdavo.Videoproduction.event;

/**
 * Asks MainActivity to turn to the library page.
 */
public class ViewPagerEvent {
}
