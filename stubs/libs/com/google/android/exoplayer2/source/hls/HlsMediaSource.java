// Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which is not served here.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * An HLS stream at a URI; this stand-in loads nothing from it.
 */
public class HlsMediaSource {

    private final Uri manifestUri;

    public HlsMediaSource(Uri manifestUri, DefaultHttpDataSourceFactory dataSourceFactory,
                          int minLoadableRetryCount, Handler eventHandler, Object eventListener) {
        this.manifestUri = manifestUri;
    }

    @Override
    public String toString() {
        return "HlsMediaSource " + manifestUri;
    }

}
