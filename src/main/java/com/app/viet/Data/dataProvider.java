/*
 * Reads and updates lesson data in an existing SQLite database through SQLiteOpenHelper, turning
 * rows of the category and detail tables into the plain holder classes of this package. Every
 * query method gets a database from the helper, walks a Cursor row by row, then closes both the
 * cursor and the database before returning, so no cursor or connection outlives a call. bookmark
 * is the only writer; it changes the favorite flag that getFavorites, getListFavorites and the
 * other category queries read back.
 */
package com.app.viet.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class dataProvider extends SQLiteOpenHelper {
    public dataProvider(Context context, String DBName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DBName, factory, version);
    }

    /**
     * Creates no tables. With the empty onUpgrade, this means the category and detail tables must
     * already exist in the database named by DBName, and a version change leaves the schema
     * untouched.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Builds one count and highest-upd pair per lesson series from a single grouped query. A
     * series with no rows keeps count 0 and date "", and a group whose name matches none of the
     * ten literals below is ignored.
     */
    public lessionInfo getLessionInfo()
    {
        int sixMinuteEnglish_count = 0;
        String sixMinuteEnglish_date = "";
        int EnglishAtWork_count = 0;
        String EnglishAtWork_date = "";
        int ExpressEnglish_count = 0;
        String ExpressEnglish_date = "";
        int TalkingBusiness_count = 0;
        String TalkingBusiness_date = "";
        int TheEnglishWeSpeak_count = 0;
        String TheEnglishWeSpeak_date = "";
        int wordsinthenews_count = 0;
        String wordsinthenews_date = "";
        int NewsReport_count = 0;
        String NewsReport_date = "";
        int EnglishAtUniversity_count = 0;
        String EnglishAtUniversity_date = "";
        int LingoHack_count = 0;
        String LingoHack_date = "";
        int Drama_count = 0;
        String Drama_date = "";

        // Each result row is name, row count, highest upd. For example, three Drama rows with upd
        // 2, 5 and 4 give the row Drama, 3, 5, read back as count 3 and date "5".
        String query = "SELECT category1,IFNULL(Count(category1),0),MAX(upd) FROM category GROUP BY category1";
        SQLiteDatabase d = this.getReadableDatabase();
        Cursor cursor = d.rawQuery(query,null);
        while(cursor.moveToNext())
        {
            // Names are compared exactly and case-sensitively, so stored series names must match
            // these literals, including Lingohack with a lower-case h.
            if (cursor.getString(0).equals("6MinuteEnglish"))
            {
                sixMinuteEnglish_count = cursor.getInt(1);
                sixMinuteEnglish_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("EnglishAtWork"))
            {
                EnglishAtWork_count = cursor.getInt(1);
                EnglishAtWork_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("ExpressEnglish"))
            {
                ExpressEnglish_count = cursor.getInt(1);
                ExpressEnglish_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("TalkingBusiness"))
            {
                TalkingBusiness_count = cursor.getInt(1);
                TalkingBusiness_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("TheEnglishWeSpeak"))
            {
                TheEnglishWeSpeak_count = cursor.getInt(1);
                TheEnglishWeSpeak_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("wordsinthenews"))
            {
                wordsinthenews_count = cursor.getInt(1);
                wordsinthenews_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("NewsReport"))
            {
                NewsReport_count = cursor.getInt(1);
                NewsReport_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("EnglishAtUniversity"))
            {
                EnglishAtUniversity_count = cursor.getInt(1);
                EnglishAtUniversity_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("Lingohack"))
            {
                LingoHack_count = cursor.getInt(1);
                LingoHack_date = cursor.getString(2);
            }
            else if (cursor.getString(0).equals("Drama"))
            {
                Drama_count = cursor.getInt(1);
                Drama_date = cursor.getString(2);
            }
        }

        cursor.close();
        d.close();

        return new lessionInfo(sixMinuteEnglish_count,sixMinuteEnglish_date,EnglishAtWork_count,EnglishAtWork_date,
        ExpressEnglish_count,ExpressEnglish_date,
        TalkingBusiness_count,TalkingBusiness_date,
        TheEnglishWeSpeak_count,TheEnglishWeSpeak_date,
        wordsinthenews_count,wordsinthenews_date,
        NewsReport_count,NewsReport_date,
        EnglishAtUniversity_count,EnglishAtUniversity_date,
        LingoHack_count,LingoHack_date,
        Drama_count,Drama_date);
    }

    /**
     * Lists each distinct category2 value in ascending order, wrapped as a category1 whose id is 0
     * because the query selects no id column.
     */
    public ArrayList<category1> getCategories1() {
        String query = "SELECT DISTINCT category2 FROM category ORDER BY category2";
        SQLiteDatabase d = this.getReadableDatabase();
        ArrayList<category1> categories = new ArrayList<>();
        Cursor cursor = d.rawQuery(query, null);
        while (cursor.moveToNext()) {
            categories.add(new category1(0, cursor.getString(0)));
        }
        cursor.close();
        d.close();
        return categories;
    }

    /**
     * Lessons whose category1 column matches the value; newest upd first, then newest
     * releaseddate.
     */
    public ArrayList<category12> getCategories2(String pCategory1) {
        // Constants put an empty string in the holder's Category1 while the category1 column lands
        // in Category2. The lesson value is passed as a bound argument.
        String query = "SELECT '' AS category1,category1 AS category2,id, title, favorite,released FROM category Where category1=? ORDER BY upd DESC,releaseddate DESC";
        SQLiteDatabase d = this.getReadableDatabase();
        ArrayList<category12> lessons = new ArrayList<>();
        Cursor cursor = d.rawQuery(query, new String[] { pCategory1 });
        while (cursor.moveToNext()) {
            lessons.add(new category12(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        d.close();
        return lessons;
    }

    /**
     * Returns every lesson row without a filter and in the order SQLite yields them, with
     * Category1 empty and the category2 column in Category2.
     */
    public ArrayList<category12> getAllCategories12() {
        String query = "SELECT '' AS category1,category2,id, title, favorite,released FROM category";
        SQLiteDatabase d = this.getReadableDatabase();
        ArrayList<category12> lessons = new ArrayList<>();
        Cursor cursor = d.rawQuery(query, null);
        while (cursor.moveToNext()) {
            lessons.add(new category12(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        d.close();
        return lessons;
    }

    /**
     * Lessons whose favorite column is the text '1', shaped like getCategories2 rows, so each one
     * gets the favorite drawable in category12.
     */
    public ArrayList<category12> getFavorites() {
        String query = "SELECT '' AS category1,category1 AS category2,id, title, favorite,released FROM category WHERE Favorite='1'";
        SQLiteDatabase d = this.getReadableDatabase();
        ArrayList<category12> lessons = new ArrayList<>();
        Cursor cursor = d.rawQuery(query, null);
        while (cursor.moveToNext()) {
            lessons.add(new category12(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        d.close();
        return lessons;
    }

    /**
     * Collects the dialogue lines of one lesson by matching detail.category2 against the id, which
     * is written into the SQL as a quoted literal. That one column supplies both Category2 and the
     * integer Category2ID.
     */
    public ArrayList<conversation> getConversation(int pCategory2ID) {
        String query = "SELECT '' AS category1,category2, category2 AS id,content,url FROM detail WHERE category2='" + pCategory2ID + "'";
        SQLiteDatabase d = this.getReadableDatabase();
        ArrayList<conversation> conversations = new ArrayList<>();
        Cursor cursor = d.rawQuery(query, null);
        while (cursor.moveToNext()) {
            conversations.add(new conversation(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        d.close();
        return conversations;
    }

    /**
     * Writes '1' or '0' to the favorite column of the lesson with that id, and an id with no row
     * changes nothing. Objects returned earlier keep their old favorite image until they are
     * queried again.
     */
    public void bookmark(int pCategory2ID, boolean pBookmarked) {
        String sql = "UPDATE category SET Favorite=" + (pBookmarked ? "'1'" : "'0'") + " WHERE id=" + pCategory2ID;
        SQLiteDatabase d = this.getWritableDatabase();
        d.execSQL(sql);
        d.close();
    }

    /**
     * Joins the ids of all favorite lessons with '|'. For example, ids 3 and 7 give "3|7", and
     * with no favorites the result is the empty string.
     */
    public String getListFavorites()
    {
        String query = "SELECT id FROM category WHERE favorite='1'";
        SQLiteDatabase d = this.getReadableDatabase();
        String r = "";
        Cursor cursor = d.rawQuery(query, null);
        while (cursor.moveToNext()) {
            // The separator goes before every id except the first, which is detected by the result
            // still being empty.
            if (!r.equals("")) r +="|";
            r += String.valueOf(cursor.getInt(0));
        }
        cursor.close();
        d.close();
        return r;
    }
}
