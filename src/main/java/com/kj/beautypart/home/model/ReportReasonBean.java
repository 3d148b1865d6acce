/*
 * Carries one text property, name, which is null until set.
 */
package com.kj.beautypart.home.model;

public class ReportReasonBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
