/*
 * Binds the activity's vertical pager field to the vp_video view and clears that field again on
 * unbind.
 */
package com.kj.beautypart.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.kj.beautypart.witget.VerticalViewPager;

/**
 * VideoPlayActivity.ViewBinding
 */
public class VideoPlayActivity_ViewBinding implements Unbinder{
    private VideoPlayActivity target;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target,target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        target.vpVideo =  Utils.findRequiredViewAsType(source, R.id.vp_video,
                "field 'vpVideo'",VerticalViewPager.class);

    }
    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vpVideo = null;
    }
}
