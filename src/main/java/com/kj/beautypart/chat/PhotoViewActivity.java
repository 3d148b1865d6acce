/*
 * Shows one or more images in a full-screen horizontal list that snaps one image at a time,
 * starting at a chosen index. Callers pass either a single URL or a list with a start position.
 * initView reads both extras and turns a lone URL into a one-item list before it builds the list,
 * and the back button finishes the screen.
 */
package com.kj.beautypart.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseActivity;
import com.kj.beautypart.chat.adapter.PhotoAdapter;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private ArrayList<String> urls;
    private int position;
    private String url;
    private PhotoAdapter adapter;

    /**
     * Used to show a single image; this starter sets no list and no position.
     */
    public static void actionStar(Context context, String url) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void actionStar(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleBarType() {
        return -1;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
        // After the single-URL starter, urls is null and position falls back to 0, so the list
        // holds just that one URL.
        urls = getIntent().getStringArrayListExtra("urls");
        position = getIntent().getIntExtra("position", 0);
        url = getIntent().getStringExtra("url");
        if (urls == null) {
            urls = new ArrayList<>();
            urls.add(url);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvPhoto.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PhotoAdapter();
        rvPhoto.setAdapter(adapter);
        // The snap helper makes each swipe settle on exactly one image, so the list pages like a
        // pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvPhoto);
        adapter.setNewData(urls);
        // Jumps without animation to the image the caller asked for.
        rvPhoto.scrollToPosition(position);
    }


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }



    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
