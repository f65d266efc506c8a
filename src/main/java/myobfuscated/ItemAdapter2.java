/*
 * Backs MainActivity's RecyclerView with categories first, then the app entries in items, read as
 * one range of positions. The view mode is fixed at construction, and the grid flag only changes
 * how AdUtils.bindRow lays out a row, since every holder comes from AdUtils.newRow. Tapping a
 * CategoryItem row passes its mainId and title to openCategory; ad and app rows get no listener.
 */
package myobfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// MainActivity's list: the categories (with any native ads put among them) as a list or a
// two-column grid, then the more-apps entries in items
public class ItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void openCategory(String categoryId, String categoryName);
    }

    public interface ItemActionListener {
    }

    public ArrayList<AppItem> items = new ArrayList<>();
    public ArrayList<Object> categories;
    public boolean grid;
    public ItemClickListener clickListener;

    public ItemAdapter2(Context context, String viewMode, ArrayList<Object> categories, ItemClickListener clickListener, ItemActionListener actionListener) {
        // Only the exact string "GRID" turns the grid on. "grid", "LIST" or any other text gives
        // the list layout, and a null mode throws here.
        this.grid = viewMode.equals("GRID");
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // 5 categories and 4 apps give 9 positions.
        return categories.size() + items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AdUtils.newRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In that case position 6 reads items.get(6 - 5), the second app, and position 4 is the
        // last category.
        final Object item = position < categories.size() ? categories.get(position) : items.get(position - categories.size());
        AdUtils.bindRow(holder.itemView, item, grid);
        if (item instanceof CategoryItem) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.openCategory(((CategoryItem) item).mainId, ((CategoryItem) item).title);
                }
            });
        }
    }
}
