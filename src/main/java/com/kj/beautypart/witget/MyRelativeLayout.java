/*
 * RelativeLayout that can keep a fixed width-to-height ratio read from XML attributes. The
 * constructors that take attrs read two ratio factors and a flag. onMeasure then derives either
 * the height from the measured width or, with the flag set, the width from the measured height,
 * and forces the derived side to that exact size.
 */
package com.kj.beautypart.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kj.beautypart.R;

public class MyRelativeLayout extends RelativeLayout {
    private float WidthFloat;
    private float HighFloat;
    private Boolean ChangeWidth;

    /**
     * Leaves both factors at 0 and ChangeWidth null; onMeasure then takes the plain path, so the
     * null flag is never unboxed.
     */
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0, 1 and 2 follow the attribute order of the MyRelativeLayout styleable: the
        // flag, the height factor and the width factor, with 0 and false as defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeLayout);
        WidthFloat = ta.getFloat(2, 0);
        HighFloat = ta.getFloat(1, 0);
        ChangeWidth = ta.getBoolean(0, false);
        ta.recycle();
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeLayout, defStyle, 0);
        WidthFloat = ta.getFloat(2, 0);
        HighFloat = ta.getFloat(1, 0);
        ChangeWidth = ta.getBoolean(0, false);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keep the width/height ratio, deriving one side from the other
        if (WidthFloat !=0 && HighFloat !=0) {
            // Both factors must be non-zero for the ratio to apply; a default of 0 on either one
            // falls through to normal measuring.
            if (ChangeWidth) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Uses the spec's size whatever its mode, so an unspecified height whose size is 0
                // yields a width of 0.
                int widthSize = (int) ((height / HighFloat) * WidthFloat);
                int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec1, heightMeasureSpec);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: factors 16 and 9 with a 1080 px width give (1080 / 16) * 9 = 607.5,
                // truncated to 607 px.
                int heightSize = (int) ((width / WidthFloat) * HighFloat);
                int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec1);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
