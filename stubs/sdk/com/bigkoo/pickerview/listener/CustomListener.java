// Stand-in for Android-PickerView's hook that receives the inflated custom layout (the library is not served here).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
