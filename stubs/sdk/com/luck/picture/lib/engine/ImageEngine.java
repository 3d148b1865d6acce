// Stand-in for PictureSelector v2's image engine interface (the usable v2 build is not served
// here): how the picker grid loads a thumbnail (url is a content:// uri or a file path).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
