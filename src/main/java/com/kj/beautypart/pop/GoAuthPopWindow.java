/*
 * Shows a full-width popup that lists PayRuleBean rows in a vertical RecyclerView above a confirm
 * button, and dims the host Activity while the popup exists. The constructor inflates the layout
 * and wires the confirm click to OnButtonClickListener.clickConfirm. It then configures the popup
 * and hands the caller's list to a PayRuleAdapter after inserting a blank row at its head. getData
 * appends fetched rules to that same list and refreshes the adapter. Dimming and its undo both go
 * through setAlpha, which init sets to 0.7 and dismiss sets back to 1.0.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.PayRuleAdapter;
import com.kj.beautypart.my.model.PayRuleBean;
import com.kj.beautypart.util.ScreenUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoAuthPopWindow extends PopupWindow {

    private Activity mContext;

    private OnButtonClickListener onButtonClickListener;
    /**
     * The caller's list, held by reference; the adapter displays it, and both initRecyclerView and
     * getData modify it in place.
     */
    private List<PayRuleBean> data;
    private PayRuleAdapter adapter;
    TextView tvConfirm;
    RecyclerView rcCommon;

    /**
     * Selects the endpoint in getData: 1 means voice info, and any other value, including the
     * default 0, means video info.
     */
    private int type;

    public GoAuthPopWindow(Activity context, List<PayRuleBean> data) {
        super(context);
        this.mContext = context;
        this.data = data;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.center_dialog_apply_goddess, null);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        rcCommon = view.findViewById(R.id.rcCommon);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing; this handler never dismisses the
                // popup itself.
                if (onButtonClickListener!=null){
                    onButtonClickListener.clickConfirm();
                }
            }
        });
        setFocusable(true);
        setContentView(view);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        setWidth(screenWidth );
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置背景颜色变暗
        setAlpha(0.7f);
        // Runs after setAlpha, so the Activity is already dimmed when the list is bound; the dim
        // applies from construction, not from the moment the popup is shown.
        initRecyclerView();
    }
    @Override
    public void dismiss() {
        // Restores full opacity before closing; outside touches and back presses also close the
        // popup through dismiss(), so those paths undo the 0.7 dim as well.
        setAlpha(1.0f);
        super.dismiss();
    }

    private void initRecyclerView() {
        PayRuleBean model =new PayRuleBean();
        // Puts a new, empty PayRuleBean at index 0 of the caller's list, so a list of 3 rules
        // shows 4 rows, the first built from the blank bean.
        data.add(0,model);
        adapter = new PayRuleAdapter();
        rcCommon.setLayoutManager(new LinearLayoutManager(mContext));
        rcCommon.setAdapter(adapter);
        adapter.setNewData(data);
    }
    private void getData() {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("uid", MethodUtils.getUserId(mContext));
        paramsMap.put("token",MethodUtils.getToken(mContext));
        String url="";
        if (type==1){
            url="User.GetVoiceInfo";
        }else {
            url="User.GetVideoInfo";
        }
        OkGoUtil.postRequest(mContext, url,null, new JsonCallback<BaseModel<DataBean<PayRuleBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<PayRuleBean>>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        // Appends after the current rows, so the blank head row stays first.
                        data.addAll(response.body().getData().getInfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other ret or code shows the server's message; a null response or
                        // body is ignored silently.
                        Toast.makeText(mContext, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onError(Response<BaseModel<DataBean<PayRuleBean>>> response) {
                super.onError(response);
            }
        });
    }
    /**
     * 设置窗口的透明度
     * @param bgAlpha 透明度
     */
    private void setAlpha(float bgAlpha) {
        // Edits the host Activity's window attributes, not the popup's, which is what dims the
        // screen behind the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void clickConfirm();
    }

}
