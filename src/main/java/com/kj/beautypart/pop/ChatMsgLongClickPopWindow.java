/*
 * Long-press menu for a chat message offering delete and, for the user's own messages, retract.
 * When isSelf is false, the retract item and its divider are hidden, so only delete remains. Each
 * item dismisses first and then calls the listener, which is not null-checked, so
 * setOnClickListener must be called before the menu is shown.
 */
package com.kj.beautypart.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.R;

public class ChatMsgLongClickPopWindow extends PopupWindow {

    private TextView tvDelete, tvRetract, tvLine;

    private Context mContext;

    private boolean isSelf;

    private OnMsgLongClickListener listener;

    public ChatMsgLongClickPopWindow(Context context, boolean isSelf) {
        super(context);
        mContext = context;
        this.isSelf = isSelf;

        init();
    }

    private void init() {

        View itemView = View.inflate(mContext, R.layout.layout_pop_msg_long_click, null);
        tvDelete = itemView.findViewById(R.id.tv_delete);
        tvRetract = itemView.findViewById(R.id.tv_retract);
        tvLine = itemView.findViewById(R.id.tv_line);
        // isSelf is read only here, so a change made after construction has no effect.
        if (!isSelf) {
            tvRetract.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is already closing when the delete or retract handler runs.
                dismiss();
                listener.delete();
            }
        });
        tvRetract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.retract();
            }
        });
        setFocusable(true);
        setContentView(itemView);
        // Wraps its content in both directions and, unlike the other popups, leaves the host
        // window's alpha unchanged.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // The transparent background lets outside touches close the menu without showing a fill.
        setBackgroundDrawable(new ColorDrawable(0x00000000));


    }

    public void setOnClickListener(OnMsgLongClickListener listener) {
        this.listener = listener;
    }

    public interface OnMsgLongClickListener {
        void delete();

        void retract();
    }
}
