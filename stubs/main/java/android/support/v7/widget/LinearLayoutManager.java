/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager of recyclerview-v7 (not served here):
 * only what the app calls. The RecyclerView stand-in lays its items out in a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
