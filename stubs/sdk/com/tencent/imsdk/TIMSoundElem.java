// Stand-in for the Tencent IM SDK's sound element (the SDK can't run on a JVM). Nothing is
// uploaded: getUrl answers the local path on the main thread.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getUrl(final TIMValueCallBack<String> cb) {
        TIMManager.post(new Runnable() {
            public void run() {
                cb.onSuccess(path);
            }
        });
    }
}
