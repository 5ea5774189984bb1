package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics library's tracker of one property; it sends nothing.
 */
public class Tracker {

    Tracker(String trackingId) {
    }
}
