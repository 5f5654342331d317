/*
 * Adds space below the last item of a RecyclerView and leaves every other item without offsets.
 */
package com.soldelix.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mBottomOffset;


    public BottomOffsetDecoration(int bottomOffset) {
        super();
        mBottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int dataSize = state.getItemCount();
        // A view with no adapter position gets -1 and so no offset; e.g. with 10 items only
        // position 9 gets mBottomOffset.
        int position = parent.getChildPosition(view);


        // Only the last item gets the bottom offset
        if (dataSize > 0 && position == dataSize - 1) {
            outRect.set(0, 0, 0, mBottomOffset);

        } else {
            outRect.set(0, 0, 0, 0);

        }
    }
}
