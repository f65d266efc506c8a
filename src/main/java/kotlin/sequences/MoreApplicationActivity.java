/*
 * Reads the more-apps rows from AppDatabase, each holding a name, a Base64-encoded icon, a package
 * name and a description, and lists them. onCreate opens the database and starts LoadAppsTask
 * once. The task clears appItems on the main thread, fills it from the cursor on a pool thread,
 * and then installs an AppAdapter that binds rows straight from that list. Every row takes its
 * text colour and size from AppSettings.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import da.english.grammar.R;
import myobfuscated.AdUtils;
import myobfuscated.AppDatabase;
import myobfuscated.AppItem;

/** The publisher's other apps from more_apps; a tap opens the app's store page. */
public class MoreApplicationActivity extends BaseActivity {
    /**
     * Opened in onCreate before the task starts, because getMoreApps queries it from the
     * background thread.
     */
    public AppDatabase dataHelper;
    public RecyclerView recyclerView;
    /**
     * Owned by LoadAppsTask: onPreExecute clears it, doInBackground fills it, and AppAdapter reads
     * it.
     */
    public ArrayList<AppItem> appItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_application);
        LinearLayout layout = findViewById(R.id.more_app_layout);
        layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.more_apps_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        dataHelper = AppDatabase.getInstance(this);
        dataHelper.open();
        // Loads once per creation; unlike FavoriteActivity, this screen does not reload on resume.
        new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    /**
     * Tries the market: scheme first. If no app handles it, the ActivityNotFoundException falls
     * through to the web page for the same package. If neither intent can be handled, the second
     * startActivity throws out of this method.
     */
    public void openStorePage(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            showLoading();
            // Cleared on the main thread before the background fill begins.
            appItems.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Columns: 2 name, 4 Base64 icon, 5 package, 6 description.
            Cursor cursor = dataHelper.getMoreApps();
            // Each cursor row becomes one AppItem, kept in the cursor's order.
            while (cursor.moveToNext()) {
                AppItem item = new AppItem();
                item.setName(cursor.getString(2));
                item.setIcon(cursor.getString(4));
                item.setPackageName(cursor.getString(5));
                item.setDescription(cursor.getString(6));
                appItems.add(item);
            }
            cursor.close();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            hideLoading();
            // A fresh adapter that reads appItems directly.
            recyclerView.setAdapter(new AppAdapter());
        }
    }

    public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(MoreApplicationActivity.this).inflate(R.layout.row_more_app, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Declared final so that the click listener can capture the item.
            final AppItem item = appItems.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.more_app_icon);
            TextView name = holder.itemView.findViewById(R.id.more_app_name);
            TextView description = holder.itemView.findViewById(R.id.more_app_description);
            // An empty icon decodes to no bitmap, which leaves the image blank.
            byte[] iconBytes = Base64.decode(item.getIcon(), 0);
            // The decode above uses flag 0, which is Base64.DEFAULT, the same flag getBase64Image
            // encodes with. Bytes that are not an image give a null bitmap.
            icon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
            name.setText(item.getName());
            description.setText(item.getDescription());
            AdUtils.styleText(appSettings, getResources(), name);
            AdUtils.styleText(appSettings, getResources(), description);
            name.setTextSize(appSettings.getTextSize());
            // The description is 2 sizes smaller than the name: a setting of 18 gives 18 and 16.
            description.setTextSize(appSettings.getTextSize() - 2);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStorePage(item.getPackageName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return appItems.size();
        }
    }
}
