/*
 * Renders each appraisal tag as a text chip. Its text colour comes from the bean's colour string,
 * and its border is purple when the bean is checked and grey otherwise.
 */
package com.kj.beautypart.chat.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.AppraiseTypeBean;

public class AppraiseAdapter extends BaseQuickAdapter<AppraiseTypeBean, BaseViewHolder> {

    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppraiseTypeBean bean) {
        TextView tv_evaluate = baseViewHolder.getView(R.id.tv_evaluate);
        tv_evaluate.setText(bean.getName());
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, so the
        // bean must carry a form such as #RRGGBB or a known colour name.
        tv_evaluate.setTextColor(Color.parseColor(bean.getColour()));
        if (bean.isCheck()) {
            tv_evaluate.setBackgroundResource(R.drawable.shape_stroke_purple);
        } else {
            tv_evaluate.setBackgroundResource(R.drawable.shape_stroke_gray);
        }
    }
}
