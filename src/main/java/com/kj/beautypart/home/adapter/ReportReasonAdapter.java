/*
 * Shows each ReportReasonBean as one item_report_reason row holding only its name text. No click
 * handling is set up in this adapter.
 */
package com.kj.beautypart.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.ReportReasonBean;

public class ReportReasonAdapter extends BaseQuickAdapter<ReportReasonBean, BaseViewHolder> {

    public ReportReasonAdapter() {
        super(R.layout.item_report_reason);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportReasonBean reportReasonBean) {
        holder.setText(R.id.tv_reason, reportReasonBean.getName());
    }
}
