/*
 * One detail row of a profile: head is the property, tail is its value, and number is true when
 * SpecialProfile saw the property "phone".
 */
package com.raldetra.malappuram.model;

public class SpecialProfileListModel {
    private String head;
    private String tail;
    private boolean number;

    public SpecialProfileListModel(String head, String tail, boolean number) {
        this.head = head;
        this.tail = tail;
        this.number = number;
    }

    public String getHead() {
        return head;
    }

    public String getTail() {
        return tail;
    }

    public boolean isNumber() {
        return number;
    }
}
