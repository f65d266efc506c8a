/*
 * Binds one flat list of mixed objects. The screen owns items and inserts its ads into it, and
 * getItemCount mirrors its size. AdUtils creates and fills every row, using the grid flag. Only
 * ContentItem and ContentItem2 rows get a click handler, which goes to whichever listener the
 * chosen constructor stored; the other listener stays null.
 */
package myobfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// The content lists: ContentItem rows by view mode (MainActivity2) or ContentItem2 rows
// (FinalContentActivity), with any native ads the screen put among them
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // MainActivity2
    public interface ItemSelectListener {
        void openContentDisplay(ContentItem item, int position);
    }

    public interface ViewClickListener {
    }

    // FinalContentActivity
    public interface ItemListener {
        void openContentDisplay(String mainId, String subId, String finalId, int position);
    }

    public interface ActionListener {
    }

    public ArrayList<Object> items;
    public boolean grid;
    public ItemSelectListener selectListener;
    public ItemListener itemListener;

    public ContentAdapter(Context context, String viewMode, ArrayList<Object> items, ItemSelectListener selectListener, ViewClickListener viewClickListener) {
        // This is an exact, case-sensitive match, and this constructor never sets itemListener.
        this.grid = viewMode.equals("GRID");
        this.items = items;
        this.selectListener = selectListener;
    }

    public ContentAdapter(Context context, ArrayList<Object> items, ItemListener itemListener, ActionListener actionListener) {
        // Here grid stays false and selectListener stays null.
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same kind of holder; what it shows is decided at bind time.
        return AdUtils.newRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Object item = items.get(position);
        AdUtils.bindRow(holder.itemView, item, grid);
        if (item instanceof ContentItem || item instanceof ContentItem2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A ContentItem row needs selectListener and a ContentItem2 row needs
                    // itemListener. Each is set only by its own constructor, so one adapter should
                    // hold only one of these item types.
                    if (item instanceof ContentItem) {
                        selectListener.openContentDisplay((ContentItem) item, position);
                    } else {
                        ContentItem2 content = (ContentItem2) item;
                        itemListener.openContentDisplay(content.mainId, content.subId, content.finalId, position);
                    }
                }
            });
        }
    }
}
