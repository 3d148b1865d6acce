/*
 * Bottom gift picker that splits a gift list into ViewPager pages of grids, eight gifts per page,
 * and floats a card over the tapped cell to show the chosen gift. Tapping a cell refreshes every
 * page's adapter, stores that gift as the current selection and moves the card onto the cell. The
 * send button passes the selection to OnButtonClickListener. Any change in page scroll state hides
 * the card but keeps the selection. The host window is dimmed to 0.7 both at construction and in
 * showAtLocation, and dismiss restores full opacity.
 */
package com.kj.beautypart.pop;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.kj.beautypart.R;
import com.kj.beautypart.chat.adapter.GiftGridViewAdapter;
import com.kj.beautypart.chat.adapter.GiftViewPagerAdapter;
import com.kj.beautypart.chat.model.GiftListBean;
import com.kj.beautypart.util.DisplayUtil;
import com.kj.beautypart.util.GlideUtils;
import com.kj.beautypart.witget.ActiveLiveGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftListPopupWindow extends PopupWindow {
    private AppCompatActivity mContext;
    private LayoutInflater mInflater;
    private List<View> mPagerList;
    private List<GiftListBean.ListBean> mGiftCategoryInfoBeanList;
    private GiftViewPagerAdapter viewPagerAdapter;//礼品标签的适配器
    //总的页数
    private int pageCount;
    //每一页显示的个数
    private int pageSize = 8;
    //当前显示的是第几页
    private int curIndex = 0;
    View mView;
    ViewPager vpContent;
    /**
     * One adapter per page, kept so that a tap on any page can refresh all of them.
     */
    private GiftGridViewAdapter[] arr;
    /**
     * 送礼物默认选中的gift
     * model
     */
    private GiftListBean.ListBean mCurrentSelectModel = null;
    private String balance;
    OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener mOnButtonClickListener) {
        this.mOnButtonClickListener = mOnButtonClickListener;
    }

    /**
     * giftCategoryInfoBeanList must be non-null, because its size is read while the pages are
     * built.
     */
    public GiftListPopupWindow(AppCompatActivity context, String balance, List<GiftListBean.ListBean> giftCategoryInfoBeanList) {
        super(context);
        this.mContext = context;
        this.mGiftCategoryInfoBeanList = giftCategoryInfoBeanList;
        this.balance = balance;
        init();
    }

    ConstraintLayout clSelectGift;
    TextView tvSelectGiftName;
    TextView tvSelectGiftSend;
    TextView tvSelectGiftPrice;
    ImageView ivSelectGiftImage;

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_select_gift, null);
        vpContent = view.findViewById(R.id.vp_content);
        clSelectGift = view.findViewById(R.id.cl_gift);
        tvSelectGiftPrice = view.findViewById(R.id.tv_gift_price);
        tvSelectGiftName = view.findViewById(R.id.tv_gift_name);
        tvSelectGiftSend = view.findViewById(R.id.tv_send);
        ivSelectGiftImage = view.findViewById(R.id.iv_gift);
        tvSelectGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while no gift has been tapped; the listener is optional.
                if (mCurrentSelectModel == null) {
                } else {
                    //赠送礼物
                    if (mOnButtonClickListener != null)
                        mOnButtonClickListener.OnClickSendGift(mCurrentSelectModel);
                }

            }
        });


        setGiftData();
        setFocusable(true);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 300dp; the width matches the parent.
        setHeight(DisplayUtil.dp2px(view.getContext(), 300));
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAlpha(0.7f);

    }

    private void setGiftData() {
        // Each rebuild clears the selection, so send is inert until the next tap.
        mCurrentSelectModel = null;
        mInflater = LayoutInflater.from(mContext);
        //总的页数向上取整
        pageCount = (int) Math.ceil(mGiftCategoryInfoBeanList.size() * 1.0 / pageSize);
        arr = new GiftGridViewAdapter[pageCount];

        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {

            //每个页面都是inflate一个布局
            RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.vp_gridview, vpContent, false);
            ActiveLiveGridView gridView = layout.findViewById(R.id.gv_gift);
            // Each adapter receives the whole list together with its page index i.
            GiftGridViewAdapter adapter = new GiftGridViewAdapter(mContext, mGiftCategoryInfoBeanList, i);
            gridView.setAdapter(adapter);
            arr[i] = adapter;
            //每一个GridView作为一个View对象添加到ViewPager集合中
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Refreshing every page's adapter, not only the tapped one, lets a highlight
                    // on another page be redrawn.
                    for (int i = 0; i < arr.length; i++) {
                        arr[i].notifyDataSetChanged();
                    }
                    // id is used as an index into the whole list, so the page adapter's item id
                    // must be the gift's absolute position; with eight per page, the third cell on
                    // the second page needs id 10.
                    mCurrentSelectModel = mGiftCategoryInfoBeanList.get((int) id);
                    setSelectGiftView(view);
                    viewPagerAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(layout);
        }

        viewPagerAdapter = new GiftViewPagerAdapter(mPagerList, mContext);
        //设置ViewPage的适配器
        vpContent.setAdapter(viewPagerAdapter);

        //添加页面改变监听器
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Any state, whether dragging, settling or idle, hides the card, because its
                // position belongs to a cell on the previous page.
                clSelectGift.setVisibility(View.GONE);
            }
        });
        if (pageCount == 0) {
        }
    }

    private void setSelectGiftView( View view) {
        clSelectGift.setVisibility(View.VISIBLE);
        tvSelectGiftName.setText(mCurrentSelectModel.getName());
        tvSelectGiftPrice.setText(mCurrentSelectModel.getNeedcoin());
        GlideUtils.loadImage(mContext, mCurrentSelectModel.getThumb(), ivSelectGiftImage);
        int left = view.getLeft();
        int top = view.getTop();
        int width = view.getWidth();
        int height = view.getHeight();

        // The cast requires the card's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clSelectGift.getLayoutParams();
        // Centers a 105dp-wide card over the cell, for example with 2px per dp, a cell at left 200
        // and 150 wide gives 200 - (210 - 150) / 2 = 170.
        layoutParams.leftMargin = left-(DisplayUtil.dp2px(mContext,105)-width)/2;
        // Centers a 160dp-tall card on the cell and then moves it down 50dp, for example with 2px
        // per dp, top 0 and height 200 give 0 - (320 - 200) / 2 + 100 = 40; getLeft and getTop are
        // relative to the grid, so the card's parent must share the grid's origin.
        layoutParams.topMargin = top -(DisplayUtil.dp2px(mContext,160)-height)/2+DisplayUtil.dp2px(mContext,50);
        clSelectGift.setLayoutParams(layoutParams);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims again on every show, because a previous dismiss set the alpha back to 1.
        if (mContext != null
        ) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    private void setAlpha(float f) {
        if (mContext != null
        ) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = f;
            mContext.getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        // Restores the window alpha after the popup closes, whether it was closed by an outside
        // touch or from code.
        super.dismiss();
        setAlpha(1f);
    }

    /**
     * 送礼物按钮的点击事件
     */
    public interface OnButtonClickListener {
        void OnClickSendGift(GiftListBean.ListBean model);
    }

}
