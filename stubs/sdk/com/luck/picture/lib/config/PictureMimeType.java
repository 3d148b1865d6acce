// Stand-in for PictureSelector v2's PictureMimeType (the usable v2 build is not served here):
// which kind of media the picker lists.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
