/*
 * Keeps the app's content in a local SQLite file with four tables: menus, dashboard, entities and
 * messages. Callers must call open before any other method, since the db field stays null until
 * then. The insert methods add one row per model with no key, so inserting the same list twice
 * stores every row twice. cleartables empties the three content tables, and messages are cleared
 * only by clearMessages. Reads return lists, except getEntityContents, which returns an open
 * cursor that the caller closes.
 */
package com.raldetra.malappuram.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldetra.malappuram.model.DashboardModel;
import com.raldetra.malappuram.model.MenuModel;
import com.raldetra.malappuram.model.MessageModel;

import java.util.ArrayList;

public class MySQLiteHelper extends SQLiteOpenHelper {
    SQLiteDatabase db;

    public MySQLiteHelper(Context context) {
        super(context, "malappuram.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a key, so duplicate ids are kept as separate rows.
        db.execSQL("CREATE TABLE menus (id INTEGER, parentid INTEGER, text TEXT, target TEXT, sortorder INTEGER)");
        db.execSQL("CREATE TABLE dashboard (id INTEGER, text TEXT, target TEXT, sortorder INTEGER, icon TEXT)");
        db.execSQL("CREATE TABLE entities (id INTEGER, menu_id INTEGER, property TEXT, value TEXT, tail TEXT)");
        db.execSQL("CREATE TABLE messages (id INTEGER, heading TEXT, description TEXT, date TEXT, image TEXT, thumbnail TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // Every later call uses this field; on the first use of the file, getWritableDatabase
        // creates the tables through onCreate.
        db = getWritableDatabase();
    }

    public void cleartables() {
        db.delete("menus", null, null);
        db.delete("dashboard", null, null);
        db.delete("entities", null, null);
    }

    public void insertMenus(ArrayList<MenuModel> menus) {
        for (MenuModel m : menus) {
            ContentValues values = new ContentValues();
            values.put("id", m.getId());
            values.put("parentid", m.getParent_id());
            values.put("text", m.getText());
            values.put("target", m.getTarget());
            values.put("sortorder", m.getSort_order());
            db.insert("menus", null, values);
        }
    }

    public void insertDashboard(ArrayList<DashboardModel> items) {
        for (DashboardModel d : items) {
            ContentValues values = new ContentValues();
            values.put("id", d.getId());
            values.put("text", d.getText());
            values.put("target", d.getTarget());
            values.put("sortorder", d.getSort_order());
            values.put("icon", d.getIcon());
            db.insert("dashboard", null, values);
        }
    }

    public void insertEntities(ArrayList<EntityModel> entities) {
        for (EntityModel e : entities) {
            ContentValues values = new ContentValues();
            values.put("id", e.getId());
            values.put("menu_id", e.getMenu_id());
            values.put("property", e.getProperty());
            values.put("value", e.getValue());
            values.put("tail", e.getTail());
            db.insert("entities", null, values);
        }
    }

    /** The menus under one parent, in their sort order. */
    public ArrayList<MenuModel> getMenus(int parentId) {
        ArrayList<MenuModel> menus = new ArrayList<MenuModel>();
        // parentId is bound as a string, so 0 becomes "0". Columns are read by their position in
        // this projection: id is 0, text 1 and target 2.
        Cursor c = db.query("menus", new String[]{"id", "text", "target"}, "parentid = ?",
                new String[]{"" + parentId}, null, null, "sortorder");
        // Only id, text and target are set, so parent_id and sort_order of the returned models
        // stay 0.
        while (c.moveToNext()) {
            MenuModel m = new MenuModel(c.getString(1));
            m.setId(c.getInt(0));
            m.setTarget(c.getString(2));
            menus.add(m);
        }
        c.close();
        return menus;
    }

    /** Property and value of each entity of one menu. */
    public Cursor getEntityContents(int menuId) {
        // Ordered by id, so both EntityUtils passes and getText see the rows in the same order.
        return db.query("entities", new String[]{"property", "value"}, "menu_id = ?",
                new String[]{"" + menuId}, null, null, "id");
    }

    /** The value stored for a link or page menu. */
    public String getText(int menuId) {
        Cursor c = getEntityContents(menuId);
        // Takes the value column of the lowest-id entity; a menu with no entities gives null.
        String text = c.moveToFirst() ? c.getString(1) : null;
        c.close();
        return text;
    }

    public void clearMessages() {
        db.delete("messages", null, null);
    }

    public void insertMessages(ArrayList<MessageModel> messages) {
        for (MessageModel m : messages) {
            ContentValues values = new ContentValues();
            values.put("id", m.getId());
            values.put("heading", m.getHeading());
            values.put("description", m.getDescription());
            values.put("date", m.getDate());
            values.put("image", m.getImage());
            values.put("thumbnail", m.getThumbnail());
            db.insert("messages", null, values);
        }
    }

    public ArrayList<MessageModel> getMessages() {
        ArrayList<MessageModel> messages = new ArrayList<MessageModel>();
        // A null projection returns the columns in table order (id, heading, description, date,
        // image, thumbnail), which matches the constructor's argument order.
        Cursor c = db.query("messages", null, null, null, null, null, "id");
        while (c.moveToNext()) {
            messages.add(new MessageModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        c.close();
        return messages;
    }
}
