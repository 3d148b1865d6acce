package com.kj.beautypart.witget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.util.LogUtils;

/**
 * LinearLayoutManager that skips a layout pass instead of crashing when the adapter's list was
 * changed before the matching notify call arrived.
 */
public class MyContentLinearLayoutManager extends LinearLayoutManager {
    public MyContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("MyContentLinearLayoutManager", e.toString());
        }
    }
}
