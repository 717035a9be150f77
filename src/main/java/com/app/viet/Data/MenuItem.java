/*
 * Holds one menu entry: its id, label text, description and the resource id of its icon.
 */
package com.app.viet.Data;

public class MenuItem {
    public String menuID;
    public String text;
    public String desc;
    public int iconResourceID;

    public MenuItem(String pMenuID, String pText, String pDesc, int pIconResourceID)
    {
        this.menuID = pMenuID;
        this.text = pText;
        this.desc = pDesc;
        this.iconResourceID = pIconResourceID;
    }
}
