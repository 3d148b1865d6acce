/*
 * Lets the user write a complaint about a target chosen by type and id, optionally attach up to
 * nine pictures, and submit it. initView closes the screen when the id is empty or type is 0.
 * Tapping the title bar's right text checks the text and then reports directly. When pictures were
 * picked, it first fetches an upload token, uploads each picture, and reports only after every
 * upload has succeeded. mSelectList is shared by the picker result, the grid adapter and the
 * upload loop, and it ends with an empty LocalMedia as the add cell while fewer than nine pictures
 * are picked.
 */
package com.kj.beautypart.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.adapter.SelectPicAdapter;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.home.model.ReportReasonBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.witget.FullyGridLayoutManager;
import com.kj.beautypart.witget.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ComplaintSubmitActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Chooses the endpoint and id field in report: 1 for User.SetReport, 2 for Dynamic.SetReport
     * and 3 for Video.SetReport. A value of 0, the extra's default, closes the screen in initView.
     */
    private int type;
    private String id;
    private String content;
    private SelectPicAdapter adapter;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * Set on the first failed upload so the failure toast shows once per round; reset at the start
     * of upLoadPic.
     */
    private boolean havePicUpLoadFail;
    /**
     * Counts down from picNum as uploads succeed, and report runs when it reaches 0.
     */
    private int uploadSuccessNum;
    private int picNum;//图片数量
    /**
     * Uploaded URLs joined by semicolons and sent as "thumb". It is cleared before every submit
     * and stays null when no pictures are attached.
     */
    private String upLoadUrls;
    private LoadingDialog dialog;
    /**
     * Picked pictures, followed by an empty LocalMedia as the add cell when fewer than nine are
     * picked.
     */
    private List<LocalMedia> mSelectList;//选择的图片

    /**
     * Starts the screen with the report type and target id as extras.
     */
    public static void actionStart(Context context, int type, String id) {
        Intent intent = new Intent(context, ComplaintSubmitActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.complaint_submit_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setAndroidNativeLightStatusBar(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择器的请求码
                case PictureConfig.CHOOSE_REQUEST:
                    mSelectList.clear();
                    // The picker's result replaces the list, and an empty result shows the large
                    // add button again.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList.size() == 0) {
                        llAdd.setVisibility(View.VISIBLE);
                        rvPic.setVisibility(View.GONE);
                    } else {
                        //添加按钮图片
                        if (mSelectList.size() < 9) {
                            mSelectList.add(new LocalMedia());
                        }

                        llAdd.setVisibility(View.GONE);
                        rvPic.setVisibility(View.VISIBLE);
                        adapter.setNewData(mSelectList);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("投诉理由");
        setRightText("提交");

        setRightFontColor(R.color.purple);

        // Defaults to 0 when the extra is absent, which the check below treats as invalid.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");

        // The grid and mSelectList are set up only when both extras are valid.
        if (StringUtils.isEmpty(id) || type == 0) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            initRecyclerView();
        }


    }

    @Override
    protected void rightTextViewClick() {
        super.rightTextViewClick();

        content = edContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(context, "投诉内容未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared so URLs from an earlier attempt are not sent again.
        upLoadUrls = null;
        // A list whose first entry is a real picture (not the add cell) means pictures were picked.
        // Those are uploaded before reporting.
        if (mSelectList.size() > 0 && mSelectList.get(0).getBucketId() != -1) {

            getQiNiuToken();
        } else {
            report();
        }
    }

    private void getQiNiuToken() {

        // The token request carries no parameters. A ret of 200 with code 0 starts the uploads,
        // and any other result shows the server message and stops.
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null, new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Only the first info entry's token is used, and it is shared by every
                        // upload.
                        String token = response.body().getData().getInfo().get(0).getToken();
                        upLoadPic(token);
                    } else {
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
     * 上传图片
     */
    private void upLoadPic(String token) {

        havePicUpLoadFail = false;
        dialog = new LoadingDialog(context, "图片上传中...");
        dialog.show();
        //上传图片
        if (mSelectList.size() == 9 && mSelectList.get(mSelectList.size() - 1).getBucketId() == -1) {
            picNum = 8;
        } else if (mSelectList.size() == 9) {
            picNum = 9;
        } else {
            picNum = mSelectList.size() - 1;
        }


        // Each success decrements this counter; a failure does not, so report is reached only when
        // all picNum uploads succeed.
        uploadSuccessNum = picNum;
        LogUtils.e("TAG", "picNum" + picNum);
        // Starts one upload per real picture, at indexes 0 to picNum - 1, all with the same token.
        for (int i = 0; i < picNum; i++) {
            LogUtils.e("TAG", "i" + i);

            // Each file is named with the MD5 of the current millisecond time and its index, plus ".png".
            QiNiuUploadUtils.getInstance().upLoadPic(
                    MyApp.selectPhotoShow(this, mSelectList.get(i)),
                    MD5Util.md5(new Date().getTime() + "" + i) + ".png", token, new UpLoadPicListener() {
                        @Override
                        public void upLoadSuccess(String s) {
                            LogUtils.e("TAG", "upLoadSuccess" + s);

                            // Rebuilds the buffer from the URLs gathered so far and appends this
                            // one plus a separator. On the last success the trailing ';' is
                            // removed before reporting, so two uploads give "a;b".
                            StringBuffer stringBuffer = new StringBuffer(upLoadUrls == null ? "" : upLoadUrls);
                            stringBuffer.append(s);
                            stringBuffer.append(";");
                            uploadSuccessNum--;
                            if (uploadSuccessNum == 0) {
                                upLoadUrls = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                                dialog.dismiss();
                                report();
                            } else {
                                upLoadUrls = stringBuffer.toString();
                            }

                        }

                        @Override
                        public void upLoadFail() {
                            LogUtils.e("TAG", "upLoadFail");
                            // Only the first failure dismisses the dialog and shows the toast;
                            // later failures just keep the flag set.
                            if (!havePicUpLoadFail) {
                                dialog.dismiss();
                                Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                            havePicUpLoadFail = true;
                        }
                    });
            // Stops starting more uploads once a failure has been recorded by the time this
            // iteration's call returns.
            if (havePicUpLoadFail) {
                dialog.dismiss();
                Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                break;
            }

        }

    }

    /**
     * Posts the complaint to the endpoint chosen by type, with the target id under that endpoint's
     * field name.
     */
    private void report() {
        String path = "";
        String name = "";
        switch (type) {
            case 1:
                path = "User.SetReport";
                name = "touid";
                break;
            case 2:
                path = "Dynamic.SetReport";
                name = "dynamicid";
                break;
            case 3:
                path = "Video.SetReport";
                name = "videoid";
                break;
        }

        // Ascending key order, so the map is handed to MD5Util.MapMd5 with its keys sorted.
        Map<String, String> params = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                //升序
                return lhs.compareTo(rhs);
            }
        });
        params.put("uid", MethodUtils.getUserId(context));
        params.put(name, id);
        params.put("content", content);
        // sign is computed over uid, the id field and content only, because token and thumb are
        // put after it. Moving them above this line would change what gets hashed.
        params.put("sign", MD5Util.MapMd5(params));
        params.put("token", MethodUtils.getToken(context));
        // thumb is null when no pictures were uploaded.
        params.put("thumb", upLoadUrls);

        OkGoUtil.postRequest(context, path, params, new JsonCallback<BaseModel<DataBean<ReportReasonBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<ReportReasonBean>>> response) {
                if (response != null && response.body() != null) {
                    // On success the server message is shown and the screen closes; otherwise only
                    // the message is shown and the user can submit again.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<DataBean<ReportReasonBean>>> response) {
                super.onError(response);
            }
        });
    }


    private void initRecyclerView() {

        mSelectList = new ArrayList<>();
        adapter = new SelectPicAdapter();
        // Three-column grid of the picked pictures plus the add cell.
        rvPic.setLayoutManager(new FullyGridLayoutManager(getContext(),
                3));
        rvPic.setAdapter(adapter);
        adapter.setOnClickListener(new SelectPicAdapter.OnClickListener() {
            @Override
            public void clickAdd(int position, LocalMedia media) {
                // Tapping the trailing add cell leaves it out of the list passed to the selector, so
                // it is not passed in as a picked picture.
                List<LocalMedia> selected = new ArrayList<>(mSelectList);
                if (position == selected.size() - 1) {
                    selected.remove(position);
                }
                PhotoSelectSingleUtile.selectPhoto(ComplaintSubmitActivity.this, selected, 9);
            }

            @Override
            public void clickDelete(int position, LocalMedia media) {
                mSelectList.remove(position);
                // After a delete, a last entry with a positive bucketId is treated as a real
                // picture and an add cell is appended again. If no real picture remains, the list
                // is emptied, the grid is hidden and the large add button is shown.
                if (mSelectList.size() > 0 && mSelectList.get(mSelectList.size() - 1).getBucketId() > 0) {
                    mSelectList.add(new LocalMedia());
                }
                if (mSelectList.size() > 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    mSelectList.clear();
                    llAdd.setVisibility(View.VISIBLE);
                    rvPic.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The large add button is shown only while the selection is empty, so the picker is opened
     * with an empty list of current pictures.
     */
    @OnClick({R.id.iv_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                PhotoSelectSingleUtile.selectPhoto(ComplaintSubmitActivity.this, mSelectList, 9);
                break;
        }

    }
}
