/*
 * Holds one selectable entry: id, name and colour strings, plus a check flag that starts false and
 * changes only through setCheck.
 */
package com.kj.beautypart.chat.model;

public class AppraiseTypeBean {
    private String id;
    private String name;
    /**
     * colour is stored as given; its format is not checked here.
     */
    private String colour;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
