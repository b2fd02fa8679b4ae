/*
 * Replaces LastPageSwipeLeftCallback of the app's modified copy of AppIntro
 * (com.github.paolorotolo.appintro), which no registry serves.
 */
package com.github.paolorotolo.appintro;

/** Told when the user swipes left on the last slide, i.e. past the end of the intro */
public interface LastPageSwipeLeftCallback {
    void swipeLeftCallback();
}
