/*
 * Central static helper for app-wide state: connectData puts a database handle in the shared db
 * field, the other methods read and write settings in one private SharedPreferences file named by
 * prefName, and the rest manage the external audio folder and format sizes and text.
 * USING_STREAMING_AUDIO starts as true, and readConfig overwrites it only when a value has been
 * stored, so it should run before that flag is read. Every save method ends with commit, which
 * writes to disk synchronously before returning. Each getter's default covers the case where its
 * key was never written.
 */
package com.app.viet.bcen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.app.viet.Data.category12;
import com.app.viet.Data.dataProvider;

import java.io.File;

public class appInfo {

    public static dataProvider db;
    public static boolean USING_STREAMING_AUDIO = true;
    public static String EXTERNAL_PATH = "EnBConversationData";
    public static String prefName ="EnBConversation";
    public static String prefStreamingEnabled ="EnB_StreamingEnabled";
    /**
     * Builds the database path inside the app's private files directory and passes version 1. Each
     * call replaces the shared db instance.
     */
    public static void connectData(Context pContext) {

        String DestinationFile = pContext.getFilesDir().getPath() + File.separator
                + "viet_conb_20180102.db";
        db = new dataProvider(pContext, DestinationFile, null, 1);
    }


    /**
     * Returns the text after the last slash, so "a/b/c.mp3" gives "c.mp3". With no slash,
     * lastIndexOf gives -1 and the whole string comes back.
     */
    public static String getFileName(String pURL) {
        return pURL.substring(pURL.lastIndexOf('/') + 1, pURL.length());
    }

    public static void saveConfig(Context context)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor=appSharedPrefs.edit();
        // The boolean is stored as an int, 1 for true and 0 for false, which readConfig decodes by
        // comparing with 1.
        prefsEditor.putInt(prefStreamingEnabled,USING_STREAMING_AUDIO?1:0);
        prefsEditor.commit();
    }
    public static void readConfig(Context context)
    {
        SharedPreferences appSharedPrefs=context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        // Without this check the compiled-in default stays, so a fresh install streams audio.
        if (appSharedPrefs.contains(prefStreamingEnabled))
            USING_STREAMING_AUDIO= (appSharedPrefs.getInt(prefStreamingEnabled,1)==1);
    }

    public static void save_Adv_Flag(Context context, int p_Flag) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putInt("AdvFlag", p_Flag);
        prefsEditor.commit();
    }

    public static int read_Adv_Flag(Context context) {
        SharedPreferences appSharedPrefs=context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        // Returns 1 when no flag has been saved.
        return appSharedPrefs.getInt("AdvFlag",1);
    }

    public static void saveLastConversation(Context context, category12 pCategory12)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor=appSharedPrefs.edit();
        prefsEditor.putString("Category1",pCategory12.Category1);
        prefsEditor.putString("Category2",pCategory12.Category2);
        prefsEditor.putInt("Category2ID", pCategory12.Category2ID);
        prefsEditor.putString("Category2Name",pCategory12.Category2Name);
        prefsEditor.putString("Favorite",pCategory12.Favorite);
        prefsEditor.commit();
    }
    /**
     * The presence of Category2ID marks a saved conversation. Without it this returns null, so
     * callers must check. Missing string fields become empty, and the last constructor argument is
     * always empty.
     */
    public static category12 getLastConversation(Context context)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        category12 result=null;
        if (appSharedPrefs.contains("Category2ID"))
        {
            String Category1=appSharedPrefs.getString("Category1","");
            String Category2=appSharedPrefs.getString("Category2","");
            int Category2ID=appSharedPrefs.getInt("Category2ID",0);
            String Category2Name=appSharedPrefs.getString("Category2Name","");
            String Favorite=appSharedPrefs.getString("Favorite","");
            result=new category12(Category1,Category2,Category2ID,Category2Name,Favorite,"");
        }
        return result;
    }
    public static void saveCacheFavorite(Context context, String listFavorite)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor=appSharedPrefs.edit();
        prefsEditor.putString("listFavorite",listFavorite);
        prefsEditor.commit();
    }
    /**
     * Returns an empty string when nothing has been cached.
     */
    public static String getCacheFavorite(Context context)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        return appSharedPrefs.getString("listFavorite","");
    }
    public static void saveLastVersionCode(Context context, int pBCVersionCode)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor=appSharedPrefs.edit();
        prefsEditor.putInt("BCVersionCode",pBCVersionCode);
        prefsEditor.commit();
    }
    public static int getLastVersionCode(Context context)
    {
        SharedPreferences appSharedPrefs= context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        // A result of 0 means no version code has been saved yet.
        return appSharedPrefs.getInt("BCVersionCode",0);
    }
    /**
     * Deletes only the entries directly inside the external audio folder. File.delete returns
     * false for a directory that still has contents, so such subdirectories are not removed.
     */
    public static void deleteCache(){

        File audioFolder = new File(Environment.getExternalStorageDirectory() + "/" + EXTERNAL_PATH);

        if (audioFolder.isDirectory()) {
            String[] children = audioFolder.list();
            for (int i = 0; i < children.length; i++) {
                new File(audioFolder, children[i]).delete();
            }
        }

    }
    /**
     * Recursively totals the byte lengths of all files below dir. A path that does not exist gives
     * 0.
     */
    public static long dirSize(File dir) {
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            for(int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if(fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result; // return the file size
        }
        return 0;
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // The exponent is the number of whole units in the log. For 1500 bytes with si,
        // log(1500)/log(1000) is about 1.06, so exp is 1, the prefix is "k", and the result is
        // "1.5 kB". With si false, 2048 gives "2.0 KiB". The decimal separator follows the default
        // locale.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    /**
     * Drops everything before the first space and trims, so "1. Hello" becomes "Hello". If there
     * is no space, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static String standardiseTopText(String pStr)
    {
        return pStr.substring(pStr.indexOf(' ')).trim();
    }
    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
