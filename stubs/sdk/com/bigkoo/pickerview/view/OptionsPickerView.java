// Stand-in for Android-PickerView's options picker (the library is not served here): holds the
// selected option indexes (the builder's setSelectOptions, restored by setPicker; changed with
// setSelectOptions) and hands them to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private final int[] initial;
    private final int[] selected = new int[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener,
                             OnOptionsSelectChangeListener changeListener, int[] initial, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable,
                             String submitText, String cancelText) {
        super(context, layoutRes, customListener, outSideCancelable, submitText, cancelText);
        this.listener = listener;
        this.changeListener = changeListener;
        this.initial = initial;
        setSelectOptions(initial);
    }

    /**
     * Both setPicker overloads ignore the item lists and only reset the selection to the builder's
     * indexes, unlike the library, which fills its wheels with the items.
     */
    public void setPicker(List<T> options1Items) {
        setSelectOptions(initial);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setSelectOptions(initial);
    }

    public void setSelectOptions(int... options) {
        for (int i = 0; i < 3; i++) {
            selected[i] = i < options.length ? options[i] : 0;
        }
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], content);
        }
    }
}
