/*
 * Bottom-sheet filter dialog that lets the user pick one of three gender options, one of three
 * call-type options and one of four price options, then hands the three picks back through a
 * callback. bindView looks up every row and label in the layout and attaches a click handler to
 * each clickable row. A click updates the matching string code field and calls a redraw method
 * that highlights the chosen option and greys the rest of its group. The codes persist across
 * clicks, and only the confirm button passes them to the registered ClickListenerInterface, so
 * setClicklistener must be called before the user can confirm.
 */
package com.kj.beautypart.witget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseBottomDialog;

public class BottomScreenDialog extends BaseBottomDialog {
    /**
     * Receiver of the confirm event; the tvSure case calls it directly, so it has to be set before
     * the dialog is confirmed.
     */
    private ClickListenerInterface clickListenerInterface;
    /**
     * Clickable rows: the three "All" rows reset their group to code 0, and the others each pick
     * one specific option.
     */
    private LinearLayout llSexAll,llTypeAll,llPriceAll,llBoy,llGirl,llVideo,llAudio,llPrice1,llPrice2,llPrice3;
    /**
     * The icons and labels here and on the next lines are only repainted by setSexView,
     * setCallTypeView and setPriceView; ivClose is the one view that dismisses.
     */
    private ImageView ivClose,ivSexAll,ivSexMan,ivSexWoman;
    private TextView tvSure,tvSexAll,tvSexMan,tvSexWoman,tvCallTypeAll,tvCallTypeVideo,tvCallTypeAudio;
    private TextView tvPriceAll,tvPriceOne,tvPriceTwo,tvPriceThree;
    /**
     * Gender code: "0" for llSexAll, "1" for llBoy, "2" for llGirl; starting at "0" means a
     * confirm with no taps reports ("0", "0", "0").
     */
    private String sex = "0";
    /**
     * Call-type code: "0" for llTypeAll, "1" for llVideo, "2" for llAudio.
     */
    private String type = "0";
    /**
     * Price code: "0" for llPriceAll, "1" to "3" for llPrice1 to llPrice3, equal to the position
     * passed to setPriceView.
     */
    private String price = "0";

    @Override
    public int getLayoutRes() {
        // Every id that bindView looks up must exist in this layout; a missing one leaves its
        // field null and the setOnClickListener calls below fail.
        return R.layout.bottom_popu_screen;
    }

    /**
     * The view fields are assigned only here, so the click handler and the three redraw methods
     * rely on this having run first.
     */
    @Override
    public void bindView(View v) {
        llSexAll = v.findViewById(R.id.llSexAll);
        ivClose = v.findViewById(R.id.ivClose);
        llBoy = v.findViewById(R.id.llBoy);
        llGirl = v.findViewById(R.id.llGirl);
        llTypeAll = v.findViewById(R.id.llTypeAll);
        llVideo = v.findViewById(R.id.llVideo);
        llAudio = v.findViewById(R.id.llAudio);
        llPriceAll = v.findViewById(R.id.llPriceAll);
        llPrice1 = v.findViewById(R.id.llPrice1);
        llPrice2 = v.findViewById(R.id.llPrice2);
        llPrice3 = v.findViewById(R.id.llPrice3);
        tvSure = v.findViewById(R.id.tvSure);
        ivSexAll = v.findViewById(R.id.iv_sex_all);
        ivSexMan = v.findViewById(R.id.iv_sex_man);
        ivSexWoman = v.findViewById(R.id.iv_sex_woman);
        tvSexAll = v.findViewById(R.id.tv_sex_all);
        tvSexMan = v.findViewById(R.id.tv_sex_man);
        tvSexWoman = v.findViewById(R.id.tv_sex_woman);
        tvCallTypeAll = v.findViewById(R.id.tv_call_type_all);
        tvCallTypeVideo = v.findViewById(R.id.tv_call_type_video);
        tvCallTypeAudio = v.findViewById(R.id.tv_call_type_audio);
        tvPriceAll = v.findViewById(R.id.tv_price_all);
        tvPriceOne = v.findViewById(R.id.tv_price_one);
        tvPriceTwo = v.findViewById(R.id.tv_price_two);
        tvPriceThree = v.findViewById(R.id.tv_price_three);

        // Each view gets its own clickListener instance; the handler keeps no state and reads only
        // the outer fields, so one shared instance would behave the same.
        tvSure.setOnClickListener(new clickListener());
        llPriceAll.setOnClickListener(new clickListener());
        llPrice1.setOnClickListener(new clickListener());
        llPrice2.setOnClickListener(new clickListener());
        llPrice3.setOnClickListener(new clickListener());
        llAudio.setOnClickListener(new clickListener());
        llVideo.setOnClickListener(new clickListener());
        llTypeAll.setOnClickListener(new clickListener());
        llGirl.setOnClickListener(new clickListener());
        llBoy.setOnClickListener(new clickListener());
        ivClose.setOnClickListener(new clickListener());
        llSexAll.setOnClickListener(new clickListener());
    }

