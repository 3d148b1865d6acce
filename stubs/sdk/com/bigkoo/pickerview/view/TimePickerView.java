// Stand-in for Android-PickerView's time picker (the library is not served here): holds the
// chosen date (the builder's date, or now; setDate changes it) and hands it to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, int layoutRes,
                          CustomListener customListener, boolean outSideCancelable) {
        super(context, layoutRes, customListener, outSideCancelable, null, null);
        this.listener = listener;
        setDate(date == null ? Calendar.getInstance() : date);
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), content);
        }
    }
}
