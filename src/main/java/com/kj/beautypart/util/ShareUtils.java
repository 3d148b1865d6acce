/*
 * Sends a webpage or a bitmap to WeChat through the shared MyApp.iWXApi, or to QQ/Qzone through
 * Umeng's ShareAction, and copies text to the system clipboard. Both WeChat paths first check that
 * WeChat is installed. They then build a WXMediaMessage with a thumbnail byte array, tag the
 * request with a timestamped transaction string and choose chat or timeline from shareType. The QQ
 * paths wrap the content in Umeng media objects and choose QQ or Qzone the same way.
 * bmpToByteArray shrinks image thumbnails toward 32 KB by lowering JPEG quality step by step.
 */
package com.kj.beautypart.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.kj.beautypart.R;
import com.kj.beautypart.base.MyApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;

/**
 * @func: 分享工具类
 */
public class ShareUtils {


    /**
     * shareType 1 sends to a chat session and any other value posts to the timeline. If WeChat is
     * missing, only a toast is shown and no request is sent.
     */
    public static void shareWebToWeChat (Activity activity, String url, String title, String description, int shareType) {
        final boolean isInstalledWx = MyApp.iWXApi.isWXAppInstalled();
        if (!isInstalledWx) {
            Toast.makeText(activity, "手机未安装微信，请安装微信后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;


        msg.description = description;

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
        //压缩图片防止缩略图过大分享失败
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 120, 120, true);

        // The logo thumbnail is encoded by Utils.bmpToByteArray, not by this class's size-capped
        // bmpToByteArray.
        msg.thumbData = Utils.bmpToByteArray(bitmap1);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction作为唯一标识分享事件，可在微信回调WXEntryActivity时返回，用来区分属于哪个分享事件。
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        MyApp.iWXApi.sendReq(req);
    }

    /**
     * Appends the current millisecond count to type, so "webpage" becomes "webpage" followed by
     * that number, and a null type gives the bare number. Two calls with the same type in the same
     * millisecond return equal strings.
     */
    private static String buildTransaction (final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * The thumbnail is always the app logo, whatever the page is. shareType 1 targets QQ and any
     * other value targets Qzone.
     */
    public static void shareWebToQQ (Activity activity, String url, String title, String description, int shareType) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        UMImage image = new UMImage(activity, R.mipmap.logo);
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述


        new ShareAction(activity).setPlatform(shareType == 1 ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE)
                .withMedia(web)
                .share();


    }

    /**
     * 存储数据到粘贴板工具类
     */
    public static void copyString (Context c, String string) {
        //获取剪贴板管理器：
        android.content.ClipboardManager cm = (android.content.ClipboardManager) c
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", string);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        // The toast always says a link was copied, whatever string was passed.
        Toast.makeText(c, "已复制链接到剪切板", Toast.LENGTH_SHORT).show();
    }


    /**
     * Uses the same install check and shareType mapping as shareWebToWeChat. Here the full bitmap
     * is the media object and a 150x300 scaled copy is the thumbnail.
     */
    public static void shareImageToWeChat (Activity activity, Bitmap bitmap, int shareType) {


        final boolean isInstalledWx = MyApp.iWXApi.isWXAppInstalled();
        if (!isInstalledWx) {
            Toast.makeText(activity, "手机未安装微信，请安装微信后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 300, true);
        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call.
        bitmap.recycle();
        // Uses this class's own bmpToByteArray, which steps JPEG quality down to bring the
        // thumbnail near 32 KB.
        msg.thumbData = bmpToByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("http");
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        MyApp.iWXApi.sendReq(req);
    }

    public static void shareImageToQQ (Activity activity, Bitmap bitmap, int shareType) {
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap is both the image and its thumbnail. SCALE selects Umeng's size-based
        // compression.
        image.setThumb(new UMImage(activity, bitmap));
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        new ShareAction(activity).setPlatform(shareType == 1 ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE)
                .withMedia(image)
                .share();
    }


    /**
     * Encodes bmp as PNG first. While the bytes exceed 32 KB, it re-encodes as JPEG at quality
     * 100, 90 and so on down to 20, checking the size after each pass. The result can still exceed
     * 32 KB after the pass at 20.
     */
    public static byte[] bmpToByteArray (final Bitmap bmp) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int quality = 100;
        int MAXLENGTH = 32 * 1024;

        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        while (true) {
            byte[] byteArray = output.toByteArray();

            // quality drops by 10 after each compress, so when it reads 10 the pass at 20 was the
            // last one and the current array is returned.
            if (byteArray.length > MAXLENGTH && quality != 10) {
                output.reset(); // 清空output
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output); // 这里压缩quality%，把压缩后的数据存放到output中
                quality -= 10;
            } else {
                return byteArray;
            }
        }
    }
}