    /**
     * 接口回调
     *
     */
    public interface ClickListenerInterface{
        /**
         * Receives the current codes as strings, e.g. ("2", "1", "3") after tapping llGirl,
         * llVideo and llPrice3.
         */
        void sure(String sexS,String typeS,String priceS);
    }
    /**
     * 设置接口对象
     *
     * @param clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        // Replaces any earlier listener; only the most recently set one receives sure.
        this.clickListenerInterface=clickListenerInterface;
    }

    /**
     * Routes a click by view id: group rows change one code and repaint that group, ivClose
     * dismisses, and tvSure reports the codes.
     */
    private class clickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.llSexAll:
                    // Each selection case first compares the current code, so tapping an option
                    // that is already selected neither changes state nor repaints.
                    if(!sex.equals("0")){
                        // This case repaints before assigning while the others assign first; the
                        // order does not matter because setSexView reads only its argument, not
                        // the field.
                        setSexView(0);
                        sex="0";
                    }
                    break;
                case R.id.llTypeAll:
                    if(!type.equals("0")){
                        type = "0";
                        setCallTypeView(0);
                    }
                    break;
                case R.id.llPriceAll:
                    if(!price.equals("0")){
                        price = "0";
                        setPriceView(0);
                    }
                    break;
                // Code "1" pairs with setSexView(1), which highlights the man icon and label.
                case R.id.llBoy:
                    if(!sex.equals("1")){
                        sex="1";
                        setSexView(1);
                    }
                    break;
                // Code "2" pairs with setSexView(2), which highlights the woman icon and label.
                case R.id.llGirl:
                    if(!sex.equals("2")){
                        sex="2";
                        setSexView(2);
                    }
                    break;
                // Video and audio map to codes "1" and "2" and to the same positions in
                // setCallTypeView.
                case R.id.llVideo:
                    if(!type.equals("1")){
                        type = "1";
                        setCallTypeView(1);
                    }
                    break;
                case R.id.llAudio:
                    if(!type.equals("2")){
                        type = "2";
                        setCallTypeView(2);
                    }
                    break;
                // The price rows map directly: llPrice1, llPrice2 and llPrice3 store "1", "2" and
                // "3" and highlight tvPriceOne, tvPriceTwo and tvPriceThree.
                case R.id.llPrice1:
                    if(!price.equals("1")){
                        price = "1";
                        setPriceView(1);
                    }
                    break;
                case R.id.llPrice2:
                    if(!price.equals("2")){
                        price = "2";
                        setPriceView(2);
                    }
                    break;
                case R.id.llPrice3:
                    if(!price.equals("3")){
                        price = "3";
                        setPriceView(3);
                    }
                    break;
                // Closes without calling the listener, so the picks are not reported; the code
                // fields keep their values in this instance.
                case R.id.ivClose:
                    BottomScreenDialog.this.dismiss();
                    break;
                // Reports the codes but does not dismiss; closing after a confirm is left to the
                // listener.
                case R.id.tvSure:
                    clickListenerInterface.sure(sex,type,price);
                    break;
            }
        }
    }

    /**
     * Positions 0, 1 and 2 highlight the all, man and woman options: the chosen icon gets its
     * coloured image and its label purple_light, the other two get grey images and gray3 text; any
     * other position changes nothing.
     */
    private void setSexView(int position){
        switch (position){
            case 0:
                ivSexAll.setImageResource(R.mipmap.icon_sex);
                ivSexMan.setImageResource(R.mipmap.icon_sex_boy_gray);
                ivSexWoman.setImageResource(R.mipmap.icon_sex_girl_gray);
                tvSexAll.setTextColor(getContext().getResources().getColor(R.color.purple_light));
                tvSexWoman.setTextColor(getContext().getResources().getColor(R.color.gray3));
                tvSexMan.setTextColor(getContext().getResources().getColor(R.color.gray3));
                break;
            case 1:
                ivSexAll.setImageResource(R.mipmap.icon_sex_gray);
                ivSexMan.setImageResource(R.mipmap.icon_sex_boy_purple);
                ivSexWoman.setImageResource(R.mipmap.icon_sex_girl_gray);
                tvSexAll.setTextColor(getContext().getResources().getColor(R.color.gray3));
                tvSexWoman.setTextColor(getContext().getResources().getColor(R.color.gray3));
                tvSexMan.setTextColor(getContext().getResources().getColor(R.color.purple_light));
                break;
            case 2:
                ivSexAll.setImageResource(R.mipmap.icon_sex_gray);
                ivSexMan.setImageResource(R.mipmap.icon_sex_boy_gray);
                ivSexWoman.setImageResource(R.mipmap.icon_sex_girl_purple);
                tvSexAll.setTextColor(getContext().getResources().getColor(R.color.gray3));
                tvSexWoman.setTextColor(getContext().getResources().getColor(R.color.purple_light));
                tvSexMan.setTextColor(getContext().getResources().getColor(R.color.gray3));
                break;
        }
    }


    /**
     * Same scheme drawn with backgrounds: the chosen label gets change_purple_bg_20 and white
     * text, the others gray_bg_21 and color_b8b8b8; positions 0, 1 and 2 are all, video and audio.
     */
    private void setCallTypeView(int position){
        switch (position){
            case 0:
                tvCallTypeAll.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvCallTypeVideo.setBackgroundResource(R.drawable.gray_bg_21);
                tvCallTypeAudio.setBackgroundResource(R.drawable.gray_bg_21);
                tvCallTypeAll.setTextColor(getContext().getResources().getColor(R.color.white));
                tvCallTypeVideo.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvCallTypeAudio.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                break;
            case 1:
                tvCallTypeAll.setBackgroundResource(R.drawable.gray_bg_21);
                tvCallTypeVideo.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvCallTypeAudio.setBackgroundResource(R.drawable.gray_bg_21);
                tvCallTypeAll.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvCallTypeVideo.setTextColor(getContext().getResources().getColor(R.color.white));
                tvCallTypeAudio.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                break;
            case 2:
                tvCallTypeAll.setBackgroundResource(R.drawable.gray_bg_21);
                tvCallTypeVideo.setBackgroundResource(R.drawable.gray_bg_21);
                tvCallTypeAudio.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvCallTypeAll.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvCallTypeVideo.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvCallTypeAudio.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
        }
    }


    /**
     * Same scheme as setCallTypeView across four labels, with position 0 for all and 1 to 3 for
     * the three price tiers; other positions change nothing.
     */
    private void setPriceView(int position){
        switch (position){
            case 0:
                tvPriceAll.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvPriceOne.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceTwo.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceThree.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceAll.setTextColor(getContext().getResources().getColor(R.color.white));
                tvPriceOne.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceTwo.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceThree.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                break;
            case 1:
                tvPriceAll.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceOne.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvPriceTwo.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceThree.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceAll.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceOne.setTextColor(getContext().getResources().getColor(R.color.white));
                tvPriceTwo.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceThree.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                break;
            case 2:
                tvPriceAll.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceOne.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceTwo.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvPriceThree.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceAll.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceOne.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceTwo.setTextColor(getContext().getResources().getColor(R.color.white));
                tvPriceThree.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                break;
            case 3:
                tvPriceAll.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceOne.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceTwo.setBackgroundResource(R.drawable.gray_bg_21);
                tvPriceThree.setBackgroundResource(R.drawable.change_purple_bg_20);
                tvPriceAll.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceOne.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceTwo.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                tvPriceThree.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
        }
    }

}
