/*
 * Binds PublishVideoActivity's five view fields and attaches one debounced click listener to
 * tv_publish_video that forwards to target.onClick. The one-argument constructor searches the
 * activity window's decor view, and every id must be present or binding throws. unbind nulls the
 * fields and then detaches the listener through a view this class kept, and it works only once.
 */
package com.kj.beautypart.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
    private PublishVideoActivity target;

    /**
     * Keeps the publish view so unbind can remove its listener after tvPublishVideo is nulled.
     */
    private View view7f0804d1;

    @UiThread
    public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
        this.target = target;

        View view;
        target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish_video, "field 'tvPublishVideo' and method 'onClick'");
        target.tvPublishVideo = Utils.castView(view, R.id.tv_publish_video, "field 'tvPublishVideo'", TextView.class);
        view7f0804d1 = view;
        // This listener routes into onClick, whose switch acts only on the tv_publish_video id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishVideoActivity target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edTitle = null;
        target.edContent = null;
        target.tvNum = null;
        target.ivPic = null;
        target.tvPublishVideo = null;

        // The listener is cleared through the kept view, since target.tvPublishVideo is already
        // null.
        view7f0804d1.setOnClickListener(null);
        view7f0804d1 = null;
    }
}
