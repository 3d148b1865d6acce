/*
 * Fills one system-notice row with a fixed icon, the notice content and a time string. A
 * server-supplied addtime is preferred; otherwise the time is built from the second-based
 * timestamp.
 */
package com.kj.beautypart.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.message.model.SystemMsgBean;
import com.kj.beautypart.util.DateUtils;
import com.kj.beautypart.util.StringUtils;

import java.util.Date;

public class SystemNoticeAdapter extends BaseQuickAdapter<SystemMsgBean, BaseViewHolder> {
    public SystemNoticeAdapter() {
        super(R.layout.item_system_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean item) {
        helper.setImageResource(R.id.iv_system, R.mipmap.icon_system_msg);
        helper.setText(R.id.tv_msg, item.getContent());
        // A non-empty addtime is shown as-is; otherwise getTimeStr formats the numeric time.
        helper.setText(R.id.tv_time, StringUtils.isEmpty(item.getAddtime()) ? getTimeStr(item.getTime()) : item.getAddtime());
    }

    /**
     * Seconds are converted to milliseconds for Date. For example, 1700000000 becomes
     * 1700000000000 ms. A YearsBetween result of 0 gives "MM-dd HH:mm", and any other result gives
     * DateUtils.parseYMD's format.
     */
    private String getTimeStr(long time) {
        Date messageTime = new Date(time * 1000);
        Date today = new Date();
        long yearBetween = DateUtils.YearsBetween(today, messageTime);
        if (yearBetween == 0) {
            return DateUtils.parseCustomFormat(messageTime, "MM-dd HH:mm");
        }
        return DateUtils.parseYMD(messageTime);
    }

}
