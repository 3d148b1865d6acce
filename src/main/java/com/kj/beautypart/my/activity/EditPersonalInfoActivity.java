/*
 * Lets the signed-in user view and edit their profile. initView loads the current profile from the
 * server, and setView copies it into both the on-screen labels and a matching set of String
 * fields. The click handler opens dialogs or pickers that overwrite those fields, and saveUserInfo
 * posts them only after checkAllData finds every one non-empty. On a successful save the screen
 * finishes and, when started with isResult, reports isOk back to its caller. The avatar is saved
 * separately and at once, either by uploading a picked image with a freshly fetched token or by
 * posting a string returned from another screen, while one shared options picker serves ten
 * fields, with the type field telling its callback which field to write.
 */
package com.kj.beautypart.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.base.MyApp;
import com.kj.beautypart.base.UserInfoBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.dynamic.UpLoadPicListener;
import com.kj.beautypart.dynamic.model.QiNiuTokenBean;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.pop.SelectVideoPopupWindow;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.util.KeyboardUtil;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.MD5Util;
import com.kj.beautypart.util.PhotoSelectSingleUtile;
import com.kj.beautypart.util.QiNiuUploadUtils;
import com.kj.beautypart.util.SensitiveWordsUtils;
import com.kj.beautypart.util.StringUtils;
import com.kj.beautypart.witget.LoadingDialog;
import com.kj.beautypart.witget.NickNameDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen activity whose views and click ids are declared through ButterKnife annotations. It also
 * implements View.OnClickListener, so the same onClick both handles the annotated ids and
 * satisfies the interface.
 */
