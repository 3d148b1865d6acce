// Stand-in for the Aliyun number-auth SDK's custom-view delegate (the SDK is served by no
// registry): PhoneNumberAuthHelper gives it the inflated layout through setRootView, which calls
// onViewCreated; findViewById looks inside that view.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
