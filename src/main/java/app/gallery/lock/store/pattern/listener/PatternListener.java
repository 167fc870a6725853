/*
 * Four callbacks a pattern view's listener implements; the progress and completion ones each
 * receive the list of drawn dots.
 */
package app.gallery.lock.store.pattern.listener;

import java.util.List;

import galleryapp.hdphotogallery.picsgallery.Lock.patternlockview.PatternLockView;

/** Receives the drawing events of a PatternLockView. */
public interface PatternListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> pattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
