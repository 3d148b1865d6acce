// Stand-in for Android-PickerView's dismiss listener (the library is not served here); it gets the picker view.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
