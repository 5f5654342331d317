// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: real player state and a position clock (SystemClock.uptimeMillis); decodes nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE, prepared;
    private boolean playWhenReady;
    private long durationMs = -1, positionMs, sinceMs;
    private final Runnable end = () -> update(playWhenReady, STATE_ENDED);

    SimpleExoPlayer() {}

    public void addListener(Player.EventListener listener) { listeners.add(listener); }

    /** Buffering until the source has read its duration on a worker thread, then ready; an unreadable (or null) source gives onPlayerError and idle. */
    public void prepare(MediaSource mediaSource) {
        int id = ++prepared;
        durationMs = -1;
        positionMs = 0;
        sinceMs = SystemClock.uptimeMillis();
        update(playWhenReady, STATE_BUFFERING);
        // Only the duration is read, on this thread; nothing is decoded or output, whereas
        // ExoPlayer renders the media.
        Thread loader = new Thread(() -> {
            try {
                long d = mediaSource.loadDurationMs();
                handler.post(() -> loaded(id, d, null));
            } catch (Exception e) {
                handler.post(() -> loaded(id, -1, e));
            }
        }, "SimpleExoPlayer");
        loader.setDaemon(true);
        loader.start();
    }

    private void loaded(int id, long d, Exception e) {
        if (id != prepared) return;
        durationMs = d;
        update(playWhenReady, e == null ? STATE_READY : STATE_IDLE);
        if (e != null) for (Player.EventListener l : listeners) l.onPlayerError(new ExoPlaybackException(e));
    }

    public void setPlayWhenReady(boolean playWhenReady) { update(playWhenReady, state); }

    public int getPlaybackState() { return state; }

    public void seekTo(long positionMs) {
        sinceMs = SystemClock.uptimeMillis();
        this.positionMs = Math.max(0, positionMs);
        update(playWhenReady, state == STATE_ENDED ? STATE_READY : state);
        for (Player.EventListener l : listeners) l.onSeekProcessed();
    }

    public long getCurrentPosition() {
        // The position is uptime since the last change while ready and playing, not a clock kept
        // by playback.
        long p = positionMs + (state == STATE_READY && playWhenReady ? SystemClock.uptimeMillis() - sinceMs : 0);
        return durationMs >= 0 ? Math.min(p, durationMs) : p;
    }

    public long getContentPosition() { return getCurrentPosition(); }

    /** The source's duration, or C.TIME_UNSET while unknown. */
    public long getDuration() { return durationMs >= 0 ? durationMs : Long.MIN_VALUE + 1; }

    public void release() {
        listeners.clear();
        prepared++;
        update(false, STATE_IDLE);
    }

    // The one place state changes: folds the clock into the position, (re)schedules the end, tells the listeners.
    private void update(boolean playWhenReady, int state) {
        positionMs = getCurrentPosition();
        sinceMs = SystemClock.uptimeMillis();
        if (state == STATE_READY && durationMs >= 0 && positionMs >= durationMs) state = STATE_ENDED;
        boolean changed = playWhenReady != this.playWhenReady || state != this.state;
        this.playWhenReady = playWhenReady;
        this.state = state;
        handler.removeCallbacks(end);
        // The end is a timer for the remaining time, since nothing is played to reach it.
        if (state == STATE_READY && playWhenReady && durationMs >= 0) handler.postDelayed(end, durationMs - positionMs);
        if (changed) for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}
