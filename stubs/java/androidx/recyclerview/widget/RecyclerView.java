// Stand-in for AndroidX RecyclerView: a vertically scrolling list that lays out every adapter item
// (in rows of spanCount under a GridLayoutManager) and tells its scroll listeners when a scroll settles.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidX's RecyclerView, which creates view holders only for the visible items and reuses
 * them, this one builds and binds a new holder for every item whenever the adapter or layout
 * manager is set or notifyDataSetChanged runs. Scroll listeners hear only SCROLL_STATE_IDLE, sent
 * once a scroll has been still for 100 milliseconds, never the dragging or settling states, and
 * there is no onScrolled callback.
 */
public class RecyclerView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.layoutItems();
            }
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int spanCount = 1;
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    final LinearLayout content;
    int itemCount;
    private Adapter adapter;
    private LayoutManager layout;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private boolean quiet;
    private final Runnable settled = new Runnable() {
        @Override
        public void run() {
            for (OnScrollListener listener : scrollListeners) {
                listener.onScrollStateChanged(RecyclerView.this, SCROLL_STATE_IDLE);
            }
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.recyclerView = this;
        layoutItems();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        layoutItems();
        quiet = true;
        scrollTo(0, 0);
        quiet = false;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Stops a scroll in progress.
    public void stopScroll() {
        smoothScrollBy(0, 0);
    }

    @Override
    public void removeAllViews() {
        content.removeAllViews();
        itemCount = 0;
    }

    @SuppressWarnings("unchecked")
    void layoutItems() {
        removeAllViews();
        if (adapter == null || layout == null) {
            return;
        }
        int span = layout.spanCount;
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams itemParams = params instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) params)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (span == 1) {
                content.addView(holder.itemView, itemParams);
            } else {
                if (position % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(span);
                    content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                itemParams.width = 0;
                itemParams.weight = 1;
                row.addView(holder.itemView, itemParams);
            }
            itemCount++;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        quiet = true;
        super.onLayout(changed, l, t, r, b);
        quiet = false;
    }

    // A scroll has settled when no scroll change followed for a short while.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!quiet) {
            removeCallbacks(settled);
            postDelayed(settled, 100);
        }
    }
}
