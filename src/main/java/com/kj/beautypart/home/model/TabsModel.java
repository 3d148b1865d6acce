/*
 * One tab's title and selected state; title is set only by the constructor, while selected can
 * change later through setSelected.
 */
package com.kj.beautypart.home.model;

public class TabsModel {
    private String title;
    private boolean selected;

    public TabsModel(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
