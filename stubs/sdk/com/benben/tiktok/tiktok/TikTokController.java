// Stand-in for the vendor's short-video player module (served by no registry): the player
// controller; control components are accepted and left as they are.
package com.benben.tiktok.tiktok;

import android.content.Context;
import android.view.View;

public class TikTokController {
    public TikTokController(Context context) {
    }

    public void addControlComponent(View view, boolean isPrivate) {
    }
}
