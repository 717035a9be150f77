/*
 * Holds one lesson row for list display: its names, id, released value and favorite flag, plus the
 * icon resource chosen from that flag.
 */
package com.app.viet.Data;

import com.app.viet.bcen.R;

public class category12 {
    public String Category1;
    public String Category2;
    public int Category2ID;
    public String Category2Name;
    public String Favorite;
    public String Released;
    private int FavoriteImageID;

    public category12(String pCategory1,String pCategory2,int pCategory2ID,String pCat2Name,String pFavorite,String pReleased)
    {
        this.Category1 = pCategory1;
        this.Category2 = pCategory2;
        this.Category2ID = pCategory2ID;
        this.Category2Name = pCat2Name;
        this.Favorite = pFavorite;
        this.Released = pReleased;

        // The icon is fixed at construction: "1" in any case picks favorite and anything else
        // picks infavorite. A null flag throws here, and later edits to Favorite leave the icon
        // unchanged.
        if (Favorite.equalsIgnoreCase("1"))
        {
            this.FavoriteImageID = R.drawable.favorite;
        }
        else
        {
            this.FavoriteImageID = R.drawable.infavorite;
        }
    }

    public int getFavoriteImageID()
    {
        return this.FavoriteImageID;
    }
}
