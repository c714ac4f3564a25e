/*
 * Item decoration that adds a fixed pixel gap below each list item except the last, so there is no
 * extra space after the final item.
 */
package de.dalreria.nachtwerk.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gap of the given height (px) below every item of a list but the last.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION comes back for a view being removed. Such a view gets no gap.
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap below them and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && parent.getAdapter() != null && position < parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
