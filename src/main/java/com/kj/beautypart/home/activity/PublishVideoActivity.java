/*
 * Publishes a video whose remote video and thumbnail addresses arrive as intent extras. A local
 * file path from the intent supplies the preview image. On tap, the title and description are
 * checked, and then a request to Video.setVideo sends signed parameters. The screen closes only
 * when the server reports success.
 */
package com.kj.beautypart.home.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class PublishVideoActivity extends BaseActivity {

    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_publish_video)
    TextView tvPublishVideo;
    /**
     * Remote thumbnail address, sent as thumb.
     */
    private String picUrl;
    /**
     * Local file path, read only to decode the preview frame.
     */
    private String localUrl;
    /**
     * Remote video address, sent as href.
     */
    private String videoUrl;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        picUrl = getIntent().getStringExtra("pic");
        videoUrl = getIntent().getStringExtra("video");
        localUrl = getIntent().getStringExtra("localUrl");
        // The preview comes from the local file, not from the remote picUrl.
        ivPic.setImageBitmap(getVideoFirstPic());
    }

    private Bitmap getVideoFirstPic() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(localUrl);
        // With no time given, getFrameAtTime returns a representative frame, or null if none can
        // be decoded.
        Bitmap bitmap = media.getFrameAtTime();
        // release declares IOException, which is ignored here. The returned Bitmap is its own
        // object and stays usable after release.
        try { media.release(); } catch (java.io.IOException ignored) { }
        return bitmap;
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_publish_video)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_video:
                String title = edTitle.getText().toString().trim();
                String content = edContent.getText().toString().trim();
                // Both fields are trimmed first, so input that is only whitespace counts as empty
                // and stops the request.
                if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入视频标题和描述", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    publishVideo(title, content);
                }
                break;
            default:
                break;
        }
    }

    private void publishVideo(String title, String content) {
        // Natural String order keeps the keys ascending, e.g. href, isprivate, thumb, uid, so
        // iteration order is fixed whatever order the puts run in.
        Map<String, String> parames = new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        parames.put("uid", MethodUtils.getUserId(context));
        parames.put("href", videoUrl);
        parames.put("thumb", picUrl);
        parames.put("isprivate", "0");
        // The sign covers only uid, href, thumb and isprivate. token, title, content, musicid and
        // sign are added afterward and are left out, so moving a put above this line changes the
        // sign.
        String sign = MD5Util.MapMd5(parames);
        parames.put("token", MethodUtils.getToken(context));
        // Only the title goes through sensitive-word replacement with ***. The content is sent as
        // typed.
        parames.put("title", SensitiveWordsUtils.replaceSensitiveWord(title, "***"));
        parames.put("content", content);
        parames.put("musicid", "0");
        parames.put("sign", sign);

        OkGoUtil.postRequest(context, "Video.setVideo", parames, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response == null || response.body() == null)
                    return;
                // Both branches show the server's message, but only success closes the screen.
                if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);
            }
        });
    }
}