public class EditPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tvsex)
    TextView tvsex;
    @BindView(R.id.ll_marry)
    LinearLayout llMarry;
    @BindView(R.id.ll_photo_album)
    LinearLayout llPhotoAlbum;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_cohabit)
    LinearLayout llCohabit;
    @BindView(R.id.ll_buy_car)
    LinearLayout llBuyCar;
    @BindView(R.id.ll_buy_house)
    LinearLayout llBuyHouse;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_cohabit)
    TextView tvCohabit;
    @BindView(R.id.tv_buy_car)
    TextView tvBuyCar;
    @BindView(R.id.tv_buy_house)
    TextView tvBuyHouse;
    /**
     * Images chosen for the avatar. Each avatar tap replaces it with a fresh empty list, and
     * onActivityResult replaces it with the selector's result; upLoadPic reads only the first
     * entry.
     */
    private List<LocalMedia> mSelectList;
    /**
     * Profile last returned by getData. setView reads from it, and later edits change only the
     * String fields below, never this object.
     */
    private UserInfoBean model;
    /**
     * Birthday picker. initPvTimeView rebuilds it on every birthday tap, so its latest selectable
     * date is the moment of that tap.
     */
    TimePickerView mPvTime;
    /**
     * Birthday in yyyy-MM-dd form as sent on save. It is empty until the profile loads or a date
     * is picked, and checkAllData rejects it while empty.
     */
    private String birthday = "";
    /**
     * Starts empty, so a save tapped before the profile has loaded stops at the nickname check.
     */
    private String nickName = "";// 昵称
    /**
     * Value that editUserHead posts. It is set from the loaded profile, from the upload result, or
     * from the avatar extra of the 202 result.
     */
    private String avatar;// 头像
    /**
     * Loading dialog for the avatar flow. Each new flow replaces the reference, and the request
     * callbacks dismiss whichever dialog it holds at that moment.
     */
    private LoadingDialog dialog;
    /**
     * Single-column picker built once in initOneList and reused by ten rows. onClick swaps its
     * items before every show.
     */
    OptionsPickerView oneListPickerView;
    /**
     * Title label inside the shared picker layout, assigned in customLayout when the picker builds
     * its view. onClick sets its text for each row, so it has to be assigned before the first row
     * click.
     */
    private TextView tvOneContent;
    /**
     * Items shown by the shared picker. It is cleared and refilled per row, and the selection
     * callback indexes into it with option1, so it must still hold the shown items when a choice
     * comes back.
     */
    private List<String> oneStringList = new ArrayList<>();
    /**
     * Which field the shared picker is editing, set to 1 through 10 in onClick and switched on in
     * the selection callback. Its initial value of zero matches no case.
     */
    private int type;
    /**
     * This and the following strings hold the value each profile field will be saved with. setView
     * fills them only where the server value is non-empty, so an absent field stays null and
     * blocks the save until the user picks a value.
     */
    private String mineSign;
    private String emotional;
    private String cohabit;
    private String dwelling;
    private String appointment;
    private String height;
    private String weight;
    private String occupation;
    private String yearincome;
    private String buyCar;
    private String buyHouse;
    /**
     * Read from the launching intent. When it is true, a successful save sets RESULT_OK with isOk
     * before finishing.
     */
    private boolean isResult;

    /**
     * Starts the screen without the isResult extra, so isResult is false and a successful save
     * sets no result.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_edit_personalinfo;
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
    protected void initView() {
        setTitleText("编辑资料");
        // A missing extra yields false.
        isResult = getIntent().getBooleanExtra("isResult", false);
        // The shared picker is built before the profile request, so it and its title label exist
        // before any row click reaches them.
        initOneList();
        getData();
    }

    @Override
    protected void initData() {

    }


    /**
     * 获取用户信息
     */
    private void getData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", MethodUtils.getUserId(context));
        paramsMap.put("token", MethodUtils.getToken(context));
        // Posts uid and token to User.GetBaseInfo. The reply arrives asynchronously and is applied
        // only when ret is 200 and the inner code is 0.
        OkGoUtil.postRequest(context, "User.GetBaseInfo", paramsMap,
                new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                        // A null response or null body is ignored without any message.
                        if (!(response == null || response.body() == null)) {
                            if (response.body().getRet() == 200
                                    && response.body().getData().getCode() == 0) {
                                // Only the first element of the returned info list is used.
                                model = response.body().getData().getInfo().get(0);
                                setView();
                                // The loaded profile is stored through UserData after the screen
                                // has been filled.
                                UserData.create().saveUserData(model);
                            } else {
                                // In this case setView never runs, so nickName and birthday stay
                                // empty and any save stops at validation.
                                Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 设置控件
     */
    private void setView() {
        // Nickname, sex, birthday and signature are copied even when empty. The remaining fields
        // are copied only when non-empty, so their labels keep whatever text they already had.
        tvName.setText(model.getUser_nickname());
        nickName = model.getUser_nickname();

        // Sex is shown but not editable here: "1" shows 男, and any other value shows 女.
        tvsex.setText(model.getSex().equals("1") ? "男" : "女");
        tvBirthday.setText(model.getBirthday());
        birthday = model.getBirthday();
        tvSign.setText(model.getSignature());
        mineSign = model.getSignature();

        // With an empty avatar, the avatar field keeps its previous value (null on first load) and
        // the image view is left as it is.
        if (!StringUtils.isEmpty(model.getAvatar())) {
            GlideUtils.loadCircleImage(context, model.getAvatar(), ivHead);
            avatar = model.getAvatar();
        }
        if (!StringUtils.isEmpty(model.getEmotional())) {
            tvMarry.setText(model.getEmotional());
            emotional = model.getEmotional();
        }
        if (!StringUtils.isEmpty(model.getHeight())) {
            tvHeight.setText(model.getHeight());
            height = model.getHeight();
        }
        if (!StringUtils.isEmpty(model.getWeight())) {
            tvWeight.setText(model.getWeight());
            weight = model.getWeight();
        }
        if (!StringUtils.isEmpty(model.getOccupation())) {
            tvJob.setText(model.getOccupation());
            occupation = model.getOccupation();
        }
        if (!StringUtils.isEmpty(model.getYearincome())) {
            tvIncome.setText(model.getYearincome());
            yearincome = model.getYearincome();
        }
        if (!StringUtils.isEmpty(model.getAppointment())) {
            tvDate.setText(model.getAppointment());
            appointment = model.getAppointment();
        }
        if (!StringUtils.isEmpty(model.getDwelling())) {
            tvHome.setText(model.getDwelling());
            dwelling = model.getDwelling();
        }
        if (!StringUtils.isEmpty(model.getCohabit())) {
            tvCohabit.setText(model.getCohabit());
            cohabit = model.getCohabit();
        }
        if (!StringUtils.isEmpty(model.getBuyCar())) {
            tvBuyCar.setText(model.getBuyCar());
            buyCar = model.getBuyCar();
        }
        if (!StringUtils.isEmpty(model.getBuyHouse())) {
            tvBuyHouse.setText(model.getBuyHouse());
            buyHouse = model.getBuyHouse();
        }
    }

    /**
     * 实例化年月日选择控件
     */
    private void initPvTimeView() {
        // The range starts on 1 January 1900. The other Calendar fields, such as the time of day,
        // keep the current values from getInstance.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1900);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);
        startDate.set(Calendar.DATE, 1);
        // The current moment serves as both the latest selectable date and the initial selection,
        // so the picker opens on today rather than on the saved birthday.
        Calendar endDate = Calendar.getInstance();
        mPvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // For example, 5 March 1990 becomes 1990-03-05, which is the form stored in
                // birthday and sent on save.
                SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = shortSdf.format(date);
                LogUtils.e("TAG", "///" + time);
                // 保存修改后的生日时间
                birthday = time;
                tvBirthday.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})  // 调整 年 月 日
                .setRangDate(startDate, endDate)
                .setDate(endDate)//默认选择时间
                .setTextColorOut(getResources().getColor(R.color.color_999))
                .setLabel("年", "月", "日", "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, new
                        CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView tv_finish = v.findViewById(R.id.tv_finish);
                                tv_finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData fires onTimeSelect with the wheels' current
                                        // date, and the picker closes only after that value has
                                        // been delivered.
                                        mPvTime.returnData();
                                        mPvTime.dismiss();
                                    }
                                });
                            }

                        }).setDividerColor(getResources().getColor(R.color.white)).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both avatar sources come back here. A result other than RESULT_OK, such as a cancel, is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    if (mSelectList != null) {
                        // Clearing also empties the list object that was handed to the selector
                        // before the field is pointed at the returned list.
                        mSelectList.clear();
                    }
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection stops here, before any dialog is shown or request is
                    // sent.
                    if (mSelectList.size() == 0) {
                        Toast.makeText(context, "未选择图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Starts the chain that runs from token request to upload to editUserHead.
                    getQiNiuToken();
                    break;
                // Result from UpLoadHeadImageActivity. Its avatar string is displayed and posted
                // as it is, with no upload step.
                case 202:
                    // 返回的头像地址
                    avatar = data.getStringExtra("avatar");
                    GlideUtils.loadCircleImage(context, avatar, ivHead);
                    dialog = new LoadingDialog(context, "头像上传中...");
                    dialog.show();
                    editUserHead();
                    break;
            }
        }
    }

    /**
     * 获取七牛token
     */
    private void getQiNiuToken() {
        // The loading dialog spans the whole avatar chain: token request, upload, then
        // editUserHead. A failed token request, upLoadFail and the editUserHead callbacks dismiss it.
        dialog = new LoadingDialog(context, "头像上传中...");
        dialog.show();
        // Sends no parameters. On success, only the token of the first info entry is used.
        OkGoUtil.postRequest(context, "Upload.GetQiniuToken", null,
                new JsonCallback<BaseModel<DataBean<QiNiuTokenBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                        if (!(response == null || response.body() == null)) {
                            if (response.body().getRet() == 200
                                    && response.body().getData().getCode() == 0) {
                                String qiniuToken = response.body().getData().getInfo().get(0).getToken();
                                upLoadPic(qiniuToken);
                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<DataBean<QiNiuTokenBean>>> response) {
                        dialog.dismiss();
                        super.onError(response);
                    }
                });
    }

    /**
     * 上传头像到七牛云
     *
     * @param qiniuToken
     */
    private void upLoadPic(String qiniuToken) {
        // Uploads the file that MyApp.selectPhotoShow resolves for the first selected item. Its
        // key is the MD5Util digest of the current time in milliseconds as text, with .png
        // appended.
        QiNiuUploadUtils.getInstance().upLoadPic(MyApp.selectPhotoShow(this, mSelectList.get(0)), MD5Util.md5(new Date().getTime() + "") + ".png",
                qiniuToken, new UpLoadPicListener() {
                    @Override
                    public void upLoadSuccess(String url) {
                        LogUtils.e("TAG", "upLoadSuccess" + url);
                        // The local image replaces the head view only after the upload succeeds.
                        // The returned URL becomes avatar before editUserHead posts it.
                        GlideUtils.loadCircleImage(context, MyApp.selectPhotoShow(EditPersonalInfoActivity.this, mSelectList.get(0)), ivHead);
                        avatar = url;
                        editUserHead();
                    }

                    @Override
                    public void upLoadFail() {
                        // On failure, avatar and the displayed image stay as they were.
                        LogUtils.e("TAG", "upLoadFail");
                        Toast.makeText(context, "头像上传失败，请重试", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 编辑头像
     */
    private void editUserHead() {
        // Posts uid, token and the current avatar to User.editUserAvatar straight away,
        // independent of the save button.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", MethodUtils.getUserId(context));
        paramsMap.put("token", MethodUtils.getToken(context));
        paramsMap.put("avatar", avatar);//头像
        OkGoUtil.postRequest(context, "User.editUserAvatar", paramsMap,
                new JsonCallback<BaseModel<DataBean<?>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<DataBean<?>>> response) {
                        if (!(response == null || response.body() == null)) {
                            if (response.body().getRet() == 200) {
                                int code = response.body().getData().getCode();
                            }
                            // For any non-null body, the dialog closes and the server's message is
                            // shown, whatever ret and code were.
                            dialog.dismiss();
                            Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<DataBean<?>>> response) {
                        dialog.dismiss();
                        super.onError(response);
                    }
                });
    }


    /**
     * Dispatches the bound ids. Every picker row follows the same steps: clear the shared list,
     * set type and the picker title, close an open keyboard, fill the items, then call setPicker
     * and show.
     */
    @Override
    @OnClick({R.id.ll_sign, R.id.iv_head, R.id.ll_birthday, R.id.ll_name, R.id.ll_marry,
            R.id.ll_photo_album, R.id.ll_cohabit, R.id.ll_buy_car, R.id.ll_buy_house, R.id.ll_date,
            R.id.ll_home, R.id.ll_job, R.id.ll_weight, R.id.ll_income,  R.id.ll_height, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // 头像
                mSelectList = new ArrayList<>();
                SelectVideoPopupWindow headPop = new SelectVideoPopupWindow(this);
                headPop.setOnButtonClickListener(new SelectVideoPopupWindow.OnButtonClickListener() {
                    @Override
                    public void clickCamera() {
                        PhotoSelectSingleUtile.selectPhoto(EditPersonalInfoActivity.this, mSelectList, 1);
                    }

                    @Override
                    public void clickPhotoAlbum() {
                        // 从我的相册选择，结果码202
                        startActivityForResult(new Intent(context, UpLoadHeadImageActivity.class), 202);
                    }
                });
                // The source popup is anchored to the bottom of the window's decor view.
                headPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_name:
                // 昵称
                showChangeNameDialog();
                break;
            case R.id.ll_marry:
                // 情感状态
                oneStringList.clear();
                type = 1;
                tvOneContent.setText("情感状态");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                oneStringList.add("单身");
                oneStringList.add("已婚");
                // setPicker comes after the refill so the wheel shows this row's items. The chosen
                // label text itself becomes the saved value.
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_photo_album:
                // 写真相册
                startActivity(new Intent(this, EditAlbunActivity.class));
                break;
            case R.id.ll_birthday:
                // 生日
                initPvTimeView();
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                mPvTime.show();
                break;
            case R.id.ll_sign:
                // 个性签名
                showSignDialog();
                break;
            case R.id.ll_height: // 身高
                oneStringList.clear();
                type = 2;
                tvOneContent.setText("身高");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                // Inclusive loop giving 51 items, from 150cm to 200cm. Picking index 0 saves
                // "150cm", so the unit is part of the stored string.
                for (int i = 150; i <= 200; i++) {
                    oneStringList.add(i + "cm");
                }
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_weight: // 体重
                oneStringList.clear();
                type = 3;
                tvOneContent.setText("体重");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                // Gives 171 items, from 30kg to 200kg. For example, option1 10 maps to "40kg".
                for (int i = 30; i <= 200; i++) {
                    oneStringList.add(i + "kg");
                }
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_job: // 职业
                oneStringList.clear();
                type = 4;
                tvOneContent.setText("职业");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                oneStringList.add("学生");
                oneStringList.add("上班");
                oneStringList.add("企业高管");
                oneStringList.add("自由职业");
                oneStringList.add("其他");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_income: // 年收入
                oneStringList.clear();
                type = 5;
                tvOneContent.setText("年收入");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                // Nine fixed brackets. A chosen label such as "5-10w" is saved exactly as written.
                oneStringList.add("1-5w");
                oneStringList.add("5-10w");
                oneStringList.add("10-20w");
                oneStringList.add("20-30w");
                oneStringList.add("30-40w");
                oneStringList.add("40-50w");
                oneStringList.add("50-60w");
                oneStringList.add("60-100w");
                oneStringList.add("100w+");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_date: // 接受约会
                oneStringList.clear();
                type = 6;
                tvOneContent.setText("接受约会");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                // Types 6 and 8 offer the same two labels but write different fields, because the
                // callback switches on type rather than on the text.
                oneStringList.add("接受");
                oneStringList.add("不接受");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_home: // 居住状态
                oneStringList.clear();
                type = 7;
                tvOneContent.setText("居住状态");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                oneStringList.add("租房自住");
                oneStringList.add("已买房");
                oneStringList.add("自建房");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_cohabit: // 婚前同居
                oneStringList.clear();
                type = 8;
                tvOneContent.setText("婚前同居");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                oneStringList.add("接受");
                oneStringList.add("不接受");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_buy_car: // 是否购车
                oneStringList.clear();
                type = 9;
                tvOneContent.setText("是否购车");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                oneStringList.add("已购");
                oneStringList.add("暂未购车");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.ll_buy_house: // 是否购房
                oneStringList.clear();
                type = 10;
                tvOneContent.setText("是否购房");
                if (KeyboardUtil.isOpen()) {
                    KeyboardUtil.close(this);
                }
                oneStringList.add("已购");
                oneStringList.add("暂未购房");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.tv_save:
                // 提交保存
                saveUserInfo();
                break;
        }
    }


    /**
     * 保存修改的用户信息
     */
    private void saveUserInfo() {
        // Stops at the first empty field, and checkAllData has already shown the matching toast.
        if (checkAllData()) {
            // Every field is sent on each save, not only the changed ones, using the strings as
            // held, e.g. height as "170cm".
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("uid", MethodUtils.getUserId(context));
            paramsMap.put("token", MethodUtils.getToken(context));
            paramsMap.put("name", nickName);// 用户昵称
            paramsMap.put("birthday", birthday);// 用户生日
            paramsMap.put("emotional", emotional);// 情感状态
            paramsMap.put("height", height);// 身高
            paramsMap.put("weight", weight);// 体重
            paramsMap.put("occupation", occupation);// 职业
            paramsMap.put("yearincome", yearincome);// 年收入
            paramsMap.put("appointment", appointment);// 是否接受约会
            paramsMap.put("dwelling", dwelling);// 居住状态
            paramsMap.put("cohabit", cohabit);// 婚前同居
            paramsMap.put("buyCar", buyCar);// 是否购车
            paramsMap.put("buyHouse", buyHouse);// 是否购房
            paramsMap.put("signature", mineSign);// 个性签名
            // The parsed info list is not read here; only ret, code and msg affect what happens.
            OkGoUtil.postRequest(context, "user.edituserinfo", paramsMap,
                    new JsonCallback<BaseModel<DataBean<UserInfoBean>>>() {

                        @Override
                        public void onSuccess(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                            if (!(response == null || response.body() == null)) {
                                if (response.body().getRet() == 200
                                        && response.body().getData().getCode() == 0) {
                                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                                    // The result is set only when the launcher asked for one, and
                                    // finish runs after every accepted save.
                                    if (isResult) {
                                        Intent intent = new Intent();
                                        intent.putExtra("isOk", true);
                                        setResult(RESULT_OK, intent);
                                    }
                                    finish();
                                } else {
                                    // On rejection, the screen stays open with all edits kept, so
                                    // the user can correct them and save again.
                                    Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseModel<DataBean<UserInfoBean>>> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    // 判断所有数据是否完善
    private boolean checkAllData() {
        // Checks run in a fixed order and return at the first empty value, so each save attempt
        // shows one toast naming the first missing field. The signature is checked before the
        // picker fields.
        if (StringUtils.isEmpty(nickName)) {
            Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(birthday)) {
            Toast.makeText(context, "生日不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(mineSign)) {
            Toast.makeText(context, "个性签名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(emotional)) {
            Toast.makeText(context, "情感状态不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(height)) {
            Toast.makeText(context, "身高不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(weight)) {
            Toast.makeText(context, "体重不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(occupation)) {
            Toast.makeText(context, "职业不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(yearincome)) {
            Toast.makeText(context, "年收入不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(appointment)) {
            Toast.makeText(context, "是否接受约会不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(dwelling)) {
            Toast.makeText(context, "居住状态不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(cohabit)) {
            Toast.makeText(context, "是否接受婚前同居不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(buyCar)) {
            Toast.makeText(context, "是否够车不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(buyHouse)) {
            Toast.makeText(context, "是否购房不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Reached only when all thirteen values have passed.
        return true;
    }


    /**
     * 初始化单列选择器
     */
    private void initOneList() {
        // Built once. The listener reads type and oneStringList when a choice is made, not when
        // the picker is built, which lets one picker serve every row.
        oneListPickerView = new OptionsPickerBuilder(context,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2,
                                                int option3, View view) {
                        // option1 indexes the list that the clicked row filled. option2 and
                        // option3 are not read in this single-column picker.
                        switch (type) {
                            case 1: // 情感状态
                                // Each case writes the same text to its label and its field,
                                // keeping the display and the saved value in step.
                                tvMarry.setText(oneStringList.get(option1));
                                emotional = oneStringList.get(option1);
                                break;
                            case 2: //身高
                                tvHeight.setText(oneStringList.get(option1));
                                height = oneStringList.get(option1);
                                break;
                            case 3: // 体重
                                tvWeight.setText(oneStringList.get(option1));
                                weight = oneStringList.get(option1);
                                break;
                            case 4: // 职业
                                tvJob.setText(oneStringList.get(option1));
                                occupation = oneStringList.get(option1);
                                break;
                            case 5: // 年收入
                                tvIncome.setText(oneStringList.get(option1));
                                yearincome = oneStringList.get(option1);
                                break;
                            case 6: // 接受约会
                                tvDate.setText(oneStringList.get(option1));
                                appointment = oneStringList.get(option1);
                                break;
                            case 7: // 居住状态
                                tvHome.setText(oneStringList.get(option1));
                                dwelling = oneStringList.get(option1);
                                break;
                            case 8: // 婚前同居
                                tvCohabit.setText(oneStringList.get(option1));
                                cohabit = oneStringList.get(option1);
                                break;
                            case 9: // 是否购车
                                tvBuyCar.setText(oneStringList.get(option1));
                                buyCar = oneStringList.get(option1);
                                break;
                            case 10: // 是否购房
                                tvBuyHouse.setText(oneStringList.get(option1));
                                buyHouse = oneStringList.get(option1);
                                break;
                        }
                    }
                }).setLayoutRes(R.layout.pickerview_one_list, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_finish = v.findViewById(R.id.tv_finish);
                // Captured here so onClick can retitle the picker for each row.
                tvOneContent = v.findViewById(R.id.tv_one_list_content);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current wheel position before
                        // the picker closes.
                        oneListPickerView.returnData();
                        oneListPickerView.dismiss();
                    }
                });
            }
        }).setOutSideCancelable(true).setTextColorOut(getResources().getColor(R.color.color_999))
                .setDividerColor(getResources().getColor(R.color.white)).build();
    }


    /**
     * 个性签名弹框
     */
    private void showSignDialog() {
        // Prefilled with the label's current text, not with mineSign, although setView and
        // doConfirm keep the two equal.
        final NickNameDialog nickNameDialog = new NickNameDialog(this, "个性签名",tvSign.getText().toString());
        nickNameDialog.setClicklistener(new NickNameDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                nickNameDialog.dismiss();
            }

            @Override
            public void doConfirm(String content) {
                // The dialog closes before validation, so a rejected entry is discarded and must
                // be typed again in a new dialog.
                nickNameDialog.dismiss();
                // An empty entry keeps the previous signature.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(context, "签名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mineSign = content;
                tvSign.setText(content);
            }
        });
        nickNameDialog.show();
    }


    /**
     * 修改昵称
     */
    private void showChangeNameDialog() {
        // Uses the same dialog class as the signature, titled for nicknames and prefilled with the
        // name shown.
        final NickNameDialog nickNameDialog = new NickNameDialog(this, "修改昵称",tvName.getText().toString());
        nickNameDialog.setClicklistener(new NickNameDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                nickNameDialog.dismiss();
            }

            @Override
            public void doConfirm(String content) {
                nickNameDialog.dismiss();
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the signature, the nickname is also checked with SensitiveWordsUtils, and
                // a match discards the entry.
                if (SensitiveWordsUtils.contains(content)) {
                    Toast.makeText(context, "昵称不能包含敏感字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Changes only the local field and label. The new name reaches the server on the
                // next successful save.
                nickName = content;
                tvName.setText(content);
            }
        });
        nickNameDialog.show();
    }
}
