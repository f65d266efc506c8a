package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import da.english.grammar.R;
import myobfuscated.AdHelper;
import myobfuscated.AdUtils;

/** The favourites list; a tap opens the reader on the favourites at that position. */
public class FavoriteActivity extends BaseActivity {
    public AdHelper favoritesDatabase;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> categoryTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        LinearLayout layout = findViewById(R.id.favorite_layout);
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        favoritesDatabase = AdHelper.getInstance(this);
        favoritesDatabase.open();
        new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    // The reader loads the same favourites query (empty filter) and shows the row at this position.
    public void openFavorite(int position) {
        startActivity(new Intent(this, ContentDisplayActivity.class)
                .putExtra("ACTIVITY", "FAVORITE")
                .putExtra("FILTER_DATA", "")
                .putExtra("CURRENT_POSITION", position));
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFavoritesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            showLoading();
            titles.clear();
            categoryTitles.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Cursor cursor = favoritesDatabase.getFavorites("");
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
            emptyText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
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
            category.setTextSize(appSettings.getTextSize() - 2);
            holder.itemView.findViewById(R.id.favorite_divider).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFavorite(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
