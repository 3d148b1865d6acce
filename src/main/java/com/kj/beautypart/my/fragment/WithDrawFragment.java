/*
 * Keeps a bind form and a withdraw form in one layout and shows one of them according to events
 * from WithDrawActivity. It remembers whether an account is bound and which one. When asked for
 * its input, it answers with a new event built from the form that matches the bound flag. It
 * subscribes once when its view is first built, catches up on events the activity posted earlier,
 * and unsubscribes when destroyed.
 */
package com.kj.beautypart.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.base.EventBusBean;
import com.kj.beautypart.my.activity.WithDrawActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Alipay form of WithDrawActivity. 9005 (no account) shows the bind form, 9008 (price = name,
 * msg = account) the bound account and the amount, 9011 the tips; on 9006 it answers 9007 with
 * price = account and msg = the amount, or the holder name when binding.
 */
public class WithDrawFragment extends BaseVPFragment {

    private View view;
    private LinearLayout llBind;
    private LinearLayout llWithdraw;
    private EditText etAccount;
    private EditText etName;
    private EditText etMoney;
    private TextView tvAccount;
    private TextView tvTips;
    /**
     * False until a 9008 event arrives and set back to false by 9005; it chooses which fields the
     * 9006 answer reads.
     */
    private boolean bound;
    /**
     * Empty until 9008 sets it. An answer built while bound sends this value, not anything typed
     * in the bind form.
     */
    private String account = "";

    public static WithDrawFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        WithDrawFragment fragment = new WithDrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_withdraw, container, false);
            llBind = view.findViewById(R.id.ll_bind);
            llWithdraw = view.findViewById(R.id.ll_withdraw);
            etAccount = view.findViewById(R.id.et_account);
            etName = view.findViewById(R.id.et_name);
            etMoney = view.findViewById(R.id.et_money);
            tvAccount = view.findViewById(R.id.tv_account);
            tvTips = view.findViewById(R.id.tv_tips);
            // Registering inside the view == null branch runs it once per instance, since EventBus
            // throws when the same subscriber registers twice; onDestroy undoes it. The cast on
            // the next line means this fragment only works inside WithDrawActivity.
            EventBus.getDefault().register(this);
            // The pager may build this page after the account and profit answers were posted.
            for (EventBusBean bean : ((WithDrawActivity) getActivity()).posted) changeData(bean);
        }
        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Runs on the main thread because it changes views; the catch-up loop also calls it directly
     * from onCreateView. Codes other than the four handled below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(EventBusBean bean) {
        switch (bean.getCode()) {
            case 9005:
                bound = false;
                llBind.setVisibility(View.VISIBLE);
                llWithdraw.setVisibility(View.GONE);
                break;
            case 9008:
                bound = true;
                account = bean.getMsg();
                // Example: price "N" and msg "acct" show as "N  acct", with two spaces between
                // them.
                tvAccount.setText(bean.getPrice() + "  " + account);
                llBind.setVisibility(View.GONE);
                llWithdraw.setVisibility(View.VISIBLE);
                break;
            case 9011:
                tvTips.setText(bean.getMsg());
                break;
            // Example: bound with account "acct" and 100 typed as the amount, the answer is code
            // 9007 with price "acct" and msg "100". When unbound it carries the typed account and
            // name instead. Empty boxes are sent as empty strings, with no check here.
            case 9006:
                EventBusBean answer = new EventBusBean();
                answer.setCode(9007);
                if (bound) {
                    answer.setPrice(account);
                    answer.setMsg(etMoney.getText().toString().trim());
                } else {
                    answer.setPrice(etAccount.getText().toString().trim());
                    answer.setMsg(etName.getText().toString().trim());
                }
                // Posted to the default bus for whoever handles 9007; this fragment receives it
                // too but falls through the switch, since 9007 has no case.
                EventBus.getDefault().post(answer);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView matches the once-per-instance
        // registration, because the cached view outlives view destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
