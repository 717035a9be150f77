/*
 * Carries, for each of ten lesson series, its row count and its highest upd value as text, as
 * produced by dataProvider.getLessionInfo. Each series is a count field followed by a date field,
 * and the constructor takes them in that same pairwise order.
 */
package com.app.viet.Data;

public class lessionInfo {
    /**
     * The 0 and "" initialisers are always overwritten by the constructor. getLessionInfo itself
     * passes 0 and "" for any series it found no rows for.
     */
    public int sixMinuteEnglish_count = 0;
    public String sixMinuteEnglish_date = "";
    public int EnglishAtWork_count = 0;
    public String EnglishAtWork_date = "";
    public int ExpressEnglish_count = 0;
    public String ExpressEnglish_date = "";
    public int TalkingBusiness_count = 0;
    public String TalkingBusiness_date = "";
    public int TheEnglishWeSpeak_count = 0;
    public String TheEnglishWeSpeak_date = "";
    public int wordsinthenews_count = 0;
    public String wordsinthenews_date = "";
    public int NewsReport_count = 0;
    public String NewsReport_date = "";
    public int EnglishAtUniversity_count = 0;
    public String EnglishAtUniversity_date = "";
    /**
     * Filled from rows whose series name is Lingohack.
     */
    public int LingoHack_count = 0;
    public String LingoHack_date = "";
    public int Drama_count = 0;
    public String Drama_date = "";

    /**
     * All twenty arguments are positional and alternate int then String, so swapping two series
     * still compiles and silently mislabels the data. Keep this order in step with the call in
     * getLessionInfo.
     */
    public lessionInfo(int p_sixMinuteEnglish_count, String p_sixMinuteEnglish_date, int p_EnglishAtWork_count, String p_EnglishAtWork_date, int p_ExpressEnglish_count, String p_ExpressEnglish_date,int p_TalkingBusiness_count, String p_TalkingBusiness_date, int p_TheEnglishWeSpeak_count, String p_TheEnglishWeSpeak_date,int p_wordsinthenews_count, String p_wordsinthenews_date, int p_NewsReport_count, String p_NewsReport_date, int p_EnglishAtUniversity_count, String p_EnglishAtUniversity_date, int p_LingoHack_count, String p_LingoHack_date, int p_Drama_count, String p_Drama_date)
    {
        this.sixMinuteEnglish_count = p_sixMinuteEnglish_count;
        this.sixMinuteEnglish_date = p_sixMinuteEnglish_date;
        this.EnglishAtWork_count = p_EnglishAtWork_count;
        this.EnglishAtWork_date = p_EnglishAtWork_date;
        this.ExpressEnglish_count = p_ExpressEnglish_count;
        this.ExpressEnglish_date = p_ExpressEnglish_date;
        this.TalkingBusiness_count = p_TalkingBusiness_count;
        this.TalkingBusiness_date = p_TalkingBusiness_date;
        this.TheEnglishWeSpeak_count = p_TheEnglishWeSpeak_count;
        this.TheEnglishWeSpeak_date = p_TheEnglishWeSpeak_date;
        this.wordsinthenews_count = p_wordsinthenews_count;
        this.wordsinthenews_date = p_wordsinthenews_date;
        this.NewsReport_count = p_NewsReport_count;
        this.NewsReport_date = p_NewsReport_date;
        this.EnglishAtUniversity_count = p_EnglishAtUniversity_count;
        this.EnglishAtUniversity_date = p_EnglishAtUniversity_date;
        this.LingoHack_count = p_LingoHack_count;
        this.LingoHack_date = p_LingoHack_date;
        this.Drama_count = p_Drama_count;
        this.Drama_date = p_Drama_date;
    }
}
