/*
 * Binds DynamicDetailActivity's views and click handlers through ButterKnife. The constructor
 * looks up each required view under the given root by resource id and stores it in the activity's
 * fields. For five clickable views it attaches a debouncing listener that forwards the click to
 * target.onClick. It keeps those five views in its own fields so that unbind can later detach the
 * listeners, clear every activity field, and refuse a second call.
 */
package com.kj.beautypart.dynamic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null here means the bindings are already cleared.
     */
    private DynamicDetailActivity target;

    /**
     * Holds the clicked views only so unbind can remove their listeners; these are kept apart from
     * the activity's own fields.
     */
    private View view7f0801e9;
    private View view7f0801ce;
    private View view7f0801db;
    private View view7f080444;
    private View view7f0801d3;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;

        target.rcImg = Utils.findRequiredViewAsType(source, R.id.rcImg, "field 'rcImg'", RecyclerView.class);
        // findRequiredView throws if the id is absent under source; the quoted description is used
        // only to build that error message.
        View view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        view7f0801e9 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps reaches
        // target.onClick once; the activity tells the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
        target.ivComment = Utils.castView(view1, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        view7f0801ce = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCommontNum = Utils.findRequiredViewAsType(source, R.id.tv_commont_num, "field 'tvCommontNum'", TextView.class);
        target.rcCommon = Utils.findRequiredViewAsType(source, R.id.rcCommon, "field 'rcCommon'", RecyclerView.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
        target.smlComment = Utils.findRequiredViewAsType(source, R.id.sml_comment, "field 'smlComment'", SmartRefreshLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = Utils.castView(view2, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view7f0801db = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
        target.tvAttention = Utils.castView(view3, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        view7f080444 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.rv_emoji, "field 'rvEmoji'", RecyclerView.class);
        // iv_emoji is bound only for its click and never stored on the activity, so this field is
        // the only reference unbind can use to detach it.
        View view4 = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onClick'");
        view7f0801d3 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicDetailActivity target = this.target;
        // The check runs before anything is cleared, so a second unbind fails fast instead of
        // dereferencing the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.rcImg = null;
        target.ivLike = null;
        target.tvLikeNum = null;
        target.ivComment = null;
        target.tvCommontNum = null;
        target.rcCommon = null;
        target.edContent = null;
        target.smlComment = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvAge = null;
        target.tvCity = null;
        target.tvTime = null;
        target.tvAttention = null;
        target.rvEmoji = null;

        // Removing each listener releases the anonymous classes that capture target, so the
        // activity is no longer reachable through its views.
        view7f0801e9.setOnClickListener(null);
        view7f0801e9 = null;
        view7f0801ce.setOnClickListener(null);
        view7f0801ce = null;
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
        view7f080444.setOnClickListener(null);
        view7f080444 = null;
        view7f0801d3.setOnClickListener(null);
        view7f0801d3 = null;
    }
}
