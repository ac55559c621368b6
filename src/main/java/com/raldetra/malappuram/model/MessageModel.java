/*
 * Carries one stored message. Every field is set once by the constructor, whose argument order
 * matches the columns of the messages table; MySQLiteHelper.getMessages relies on this when it
 * reads by index.
 */
package com.raldetra.malappuram.model;

public class MessageModel {
    private int id;
    private String heading;
    private String description;
    private String date;
    private String image;
    private String thumbnail;

    public MessageModel(int id, String heading, String description, String date, String image, String thumbnail) {
        this.id = id;
        this.heading = heading;
        this.description = description;
        this.date = date;
        this.image = image;
        this.thumbnail = thumbnail;
    }

    public int getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
