// Stand-in for the vendor's short-video player module (served by no registry): the page overlay,
// a plain FrameLayout whose children come from the app's layout.
package com.benben.tiktok.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TikTokView extends FrameLayout {
    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
