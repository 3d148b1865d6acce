// Stand-in for the Tillusory beauty SDK's settings panel (the SDK is served by no registry): an
// empty FrameLayout; the pop* calls show nothing.
package cn.tillusory.tiui;

import android.content.Context;
import android.widget.FrameLayout;

import cn.tillusory.sdk.TiSDKManager;

public class TiPanelLayout extends FrameLayout {
    public TiPanelLayout(Context context) {
        super(context);
    }

    public TiPanelLayout init(TiSDKManager manager) {
        return this;
    }

    public void popBeautyView() {
    }

    public void popBeautyPreview() {
    }
}
