// Stand-in for TabLayoutNiubility's non-scrolling tab bar (the library is not served here): a
// horizontal LinearLayout whose tabs (added by TabAdapterNoScroll) share the width equally.
package com.cy.tablayoutniubility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabLayoutNoScroll extends LinearLayout {
    public TabLayoutNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
