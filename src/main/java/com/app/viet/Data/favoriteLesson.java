/*
 * Holds a lesson id and whether its flag string is exactly "1".
 */
package com.app.viet.Data;

public class favoriteLesson {
    public int ID;
    public boolean Favorite;

    public favoriteLesson(int pID,String pFavorite)
    {
        this.ID = pID;
        this.Favorite = pFavorite.equals("1");
    }
}
