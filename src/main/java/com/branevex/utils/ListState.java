/*
 * Holds static state for a paged, searchable, selectable list, shared by all code in the package;
 * paging starts at page 0 with 10 items per page.
 */
package com.branevex.utils;

import android.database.Cursor;

import java.util.ArrayList;

class ListState {
    ListState() {
    }
    public static Cursor cursor;
    public static ArrayList<String> items;
    public static ArrayList<String> selectedItems;
    public static int pageLimit = 10;
    public static int pageIndex = 0;
    public static int pageCount = 0;
    public static String searchText = "";
    public static boolean loading;
    public static boolean refreshing;
    public static int selectedPosition = 0;
}
