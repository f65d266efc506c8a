// Stand-in for AndroidX RecyclerView's LinearLayoutManager: a vertical list of one item per row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    // The last item whose row reaches into the viewport; a list not measured yet counts as all visible.
    public int findLastVisibleItemPosition() {
        RecyclerView list = recyclerView;
        if (list.getHeight() == 0) {
            return list.itemCount - 1;
        }
        int viewportBottom = list.getScrollY() + list.getHeight() - list.content.getTop();
        for (int position = list.itemCount - 1; position >= 0; position--) {
            View row = list.content.getChildAt(position / spanCount);
            if (row.getTop() < viewportBottom || row.getBottom() <= viewportBottom) {
                return position;
            }
        }
        return -1;
    }
}
