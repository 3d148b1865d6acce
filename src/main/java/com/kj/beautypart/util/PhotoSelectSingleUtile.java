package com.kj.beautypart.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the picker; the choice comes back in onActivityResult with PictureConfig.CHOOSE_REQUEST
 * (188).
 */
public class PhotoSelectSingleUtile {

    /**
     * Images, up to max; selected is the current choice (kept selected).
     */
    public static void selectPhoto(Activity activity, List<LocalMedia> selected, int max) {
        selectPhoto(activity, PictureMimeType.ofImage(), selected, max);
    }

    public static void selectPhoto(Activity activity, int mimeType, List<LocalMedia> selected, int max) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .maxSelectNum(max)
                .selectionData(selected)
                .compressQuality(80)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One new photo or video: the picker with its camera entry.
     */
    public static void cameraPhoto(Activity activity, int mimeType) {
        selectPhoto(activity, mimeType, null, 1);
    }
}
