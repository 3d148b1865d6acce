package com.kj.beautypart.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ActiveLiveGridView extends GridView {
    public ActiveLiveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ActiveLiveGridView(Context context) {
        super(context);
    }

    public ActiveLiveGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top two bits.
     * That leaves 30 bits for the size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid grow to its full height so it can sit inside a scrolling parent
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec1);
    }
}
