/*
 * Holds one dialogue entry of a lesson: its text, audio URL and lesson id, as built by
 * dataProvider.getConversation.
 */
package com.app.viet.Data;

public class conversation {
    public String AudioURL;
    public String Category1;
    public String Category2;
    public int Category2ID;
    public String Content;

    public conversation(String pCategory1,String pCategory2,int pCategory2ID,String pContent,String pAudioURL)
    {
        this.Category1 = pCategory1;
        this.Category2 = pCategory2;
        this.Category2ID = pCategory2ID;
        this.Content = pContent;
        this.AudioURL = pAudioURL;
    }
}
