// Stand-in for the vendor's short-video player module (served by no registry; real playback
// can't run on a JVM): a FrameLayout that keeps the url and the playing/paused state, no media.
package com.benben.tiktok.videoplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.benben.tiktok.tiktok.TikTokController;

public class VideoView<P> extends FrameLayout {
    private String url;
    private boolean playing;
    private boolean paused;

    public VideoView(Context context) {
        super(context);
    }

    public void setLooping(boolean looping) {
    }

    public void setVideoController(TikTokController controller) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        playing = url != null;
        paused = false;
    }

    public void pause() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            playing = true;
        }
    }

    public void release() {
        playing = false;
        paused = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPause() {
        return paused;
    }
}
