/*
 * Lists the saved favourites with each row's title and category, lets the user filter them from a
 * search view, and opens the tapped one in ContentDisplayActivity. Every reload runs
 * LoadFavoritesTask. The task clears the shared titles and categoryTitles lists on the main
 * thread, refills them from a cursor on a pool thread, and then installs a fresh FavoriteAdapter.
 * filterData is shared state: the search callbacks write it, while the task and openFavorite read
 * it. onResume purges unfavourited rows before starting its reload.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import da.english.grammar.R;
import myobfuscated.AdHelper;
import myobfuscated.AdUtils;

/** The favourites list, searchable; a tap opens the reader on the favourites at that position. */
public class FavoriteActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Opened once in onCreate. The delete in onResume uses its raw database field, and onCreate
     * always runs before onResume, so the database is already open by then.
     */
    public AdHelper favoritesDatabase;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Lower-cased query text, where empty means no filter. The same value goes to the query and to
     * the reader, so both see the same rows in the same order.
     */
    public String filterData = "";
    /**
     * Kept so that a newer keystroke can cancel the pending reload.
     */
    public CountDownTimer searchTimer;
    /**
     * Parallel lists: index i in both lists belongs to the same favourite row. Only
     * LoadFavoritesTask fills them.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> categoryTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        LinearLayout layout = findViewById(R.id.favorite_layout);
        // The colour setting holds a colour resource id as decimal text, which is parsed back into
        // an int before the lookup.
        layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.favorite_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        emptyText = findViewById(R.id.empty_text);
        AdUtils.styleText(appSettings, getResources(), emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        favoritesDatabase = AdHelper.getInstance(this);
        favoritesDatabase.open();
    }

    // Shown (opened, or back from the reader): favourites removed in the reader leave favorite.db.
    @Override
    public void onResume() {
        super.onResume();
        // The delete runs synchronously on the main thread before the load starts, so the reload
        // never shows rows that were just unfavourited.
        favoritesDatabase.database.execSQL("DELETE FROM favorite WHERE favorite = ?", new Object[]{"0"});
        // The pool executor runs this load alongside other AsyncTasks instead of queueing it on
        // the serial default executor.
        new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // The search of SubCategoryActivity: a second after the last change; closing it lists all again.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // "search" is the value of Context.SEARCH_SERVICE.
        searchView.setSearchableInfo(((SearchManager) getSystemService("search")).getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
            }

            public void onViewDetachedFromWindow(View v) {
                filterData = "";
                new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the filtering
        // happens in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // filterData is stored on every change, even a blank one, but only a non-blank query
        // schedules a reload. Clearing the text therefore keeps the current list until the search
        // view is closed.
        filterData = query.toLowerCase();
        if (!query.trim().equals("")) {
            if (searchTimer != null) {
                searchTimer.cancel();
            }
            // Restarting the timer instead of adding another one is what limits the load to the
            // last change. onTick is left empty because its interval equals the whole countdown.
            searchTimer = new CountDownTimer(1000L, 1000L) {
                public void onTick(long l) {
                }

                public void onFinish() {
                    new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }.start();
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        backPressHandler.handleBackPress();
    }

    // The reader loads the same favourites query (this filter) and shows the row at this position.
    public void openFavorite(int position) {
        startActivity(new Intent(this, ContentDisplayActivity.class)
                .putExtra("ACTIVITY", "FAVORITE")
                .putExtra("FILTER_DATA", filterData)
                .putExtra("CURRENT_POSITION", position));
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFavoritesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // Runs on the main thread before the background step. The current adapter still reads
            // these lists, which is why onPostExecute replaces the adapter.
            showLoading();
            titles.clear();
            categoryTitles.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Returns every stored row that matches the filter; rows flagged "0" were already
            // deleted in onResume.
            Cursor cursor = favoritesDatabase.getFavorites(filterData);
            // Column 4 is final_title, column 13 category_title.
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(4));
                categoryTitles.add(cursor.getString(13));
            }
            cursor.close();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            hideLoading();
            // An empty list with no filter means there are no favourites at all, so the
            // placeholder shows. An empty list with a filter means nothing matched, so a toast
            // appears instead and the placeholder stays hidden.
            emptyText.setVisibility(titles.isEmpty() && filterData.isEmpty() ? View.VISIBLE : View.GONE);
            if (titles.isEmpty() && !filterData.isEmpty()) {
                // appSettings, the application object, serves as the toast's context.
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            // A new adapter is set after each load instead of notifying the old one; it reads the
            // two lists directly.
            recyclerView.setAdapter(new FavoriteAdapter());
        }
    }

    public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(FavoriteActivity.this).inflate(R.layout.row_favorite, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView title = holder.itemView.findViewById(R.id.favorite_title);
            TextView category = holder.itemView.findViewById(R.id.favorite_category);
            title.setText(titles.get(position));
            category.setText(categoryTitles.get(position));
            AdUtils.styleText(appSettings, getResources(), title);
            AdUtils.styleText(appSettings, getResources(), category);
            title.setTextSize(appSettings.getTextSize());
            // The category text is 2 sizes smaller than the title: a setting of 16 gives 16 for
            // the title and 14 for the category.
            category.setTextSize(appSettings.getTextSize() - 2);
            // The divider colour is stored the same way as the other colours: a decimal resource
            // id that is parsed and then looked up.
            holder.itemView.findViewById(R.id.favorite_divider).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index at bind time, captured by the listener; it indexes the
                    // list that was loaded with the current filterData.
                    openFavorite(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from titles; categoryTitles is filled in the same loop, so it has
            // the same length.
            return titles.size();
        }
    }
}
