// Stand-in for ExoPlayer r2.4's SimpleExoPlayer, which is not served here. It decodes nothing: it
// keeps playWhenReady and its state, and after prepare tells its listeners on the main looper of
// buffering and then ready; stop and release take it back to idle. Each change goes to the log.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.ArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    /** Counts prepares and stops, so that a change posted before a stop is dropped. */
    private int generation;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        Log.i("SimpleExoPlayer", "playWhenReady " + playWhenReady);
    }

    @Override
    public void prepare(HlsMediaSource mediaSource) {
        Log.i("SimpleExoPlayer", "prepare " + mediaSource);
        final int prepared = ++generation;
        for (final int next : new int[]{STATE_BUFFERING, STATE_READY}) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation == prepared) {
                        setState(next);
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        generation++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        Log.i("SimpleExoPlayer", "state " + state);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

}
