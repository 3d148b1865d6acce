/*
 * Shows the user's album photos in a three-column grid, lets the user pick one whose status is 1,
 * and returns that photo's thumb as the "avatar" extra with RESULT_OK. initView builds the grid
 * over the shared data list and then requests page 1 of Photo.MyPhoto, and the response is
 * appended to that same list. The click listener writes the chosen index to selectedImage and
 * updates the selected flags. The title-bar right text reads selectedImage to build the result, so
 * a pick can only happen after the list has loaded.
 */
package com.kj.beautypart.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.base.BaseModel;
import com.kj.beautypart.base.DataBean;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.http.JsonCallback;
import com.kj.beautypart.http.OkGoUtil;
import com.kj.beautypart.my.adapter.SelectHeadImageAdapter;
import com.kj.beautypart.my.model.MyPhotoBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpLoadHeadImageActivity extends BaseActivity {
    /**
     * Index into data of the chosen photo. -1 means nothing is chosen yet, and the confirm handler
     * rejects that case.
     */
    private int selectedImage = -1;
    private SelectHeadImageAdapter adapter;
    private List<MyPhotoBean> data;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_up_load_head_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleText("选择头像");
        setRightText("确定");
        initRecyclerView();
        // The list and adapter must exist before this request, because its success callback
        // appends into data and notifies the adapter.
        getMyPhotoData();
    }

    @Override
    protected void rightTextViewClick() {
        super.rightTextViewClick();
        // Until a photo with status 1 has been tapped, confirming only shows a toast and the
        // activity stays open.
        if (selectedImage == -1) {
            Toast.makeText(context, "未选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Only the chosen photo's thumb goes back to the caller, under the avatar key. For
        // example, with selectedImage 2 the third photo's thumb is returned.
        intent.putExtra("avatar", data.get(selectedImage).getThumb());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SelectHeadImageAdapter();
        rvImage.setAdapter(adapter);
        // The adapter gets the same list object, so a later addAll on data plus
        // notifyDataSetChanged shows the new rows without handing over a new list.
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only status 1 can be chosen. Any other status keeps the current selection and
                // shows a toast.
                if(data.get(position).getStatus() == 1) {
                    selectedImage = position;
                    // Clearing every flag first keeps at most one photo marked selected.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(false);
                    }
                    data.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "不能选择审核未通过的图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取用户相册
     */
    private void getMyPhotoData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MethodUtils.getUserId(context));
        params.put("token", MethodUtils.getToken(context));
        // Only the first page is requested, so only that page's photos are offered.
        params.put("p", "1");
        OkGoUtil.postRequest(context, "Photo.MyPhoto", params, new JsonCallback<BaseModel<DataBean<MyPhotoBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<MyPhotoBean>>> response) {
                if (response != null && response.body() != null) {
                    // Both ret 200 and an inner code of 0 are required. Otherwise the server
                    // message is toasted and the list stays as it was.
                    if (response.body().getRet() == 200 && response.body().getData().getCode() == 0) {
                        data.addAll(response.body().getData().getInfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<DataBean<MyPhotoBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }
}
