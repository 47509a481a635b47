/*
 * Finds the position of a ListItem in an ArrayList, either by its number or by its code, and
 * returns -1 when nothing matches. Callers reach it through a lazily created shared instance that
 * holds no state.
 */
package kr.pelvenix.smartui.phone.framework.util;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.framework.common.ListItem;

public class ListUtil {

    //--------------------------------------------------------------------------------
    // Property Field
    //--------------------------------------------------------------------------------

    private static ListUtil instance = null;

    //--------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------

    private ListUtil() {}

    // Singleton Pattern
    public static ListUtil getInstance() {

        if (instance == null) {

            synchronized (ListUtil.class) {
                instance = new ListUtil();
            }
        }

        return instance;
    }

    /**
     * Retrieves the index of specified item no in a list
     */
    public int getItemIndex(ArrayList<ListItem> source, int no) {

        // Stays -1 when the list is empty or no item has this number. A null list or a null
        // element throws NullPointerException.
        int index = -1;

        ListItem item;
        for (int i = 0; i <= source.size() - 1; i++) {

            item = source.get(i);
            // The loop stops at the first match, so when numbers repeat, the lowest index is
            // returned.
            if (item.getNo() == no) {
                index = i;
                break;
            }

        }

        return index;
    }

    /**
     * Retrieves the index of specified item code in a list
     */
    public int getItemIndex(ArrayList<ListItem> source, String code) {

        int index = -1;

        ListItem item;
        for (int i = 0; i <= source.size() - 1; i++) {

            item = source.get(i);
            // A null code matches the first item whose code is also null. Otherwise equals
            // decides, so the match is case-sensitive.
            if (code != null ? code.equals(item.getCode()) : item.getCode() == null) {
                index = i;
                break;
            }

        }

        return index;
    }

}
