// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from the app's callers.
package com.baoyz.swipemenulistview;

/** Fills the menu of one row; SwipeMenuListView calls it for each new row view. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
