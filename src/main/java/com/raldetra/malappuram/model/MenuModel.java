/*
 * Carries one menu row. The text is fixed by the constructor, since it has no setter, and
 * relation_to also has no setter, so it stays null. insertMenus writes id, parent, target and sort
 * order, but getMenus reads back only id, text and target.
 */
package com.raldetra.malappuram.model;

public class MenuModel {
    private int id;
    private int parent_id;
    private int sort_order;
    private String text;
    private String target;
    private String relation_to;

    public MenuModel(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRelation_to() {
        return relation_to;
    }
}
