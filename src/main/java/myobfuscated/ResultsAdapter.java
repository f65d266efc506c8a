package myobfuscated;

import android.content.Context;

import java.util.ArrayList;

// SearchAllActivity2's list: ContentItem rows (and any native ads put among them), as
// ContentAdapter shows them in list mode
public class ResultsAdapter extends ContentAdapter {

    public interface ItemClickListener extends ContentAdapter.ItemSelectListener {
    }

    public interface ItemLongClickListener {
    }

    public ResultsAdapter(Context context, ArrayList<Object> items, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(context, "LIST", items, clickListener, null);
    }
}
