/*
 * Holds background display settings through plain getters and setters: three availability flags
 * that start false and three colour strings that start empty.
 */
package com.raldetra.malappuram.data;

public class BackGroundModel {

    /**
     * Each flag stays false until its setter is called.
     */
    private boolean bgImageAvailsble=false;
    private boolean bgColorAvailable=false;
    private  boolean PostImageAvailsble = false;
    



    /**
     * The colours start as empty strings, so they are non-null until a setter stores something
     * else.
     */
    private String backGoundColor="";
    private String menuColor="";
    private String fontColor="";


    public boolean isPostImageAvailsble() {
        return PostImageAvailsble;
    }

    public void setPostImageAvailsble(boolean postImageAvailsble) {
        PostImageAvailsble = postImageAvailsble;
    }

    public boolean isBgImageAvailsble() {
        return bgImageAvailsble;
    }

    public void setBgImageAvailsble(boolean bgImageAvailsble) {
        this.bgImageAvailsble = bgImageAvailsble;
    }

    public boolean isBgColorAvailable() {
        return bgColorAvailable;
    }

    public void setBgColorAvailable(boolean bgColorAvailable) {
        this.bgColorAvailable = bgColorAvailable;
    }



    public String getBackGoundColor() {
        return backGoundColor;
    }

    public void setBackGoundColor(String backGoundColor) {
        this.backGoundColor = backGoundColor;
    }

    public String getMenuColor() {
        return menuColor;
    }

    public void setMenuColor(String menuColor) {
        this.menuColor = menuColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
