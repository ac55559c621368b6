/*
 * Holds the menu rows last loaded by Menus.showMenus in a static field shared across screens.
 */
package com.raldetra.malappuram.model;

import java.util.ArrayList;

public class ActiveModels {
    public static ArrayList<MenuModel> menu_items = new ArrayList<MenuModel>();
}
