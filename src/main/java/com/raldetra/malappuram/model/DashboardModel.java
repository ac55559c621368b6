/*
 * Carries one row of the dashboard table. MySQLiteHelper.insertDashboard writes its id, text,
 * target, sort order and icon to the matching columns, and no shown code reads the table back.
 */
package com.raldetra.malappuram.model;

public class DashboardModel {
    private int id;
    private int sort_order;
    private String text;
    private String target;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
