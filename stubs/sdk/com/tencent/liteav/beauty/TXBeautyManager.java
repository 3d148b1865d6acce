// Stand-in for the Tencent TRTC SDK's beauty filter (the SDK can't run on a JVM): settings are
// accepted and ignored, no video is processed.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }
}
