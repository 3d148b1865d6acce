/*
 * Builds and shows a two-level region picker from a nested CitysBean tree and reports the chosen
 * pair of names through a callback. The constructor flattens the tree into parallel lists,
 * configures the picker and shows it at once. The select and dismiss handlers both read those
 * lists and forward to the callback, so the callback has to be set before the user acts.
 */
package com.kj.beautypart.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.kj.beautypart.R;
import com.kj.beautypart.home.model.CitysBean;

import java.util.ArrayList;
import java.util.List;

public class CitySelectUtils {

    /**
     * The three lists are parallel by index: options1Items.get(i) is a top-level name, and
     * options2Items.get(i) lists that entry's children in the same order, so a pair of picker
     * indices maps straight back to names.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Context context;
    private CitysBean citysBean;
    private CityCallBack cityCallBack;

    /**
     * Each top-level entry gets exactly one child list, even an empty one, which keeps
     * options2Items aligned with options1Items.
     */
    public CitySelectUtils(Context context, CitysBean citysBean) {
        this.context = context;
        this.citysBean = citysBean;

        for (int i = 0; i < citysBean.getCity().size(); i++) {
            options1Items.add(citysBean.getCity().get(i).getAddress());

            ArrayList<String> sencondBeans = new ArrayList<>();

            for (int j = 0; j < citysBean.getCity().get(i).getCity().size(); j++) {
                sencondBeans.add(citysBean.getCity().get(i).getCity().get(j).getAddress());
                Log.d("信息1", citysBean.getCity().get(i).getCity().get(j).getAddress());

                ArrayList<String> threeBeans =new ArrayList<>();
                for (int k=0;k<citysBean.getCity().get(i).getCity().get(j).getCity().size();k++){
                    threeBeans.add(citysBean.getCity().get(i).getCity().get(j).getCity().get(k).getAddress());
                }
            }
            options2Items.add(sencondBeans);
        }

        // The builder receives onOptionsSelectListener; because field initializers run before the
        // constructor body, the field is already non-null here.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, onOptionsSelectListener
        ).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(15).setTitleSize(15).setSubmitColor(Color.parseColor("#FF333333")).setCancelColor(Color.parseColor("#ff333333"))
                .setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).isCenterLabel(false)
                .setContentTextSize(16).setLabels("", "", "")
                .setOutSideCancelable(true).setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setTextColorCenter(context.getResources().getColor(R.color.gray3))
                .isDialog(false)
                .setLineSpacingMultiplier((float) 2.8)
                .isRestoreItem(true)
                .build();

        // Only two levels are passed, so the picker shows two columns and the third index given to
        // the listeners is not used.
        pickerView.setPicker(options1Items, options2Items);
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // With no callback set, this call throws when the picker closes.
                cityCallBack.cancle();
            }
        });
        pickerView.show();
    }

    /**
     * Maps the two selected indices back to names; for example, indices (2, 0) yield
     * options1Items.get(2) and the first child of that entry.
     */
    private OnOptionsSelectListener onOptionsSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String opt1 = options1Items.get(options1);
            String opt2 = options2Items.get(options1).get(option2);
            cityCallBack.city(opt1,opt2);
        }
    };

    /**
     * Must be called right after construction, before the already-shown picker is confirmed or
     * dismissed.
     */
    public void setCityCallBack(CityCallBack cityCallBack) {
        this.cityCallBack = cityCallBack;
    }

    public interface CityCallBack {
        void city(String city1, String city2);
        void cancle();
    }

}
