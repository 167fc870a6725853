// Stand-in for BetterVideoPlayer (Kotlin branch, com.halilibo.bvpkotlin), which is not served:
// only the members the app calls, over the platform's VideoView and MediaController. A tap
// toggles the controls; a horizontal swipe (after enableSwipeGestures) seeks.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Wraps the platform VideoView with a MediaController, where the library draws its own controls.
 * MediaPlayer events go to the VideoCallback, and autoPlay starts playback once the video is
 * prepared. Every touch is intercepted: a tap toggles the controls, and after enableSwipeGestures
 * a horizontal drag seeks by its share of the view width. For example, dx 100 on a 1000-pixel-wide
 * view of a 60000 ms clip seeks back 6000 ms, clamped to the clip.
 */
public class BetterVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final MediaController controller;
    private VideoCallback callback;
    private boolean autoPlay;
    private boolean hideControlsOnPlay;
    private GestureDetector swipeDetector;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new MediaController(context);
        controller.setAnchorView(this);
        controller.setMediaPlayer(videoView);
        videoView.setOnPreparedListener(mp -> {
            mp.setOnBufferingUpdateListener((player, percent) -> {
                if (callback != null) callback.onBuffering(percent);
            });
            if (callback != null) callback.onPrepared(this);
            if (autoPlay) start();
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion(this);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onError(this, new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        if (callback != null) callback.onPreparing(this);
        videoView.setVideoURI(source);
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void enableSwipeGestures(Window window) {
        swipeDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (Math.abs(dx) <= Math.abs(dy)) return false;
                int to = videoView.getCurrentPosition() - (int) (dx * videoView.getDuration() / Math.max(1, getWidth()));
                videoView.seekTo(Math.max(0, Math.min(to, videoView.getDuration())));
                return true;
            }
        });
    }

    public void start() {
        videoView.start();
        if (hideControlsOnPlay) controller.hide();
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        if (!videoView.isPlaying()) return;
        videoView.pause();
        if (callback != null) callback.onPaused(this);
    }

    public void stop() {
        videoView.stopPlayback();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeDetector != null && swipeDetector.onTouchEvent(event)) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
            if (callback != null) callback.onToggleControls(this, controller.isShowing());
        }
        return true;
    }
}
