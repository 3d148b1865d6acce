/*
 * Hosts the dynamic feed screen: a fixed tab bar over a view pager, plus a publish button. The
 * layout is inflated once and kept. initView links the tab bar to the pager through a mediator
 * that takes the page adapter, then gives both adapters the same one-entry title list, so there is
 * one tab whose page is DynamicItemNearFragment. Tapping publish checks stored user fields before
 * it opens the release screen, shows a pending-review toast, or opens an authentication prompt.
 */
package com.kj.beautypart.dynamic.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cy.tablayoutniubility.FragPageAdapterVpNoScroll;
import com.cy.tablayoutniubility.TabAdapterNoScroll;
import com.cy.tablayoutniubility.TabLayoutNoScroll;
import com.cy.tablayoutniubility.TabMediatorVpNoScroll;
import com.cy.tablayoutniubility.TabNoScrollViewHolder;
import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.common.UserData;
import com.kj.beautypart.dynamic.activity.DynamicreleaseActivity;
import com.kj.beautypart.my.activity.AutoDyneActivity;
import com.kj.beautypart.pop.RemindWindow;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseVPFragment implements View.OnClickListener {
    private ImageView ivDynamicRelease;
    private View view;
    private Context context;
    private TabLayoutNoScroll top_bar;
    private ViewPager viewpager;

    /**
     * Stores info in the arguments under the key "string". Nothing in this class reads it back.
     */
    public static DynamicFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("string", info);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only while the field is null, so later onCreateView calls return
        // the same layout with its tabs and listeners already set, and initView runs once per
        // instance.
        if (view == null) {
            view = inflater.inflate(R.layout.dynamic_fragment, container, false);
            // The host activity is kept as context for the click handlers, which start activities
            // and show toasts after onCreateView has returned.
            context = getActivity();
            initView();
        }
        return view;
    }

    public void initView() {
        ivDynamicRelease = view.findViewById(R.id.ivDynamicRelease);
        top_bar = view.findViewById(R.id.top_bar);
        viewpager = view.findViewById(R.id.viewpager);
        ivDynamicRelease.setOnClickListener(this);
        // Pages are created through getChildFragmentManager, so they are child fragments owned by
        // this fragment rather than by the activity.
        FragPageAdapterVpNoScroll<String> fragAdapter = new FragPageAdapterVpNoScroll<String>(getChildFragmentManager(), 7) {

            /**
             * Only the first tab has a page.
             */
            @Override
            public Fragment createFragment(String data, int position) {
                // Only position 0 yields a page, and every other position returns null. This
                // matches the single title added to the list at the end of initView.
                switch (position) {
                    case 0:
                        return DynamicItemNearFragment.newInstance("附近");
                }
                return null;
            }

            @Override
            public int getTabLayoutID(int i, String data) {
                return R.layout.tab_item;
            }

            /**
             * Checked tab gets the darker color and fake bold text.
             */
            @Override
            public void bindDataToTab(TabNoScrollViewHolder holder, int i, String data, boolean isChecked) {
                TextView view= holder.getView(R.id.tv);
                if(isChecked){
                    view.setTextColor(getResources().getColor(R.color.gray3));
                    view.setTextSize(15);
                    // Only the fake bold flag is changed. The text size is 15 whether or
                    // not the tab is checked.
                    view.getPaint().setFakeBoldText(true);
                }else{
                    view.setTextColor(getResources().getColor(R.color.gray9));
                    view.setTextSize(15);
                    view.getPaint().setFakeBoldText(false);
                }
                view.setText(data);
            }
        };
        // The mediator ties top_bar to viewpager and takes fragAdapter. setAdapter returns the tab
        // adapter, which must receive the same title list.
        TabAdapterNoScroll tabAdapter = new TabMediatorVpNoScroll<String>(top_bar, viewpager).setAdapter(fragAdapter);
        List<String> list = new ArrayList<>();  //显示的Tab列表
        list.add("附近");
        // Both adapters get the same list, so tab i lines up with page i. A title added here
        // without a matching case in createFragment would get a null page.
        fragAdapter.add(list);
        tabAdapter.add(list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDynamicRelease:
                // A user whose sex is "1" must be authenticated: isauth "2" opens the release
                // screen, "1" shows the pending-review toast, and any other value opens the
                // authentication prompt. Any other sex value opens the release screen directly.
                if(UserData.create().get("sex").equals("1")){
                    if(UserData.create().get("isauth").equals("2")){
                        DynamicreleaseActivity.actionStart(context);
                    }else if(UserData.create().get("isauth").equals("1")){
                        Toast.makeText(context,"自拍认证中，请等待审核通过后进行发布",Toast.LENGTH_SHORT).show();
                    }else{
                        popGoAuthPopWindow();
                    }
                }else{
                    DynamicreleaseActivity.actionStart(context);
                }
                break;
        }
    }


    private void popGoAuthPopWindow() {
        // Builds the prompt with a title, a message, a confirm label and an empty last text. Only
        // its confirm callback is handled, and it opens AutoDyneActivity.
        RemindWindow mRemindWindow = new RemindWindow(getActivity(), "温馨提示", "请先进行认证", "前往", "");
        mRemindWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        // Shown centred over the activity's decor view, so getActivity must be non-null when
        // publish is tapped.
        mRemindWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mRemindWindow.setRemindPopListener(new RemindWindow.RemindPopListener() {
            @Override
            public void clickConfirm() {
                AutoDyneActivity.actionStart(context);
            }
        });
    }
}
