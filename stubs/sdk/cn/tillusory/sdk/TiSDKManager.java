// Stand-in for the Tillusory beauty SDK, which no registry serves (and whose renderer can't run on
// a JVM): renderTexture2D hands the input texture back unchanged.
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiRotation;

public class TiSDKManager {
    private static final TiSDKManager INSTANCE = new TiSDKManager();

    public static TiSDKManager getInstance() {
        return INSTANCE;
    }

    public int renderTexture2D(int textureId, int width, int height, TiRotation rotation, boolean mirror) {
        return textureId;
    }

    public void destroy() {
    }
}
