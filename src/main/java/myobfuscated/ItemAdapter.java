/*
 * Backs SubCategoryActivity's RecyclerView with two lists read as one range: positions below
 * items.size() come from items, the rest from appItems, which starts empty and is filled from
 * outside. AdUtils builds and binds every row whatever its type. A tap opens final content only
 * for ContentItem3 rows, passing their subId to the OnItemClickListener.
 */
package myobfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// SubCategoryActivity's list: the subcategories (with any native ads put among them), then the
// more-apps entries in appItems
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void openFinalContent(String subId);
    }

    public interface OnAppClickListener {
    }

    public ArrayList<AppItem> appItems = new ArrayList<>();
    public ArrayList<Object> items;
    public OnItemClickListener clickListener;

    public ItemAdapter(Context context, ArrayList<Object> items, OnItemClickListener clickListener, OnAppClickListener appClickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Both lists count: 10 items and 3 appItems give 13 positions.
        return items.size() + appItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, since getItemViewType is not overridden, so every holder is
        // alike and bindRow alone decides what a row shows.
        return AdUtils.newRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In that case position 11 is past items, so it reads appItems.get(11 - 10), the second
        // app.
        final Object item = position < items.size() ? items.get(position) : appItems.get(position - items.size());
        // false asks for the list layout; ItemAdapter2 passes true in grid mode.
        AdUtils.bindRow(holder.itemView, item, false);
        if (item instanceof ContentItem3) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.openFinalContent(((ContentItem3) item).subId);
                }
            });
        }
    }
}
