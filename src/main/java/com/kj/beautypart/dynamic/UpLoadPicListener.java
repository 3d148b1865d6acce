/*
 * Callback for image upload results, with success or failure.
 */
package com.kj.beautypart.dynamic;

public interface UpLoadPicListener { //上传图片结果监听
    void upLoadSuccess(String msg);
    void upLoadFail();
}
