// Stand-in for the Tencent TRTC SDK, which can't run on a JVM (native media libraries). No media:
// enterRoom answers onEnterRoom(elapsed ms) on the main thread; the other calls do nothing.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private volatile TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    // Always a positive elapsed time, so entering never fails here; the real SDK
                    // reports a negative error code when entering a room fails.
                    l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void stopRemoteView(String userId) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void setAudioRoute(int route) {
    }

    public void startPublishing(String streamId, int streamType) {
    }

    public void switchCamera() {
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener l) {
        // The listener is never called, unlike the SDK, which hands it each captured frame.
        return 0;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
