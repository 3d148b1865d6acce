/*
 * A vertical picker view that draws a list of strings at half the view's width, with the selected
 * string larger and the other strings stacked one row of mDistance pixels apart: earlier items
 * above it, later items below. Vertical drags add to an offset that shifts every row. When the
 * offset passes half a row, the selection steps to the neighbouring item and the offset is
 * rebased, so the list appears to scroll. setData appends items and getPrice returns the selected
 * one.
 */
package com.kj.beautypart.witget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kj.beautypart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link View} subclass.
 */
public class TestScroller extends View {

    private Paint mPaint;
    private float mTextSize = 60;
    private float mCircleTextSize = 80;
    private List<String> mData;
    private int mSelected;
    private float mLastY;
    /**
     * Row spacing in pixels, which is also the offset change applied when the selection steps.
     */
    private int mDistance = 100;
    /**
     * Drag offset in pixels, added to every row's baseline.
     */
    private float mMoveLength;
    private int mWidth, mHeight;
    private final int DRAW_UP = 1;
    private final int DRAW_DOWN = -1;

    public TestScroller(Context context) {
        super(context);
        init();
    }

    public TestScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TestScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawData(canvas);
        drawOtherData(canvas, mSelected, DRAW_UP);
        drawOtherData(canvas, mSelected, DRAW_DOWN);
    }

    private void drawData(Canvas canvas) {
        mPaint.setTextSize(mCircleTextSize);
        // With no drag, the baseline is 3*100 + 60 = 360, so three rows of space sit above the
        // selected item.
        canvas.drawText(mData.get(mSelected), mWidth / 2, 3 * mDistance + mTextSize + mMoveLength, mPaint);
    }

    private void drawOtherData(Canvas canvas, int position, int flag) {
        mPaint.setTextSize(mTextSize);
        if (flag == DRAW_UP) {
            for (int i = position + 1; i < mData.size(); i++) {
                // Item i is drawn (i - position) rows from the selection; for example, with
                // position 2, item 4 is at (3+2)*100 + 60 = 560.
                canvas.drawText(mData.get(i), mWidth / 2, (3 + i - position) * mDistance + mTextSize + mMoveLength, mPaint);
            }
        } else {
            for (int i = position - 1; i >= 0; i--) {
                canvas.drawText(mData.get(i), mWidth / 2, (3 + i - position) * mDistance + mTextSize + mMoveLength, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLength += (event.getRawY() - mLastY);
                // Rebasing keeps positions continuous. With offset 50, item s-1 is drawn at 2*100
                // + 60 + 50 = 310. After the step the offset is -50, and the new selection is
                // drawn at 3*100 + 60 - 50 = 310. At most one step happens per move event.
                if (mMoveLength >= mDistance / 2 && mSelected > 0) {
                    mSelected--;
                    mMoveLength = mMoveLength - mDistance;
                } else if (mMoveLength <= -mDistance / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mMoveLength = mMoveLength + mDistance;
                }
                // This stops the list at its ends. At the first item the offset is capped at 50,
                // and at the last item it cannot go below -50 + 60 = 10.
                if (mSelected == 0 && mMoveLength >= mDistance / 2) {
                    mMoveLength = mDistance / 2;
                } else if (mSelected == mData.size() - 1 && mMoveLength <= -mDistance / 2 + mTextSize) {
                    mMoveLength = -mDistance / 2 + mTextSize;
                }
                mLastY = event.getRawY();
                invalidate();
                break;
        }
        // Every event is consumed so that move events keep arriving after the down event.
        return true;
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        // Below API 23 the paint keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPaint.setColor(getContext().getColor(R.color.black));
        }

        mData = new ArrayList<>();
        mSelected = 0;
    }

    /**
     * setData must supply at least one item before this call or a draw, since index 0 is read.
     */
    public String getPrice() {
        return mData.get(mSelected);
    }

    public void setData(List<String> data) {
        // Repeated calls accumulate. The new items appear on the next redraw.
        mData.addAll(data);
    }
}
