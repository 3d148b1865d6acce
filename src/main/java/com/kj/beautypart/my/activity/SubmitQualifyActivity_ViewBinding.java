/*
 * Looks up each view field of SubmitQualifyActivity by id, casts it to its declared type, and
 * sends clicks on the five tappable views to the activity's onClick through a debouncing listener.
 * The tappable views are also kept in fields here so that unbind can detach their listeners, while
 * the three status labels are only assigned. unbind clears the activity's fields and listeners,
 * and it can succeed only once.
 */
package com.kj.beautypart.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj.beautypart.R;

public class SubmitQualifyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind sees null and throws.
     */
    private SubmitQualifyActivity target;

    private View llEditDataView;
    private View llUploadPicView;
    private View llVerifySelfieView;
    private View tvSendRequestView;
    private View llVerifyRealView;

    public SubmitQualifyActivity_ViewBinding(SubmitQualifyActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SubmitQualifyActivity_ViewBinding(final SubmitQualifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails instead of returning null when the id is absent. The description
        // string names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.ll_edit_data, "field 'llEditData' and method 'onClick'");
        target.llEditData = Utils.castView(view, R.id.ll_edit_data, "field 'llEditData'", LinearLayout.class);
        // Kept so that unbind can remove the listener from this exact view.
        llEditDataView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap does not start two editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload_pic, "field 'llUploadPic' and method 'onClick'");
        target.llUploadPic = Utils.castView(view, R.id.ll_upload_pic, "field 'llUploadPic'", LinearLayout.class);
        llUploadPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_verify_selfie, "field 'llVerifySelfie' and method 'onClick'");
        target.llVerifySelfie = Utils.castView(view, R.id.ll_verify_selfie, "field 'llVerifySelfie'", LinearLayout.class);
        llVerifySelfieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_request, "field 'tvSendRequest' and method 'onClick'");
        target.tvSendRequest = Utils.castView(view, R.id.tv_send_request, "field 'tvSendRequest'", TextView.class);
        tvSendRequestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Status labels take no clicks, so each is looked up and cast in one call and needs no
        // stored view.
        target.tvMineSelfieStatus = Utils.findRequiredViewAsType(source, R.id.tv_mine_selfie_status, "field 'tvMineSelfieStatus'", TextView.class);
        target.tvMinePiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_mine_pic_status, "field 'tvMinePiceStatus'", TextView.class);
        target.tvMineDataStatus = Utils.findRequiredViewAsType(source, R.id.tv_mine_data_status, "field 'tvMineDataStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_verify_real, "field 'llVerifyReal' and method 'onClick'");
        target.llVerifyReal = Utils.castView(view, R.id.ll_verify_real, "field 'llVerifyReal'", LinearLayout.class);
        llVerifyRealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVerifyRealStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_real_status, "field 'tvVerifyRealStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        SubmitQualifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so the guard above trips on any later call even if a
        // step below throws.
        this.target = null;

        target.llEditData = null;
        target.llUploadPic = null;
        target.llVerifySelfie = null;
        target.tvSendRequest = null;
        target.tvMineSelfieStatus = null;
        target.tvMinePiceStatus = null;
        target.tvMineDataStatus = null;
        target.llVerifyReal = null;
        target.tvVerifyRealStatus = null;


        // Removing each listener drops the reference from the view back to the activity that the
        // listener holds.
        llEditDataView.setOnClickListener(null);
        llEditDataView = null;

        llUploadPicView.setOnClickListener(null);
        llUploadPicView = null;

        llVerifySelfieView.setOnClickListener(null);
        llVerifySelfieView = null;

        tvSendRequestView.setOnClickListener(null);
        tvSendRequestView = null;

        llVerifyRealView.setOnClickListener(null);
        llVerifyRealView = null;
    }
}
