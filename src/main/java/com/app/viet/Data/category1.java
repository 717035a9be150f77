/*
 * Pairs an integer id with a category name; getCategories1 always sets the id to 0.
 */
package com.app.viet.Data;

public class category1 {
    public int Category1ID;
    public String Category1Name;

    public category1(int pCategory1ID,String pCategory1Name)
    {
        this.Category1ID = pCategory1ID;
        this.Category1Name = pCategory1Name;
    }
}
