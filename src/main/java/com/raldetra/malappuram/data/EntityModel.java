/*
 * Carries one row of the entities table: a property and its value for the menu in menu_id, plus a
 * tail. MySQLiteHelper.insertEntities writes each of these to the column of the same name.
 */
package com.raldetra.malappuram.data;

public class EntityModel {
    private int id;
    private int menu_id;
    private String property;
    private String value;
    private String tail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }
}
