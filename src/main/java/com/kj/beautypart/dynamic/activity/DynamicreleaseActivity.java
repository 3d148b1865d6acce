/*
 * Lets the user write a text post, pick up to 9 photos and publish them. The photo grid's list
 * keeps a placeholder item as its add button. Tapping publish checks the input, then asks the
 * server for a Qiniu upload token. With the token it uploads each real photo in parallel and waits
 * until every upload reports success. It then joins the URLs in order and posts them with the text
 * to "Dynamic.setDynamic". Picker results, add taps and delete taps all edit mSelectList, which
 * also feeds the adapter and decides which photos get uploaded.
 */
package com.kj.beautypart.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.constants.Constants;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.adapter.SelectPicAdapter;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.witget.FullyGridLayoutManager;
import com.kj.beautypart.witget.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicreleaseActivity extends BaseActivity implements View.OnClickListener , SelectPicAdapter.OnClickListener {
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;
    @BindView(R.id.tv_add_pic)
    TextView tvAddPic;
    @BindView(R.id.ivAddImg)
    ImageView ivAddImg;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;

    /**
     * Selected photos in display order; when there are fewer than 9 real photos, the last item is
     * a blank LocalMedia that the grid shows as the add button.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private SelectPicAdapter adapter;
    private String path = "";
    private int type = 1;
    private LoadingDialog dialog;
    /**
     * Uploaded photo URLs joined with ";", in the same order as mSelectList; sent as "thumb" when
     * publishing.
     */
    private String upLoadUrls;
    //判断图片是否上传失败
    private boolean havePicUpLoadFail;
    //需要上传的图片个数
    private int picNum;
    //剩余待上传成功的图片个数
    private int uploadSuccessNum;

    /**
     * Opens the editor with no extras; every field starts from its default.
     */
    public static void actionStart(Context context) {
        Intent starter = new Intent(context, DynamicreleaseActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_dynamic_release;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);//设置黑色状态栏
    }

    @Override
    protected void initView() {
        // Looks up the add-image view again and routes its clicks to onClick.
        ivAddImg = findViewById(R.id.ivAddImg);
        ivAddImg.setOnClickListener(this::onClick);


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful pick, the picker's result replaces the whole list, so deselected photos
        // drop out.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mSelectList.clear();
            mSelectList = PictureSelector.obtainMultipleResult(data);
            // Picking nothing brings back the empty-state add controls and hides the grid.
            if (mSelectList.size() == 0){
                tvAddPic.setVisibility(View.VISIBLE);
                ivAddImg.setVisibility(View.VISIBLE);
                rvPic.setVisibility(View.GONE);
                return;
            }
            // 未满9张时追加一个占位项作为添加按钮
            if (mSelectList.size() < 9){
                LocalMedia media = new LocalMedia();
                mSelectList.add(media);
            }
            tvAddPic.setVisibility(View.GONE);
            ivAddImg.setVisibility(View.GONE);
            rvPic.setVisibility(View.VISIBLE);
            initRvPic();
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && mSelectList.size() > 0 && mSelectList.size() < 9
                && mSelectList.get(mSelectList.size() - 1).getBucketId() != -1) {
            // 取消选择时恢复添加按钮占位项
            mSelectList.add(new LocalMedia());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the 3-column grid and adapter once; later calls only hand the current list to the
     * adapter.
     */
    private void initRvPic() {
        if (adapter == null){
            adapter = new SelectPicAdapter();
            rvPic.setLayoutManager(new FullyGridLayoutManager(getContext(),
                    3));
            rvPic.setAdapter(adapter);
            adapter.setOnClickListener(this);
        }
        adapter.setNewData(mSelectList);
    }

    @OnClick({R.id.tv_publish, R.id.ivAddImg, R.id.iv_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddImg:
                PhotoSelectSingleUtile.selectPhoto(this, mSelectList, 9);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_publish:
                // Publishing needs both text and at least one list item; only then is the token
                // fetched and the upload chain started.
                if (StringUtils.isEmpty(edContent.getText().toString().trim())){
                    Toast.makeText(context, "未填写动态", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectList == null || mSelectList.size() == 0){
                    Toast.makeText(context, "未选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                getQiNiuToken();
                break;

        }
    }

    /**
     * The token comes from the first element of the response's info list. A ret of 200 with code 0
     * leads on to the upload; any other result shows the server's message and stops.
     */
    private void getQiNiuToken() {
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response != null && response.body() != null){
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0){
                        String token = response.body().getData().getInfo().get(0).getToken();
                        upLoadPic(token);
                    }else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                super.onError(response);

            }
        });

    }
    /**
     * Works out how many items are real photos, then starts one upload for each. Each result
     * writes its URL into its own slot. The countdown in uploadSuccessNum reaches zero only after
     * all uploads succeed, and only then does publishing start.
     */
    private void upLoadPic(String token) {
        havePicUpLoadFail = false;
        dialog = new LoadingDialog(context, "图片上传中...");
        dialog.show();
        //计算图片上传个数
        if (mSelectList.size() == 9 && mSelectList.get(mSelectList.size() - 1).getBucketId() == -1) {
            picNum = 8;
        } else if (mSelectList.size() == 9) {
            picNum = 9;
        } else {
            picNum = mSelectList.size() - 1;
        }

        uploadSuccessNum = picNum;
        final String[] picUrls = new String[picNum];

        LogUtils.e("TAG","picNum" + picNum);
        for (int i = 0; i < picNum; i++) {
            LogUtils.e("TAG","i" + i);
            final int index = i;
            // The remote file name is the MD5 of the current time in milliseconds followed by the
            // loop index, plus ".png". The index keeps names apart within one batch that starts in
            // the same millisecond.
            QiNiuUploadUtils.getInstance().upLoadPic(MyApp.selectPhotoShow(DynamicreleaseActivity.this, mSelectList.get(i)), MD5Util.md5("" + new Date().getTime() + i) + ".png", token, new UpLoadPicListener() {
                @Override
                public void upLoadSuccess(String picUrl) {
                    LogUtils.e("TAG","upLoadSuccess" + picUrl);
                    picUrls[index] = picUrl;
                    uploadSuccessNum--;
                    if (uploadSuccessNum == 0) {
                        // Because each callback fills picUrls[index], the joined string follows
                        // the selection order whatever order the uploads finish in, e.g.
                        // "u0;u1;u2" for three photos.
                        upLoadUrls = TextUtils.join(";", picUrls);
                        //图片上传完成且都成功时从这里发布动态
                        dialog.dismiss();
                        publishDynamic();
                    }
                }

                @Override
                public void upLoadFail() {
                    LogUtils.e("TAG","upLoadFail");
                    // The flag makes sure only the first failure closes the dialog and shows the
                    // toast. A failed upload never lowers the countdown, so publishDynamic is not
                    // reached.
                    if (!havePicUpLoadFail) {
                        havePicUpLoadFail = true;
                        dialog.dismiss();
                        Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            if (havePicUpLoadFail) {
                break;
            }

        }

    }
    /**
     * Sends the text with sensitive words masked as "***" under "title" and the joined URLs as
     * "thumb". It also sends the stored location and city, plus type "1". The unused media fields
     * go as empty strings.
     */
    private void publishDynamic() {
        String content =  edContent.getText().toString().trim();
        String title = SensitiveWordsUtils.replaceSensitiveWord(content,"***");
        Map map = new HashMap<>();
        map.put("uid", MethodUtils.getUserId(context));
        map.put("token", MethodUtils.getToken(context));
        map.put("title", title);
        map.put("thumb", upLoadUrls);
        map.put("video_thumb", "");
        map.put("href", "");
        map.put("voice", "");
        map.put("length", "");
        map.put("lat", Constants.LATITUDE + "");
        map.put("lng", Constants.LONGITUDE + "");
        map.put("width",  "");
        map.put("height", "");
        map.put("city", Constants.USER_CITY);
        map.put("type", "1");
        // The sign is the MD5 of "type=1&uid=<user id>&" plus a fixed suffix, so it must be
        // rebuilt if type or uid change.
        String md5 = MD5Util.md5("type=" + "1"  + "&uid=" + MethodUtils.getUserId(context) + "&YOUR_SIGN_SALT");

        map.put("sign", md5);

        OkGoUtil.postRequest(context, "Dynamic.setDynamic", map, new JsonCallback<BaseModel<DataBean<?>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                if (response != null && response.body() != null){
                    // Success closes the editor; any other result shows the server's message and
                    // leaves the text and photos as they were.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0){
                        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<?>>> response) {
                super.onError(response);

            }
        });

    }

    /**
     * Tapping the last item, the placeholder, removes it so the picker gets only real photos as
     * its preselection. The picker's limit is 9.
     */
    @Override
    public void clickAdd(int position, LocalMedia localMedia) {
        if (position == mSelectList.size() - 1) {
            mSelectList.remove(position);
        }
        PhotoSelectSingleUtile.selectPhoto(this, mSelectList, 9);
    }

    /**
     * After a removal, a last item with a positive bucket id means there is no placeholder. That
     * is the case when the list was full, e.g. 9 photos minus one leaves 8. A placeholder is then
     * appended. If only the placeholder is left, the list is cleared and the empty-state controls
     * return.
     */
    @Override
    public void clickDelete(int position, LocalMedia localMedia) {
        mSelectList.remove(position);
        if (mSelectList.get(mSelectList.size() - 1).getBucketId() > 0) {
            mSelectList.add(new LocalMedia());
        }
        if (mSelectList.size() > 1) {
            adapter.notifyDataSetChanged();
        } else {
            mSelectList.clear();
            tvAddPic.setVisibility(View.VISIBLE);
            ivAddImg.setVisibility(View.VISIBLE);
            rvPic.setVisibility(View.GONE);
        }
    }
}
