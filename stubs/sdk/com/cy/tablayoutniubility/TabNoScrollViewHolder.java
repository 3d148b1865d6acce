// Stand-in for TabLayoutNiubility's tab view holder (the library is not served here): finds
// views inside one tab.
package com.cy.tablayoutniubility;

import android.view.View;

public class TabNoScrollViewHolder {
    private final View itemView;

    public TabNoScrollViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }
}
