/*
 * Turns horizontal paging into vertical paging in two steps: a page transformer cancels the
 * horizontal slide and moves pages vertically, and each touch event is remapped so vertical drags
 * reach ViewPager as horizontal ones.
 */
package com.kj.beautypart.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages up and down: pages are laid out on top of each other and touches have
 * their x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Offsets ViewPager's own horizontal placement, so every page sits at x 0.
                page.setTranslationX(page.getWidth() * -position);
                // Position 1 puts the page one full height below, and -1 puts it one height above.
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each axis to the other's size; on a 1000x2000 view a touch at (100, 500) becomes
        // (250, 200).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the event's coordinates, because the event is not
        // consumed here and children still receive it.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
