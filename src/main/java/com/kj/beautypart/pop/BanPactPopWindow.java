/*
 * Agreement popup that loads a fixed web page into a WebView beneath two buttons, and dims the
 * host activity window while it exists. Agree only closes it; details calls the registered
 * listener and then closes, and does nothing at all when no listener is set. Every dismiss
 * restores full window opacity.
 */
package com.kj.beautypart.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.ScreenUtils;

/**
 * 协议popwindow
 */
public class BanPactPopWindow extends PopupWindow {

    private Activity mContext;

    private TextView tvDetails, tvAgree;

    private BanPactClickListener listener;

    private WebView webView;

    public BanPactPopWindow(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {

        View itemView = View.inflate(mContext, R.layout.layout_pop_ban_pact, null);
        tvDetails = itemView.findViewById(R.id.tv_details);
        tvAgree = itemView.findViewById(R.id.tv_agree);
        webView = itemView.findViewById(R.id.webview_pact);

        webView.loadUrl("https://www.app.example/appapi/page/detail?id=10");

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is ignored and the popup stays open.
                if (listener != null) {
                    listener.seeDetails();
                    dismiss();
                }
            }
        });
        setFocusable(true);
        setContentView(itemView);
        // Screen width minus 40dp, converted to pixels by DisplayUtil.
        setWidth(ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 40));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        // A transparent background drawable lets outside touches dismiss the popup without drawing
        // any visible fill.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The host window dims as soon as the popup is built, not when it is shown; only dismiss
        // sets it back to 1.
        setAlpha(0.7f);

    }

    private void setAlpha(float f) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = f;
        mContext.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Restores the window alpha before the popup itself is removed.
        setAlpha(1f);
        super.dismiss();
    }

    public void setBanPactListener(BanPactClickListener mListener) {
        this.listener = mListener;
    }


    public interface BanPactClickListener {
        void seeDetails();
    }
}
