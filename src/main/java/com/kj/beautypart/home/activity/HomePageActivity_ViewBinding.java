/*
 * Binds HomePageActivity's view fields to the layout and wires seven views to a debounced click
 * listener that forwards to target.onClick. The constructor looks up each id under a root view and
 * casts it to its field's type. unbind reverses this: it nulls every field and then detaches the
 * seven listeners through views this class kept for itself. A binding may be cleared only once.
 */
package com.kj.beautypart.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.kj.beautypart.R;
import com.kj.beautypart.witget.ViewPagerForScrollView;
import com.stx.xhb.xbanner.XBanner;

import per.wsj.library.AndRatingBar;

public class HomePageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where setting it to null marks the bindings as cleared.
     */
    private HomePageActivity target;

    /**
     * These seven fields hold the clickable views apart from the target's own fields, so unbind
     * can still detach listeners after nulling the target fields.
     */
    private View view7f0801cd;
    private View view7f0801aa;
    private View view7f080289;
    private View view7f08028b;
    private View view7f080445;
    private View view7f08020c;
    private View view7f0804d1;

    @UiThread
    public HomePageActivity_ViewBinding(HomePageActivity target) {
        // The window's decor view is the search root, so every id must exist in the activity's
        // inflated layout, or findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        // view is reused for each clickable lookup: find it, cast it into the target field, keep
        // it in its own field, then attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f0801cd = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, and the flag is shared by every such listener, so a quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same onClick, which has to tell the views apart by
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
        view7f0801aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_chat, "field 'llVideoChat' and method 'onClick'");
        target.llVideoChat = Utils.castView(view, R.id.ll_video_chat, "field 'llVideoChat'", LinearLayout.class);
        view7f080289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click method are found and cast in one step, with no listener and no
        // kept reference.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_voice_chat, "field 'llVoiceChat' and method 'onClick'");
        target.llVoiceChat = Utils.castView(view, R.id.ll_voice_chat, "field 'llVoiceChat'", LinearLayout.class);
        view7f08028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
        target.arbStar = Utils.findRequiredViewAsType(source, R.id.arb_star, "field 'arbStar'", AndRatingBar.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_attention_or_edit, "field 'tvAttentionOrEdit' and method 'onClick'");
        target.tvAttentionOrEdit = Utils.castView(view, R.id.tv_attention_or_edit, "field 'tvAttentionOrEdit'", TextView.class);
        view7f080445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_text_chat, "field 'ivTextChat' and method 'onClick'");
        target.ivTextChat = Utils.castView(view, R.id.iv_text_chat, "field 'ivTextChat'", ImageView.class);
        view7f08020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_video, "field 'tvPublishVideo' and method 'onClick'");
        target.tvPublishVideo = Utils.castView(view, R.id.tv_publish_video, "field 'tvPublishVideo'", TextView.class);
        view7f0804d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvRealName is bound as an ImageView, so the activity field must be that type or the cast
        // fails at bind time.
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", ImageView.class);
        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TabLayoutNoScroll.class);
        // TabLayoutNoScroll and ViewPagerForScrollView are cast by class, so the layout must
        // declare those view types or subclasses of them.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScrollView.class);
    }

    @Override
    public void unbind() {
        HomePageActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to views from the layout.
        target.ivClose = null;
        target.ivMore = null;
        target.llVideoChat = null;
        target.llBottom = null;
        target.llVoiceChat = null;
        target.banner = null;
        target.tvUserTitle = null;
        target.arbStar = null;
        target.tvLevel = null;
        target.tvAttentionOrEdit = null;
        target.tvName = null;
        target.ivVip = null;
        target.ivBrand = null;
        target.tvAge = null;
        target.tvId = null;
        target.ivTextChat = null;
        target.tvPublishVideo = null;
        target.tvRealName = null;
        target.rvLabel = null;
        target.topBar = null;
        target.viewpager = null;

        // Listeners are removed through the kept views because the target fields above are already
        // null. Each kept view is then nulled too.
        view7f0801cd.setOnClickListener(null);
        view7f0801cd = null;
        view7f0801aa.setOnClickListener(null);
        view7f0801aa = null;
        view7f080289.setOnClickListener(null);
        view7f080289 = null;
        view7f08028b.setOnClickListener(null);
        view7f08028b = null;
        view7f080445.setOnClickListener(null);
        view7f080445 = null;
        view7f08020c.setOnClickListener(null);
        view7f08020c = null;
        view7f0804d1.setOnClickListener(null);
        view7f0804d1 = null;
    }
}
