/*
 * Static helpers for the list screens: binding rows in the user's text colour and size, spreading
 * native ads through an item list, gathering Audience Network ads from a manager, and small cursor
 * and URI shortcuts. bindRow derives a title and an optional HTML subtitle from whatever item type
 * it gets, so one row_item layout serves categories, content entries, both kinds of native ad, and
 * more-apps entries. Colours come from AppSettings as decimal resource-id text and are parsed
 * before lookup.
 */
package myobfuscated;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import da.english.grammar.R;

public class AdUtils {

    public static Uri buildUri(Cursor cursor, int column, StringBuilder builder) {
        // Appends the column's text to whatever the builder already holds, so a builder holding a
        // prefix yields prefix plus value; the call changes the builder.
        return Uri.parse(builder.append(cursor.getString(column)).toString());
    }

    // Moves the cursor to its first row and returns an empty list for the row indexes to skip
    public static ArrayList<Integer> newIndexList(Cursor cursor) {
        cursor.moveToFirst();
        return new ArrayList<>();
    }

    // Puts ads[index] into items at position and returns the next ad index, back to 0 after the last ad
    public static int insertFbAd(List<?> ads, int index, List<Object> items, int position, int current, int step) {
        // The insertion shifts later items one place to the right, so each further ad position the
        // caller picks has to allow for the ads already added.
        items.add(position, ads.get(index));
        // The ad inserted is ads[index], but the result is computed from current, not index. With
        // three ads, current 2 and step 1, the result is (2 + 1) % 3 = 0.
        return (current + step) % ads.size();
    }

    public static int insertAdmobAd(List<?> ads, int index, List<Object> items, int position, int current, int step) {
        // Behaves the same as insertFbAd; the list parameter is generic.
        return insertFbAd(ads, index, items, position, current, step);
    }

    public static void loadNativeAd(NativeAdBase.NativeAdLoadConfigBuilder config, NativeAdBase.MediaCacheFlag cacheFlag, com.facebook.ads.NativeAd nativeAd) {
        // Applies the media cache flag to the builder and starts the load with the built config.
        nativeAd.loadAd(config.withMediaCacheFlag(cacheFlag).build());
    }

    public static void styleText(AppSettings settings, Resources resources, TextView text) {
        text.setTextColor(resources.getColor(Integer.parseInt(settings.getTextColor())));
    }

    // Adds the ads a NativeAdsManager has loaded to a screen's ad list
    public static void collectAds(NativeAdsManager manager, List<com.facebook.ads.NativeAd> ads) {
        // getUniqueNativeAdCount is read again on each pass, and nextNativeAd is called that many
        // times.
        for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
            ads.add(manager.nextNativeAd());
        }
    }

    public static RecyclerView.ViewHolder newRow(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false)) {
        };
    }

    // Shows an adapter's item in a row_item row in the settings' text colour and size; a more-apps
    // entry opens its store page when tapped, other rows get their click from the adapter
    public static void bindRow(View row, Object item, boolean grid) {
        final Context context = row.getContext();
        AppSettings settings = (AppSettings) context.getApplicationContext();
        ImageView icon = row.findViewById(R.id.row_icon);
        TextView title = row.findViewById(R.id.row_title);
        TextView subtitle = row.findViewById(R.id.row_subtitle);
        // Both stay null for an unrecognised item type, which gives an empty title and a hidden
        // subtitle.
        String text = null, more = null;
        // Reset first because rows are recycled: a row that last showed an app icon or had a click
        // listener must not keep them for the next item.
        icon.setVisibility(View.GONE);
        row.setOnClickListener(null);
        if (item instanceof CategoryItem) {
            text = ((CategoryItem) item).title;
            more = ((CategoryItem) item).header;
        } else if (item instanceof ContentItem3) {
            text = ((ContentItem3) item).title;
            more = ((ContentItem3) item).header;
        } else if (item instanceof ContentItem) {
            text = ((ContentItem) item).finalTitle;
            more = ((ContentItem) item).description;
        } else if (item instanceof ContentItem2) {
            text = ((ContentItem2) item).finalTitle;
            more = ((ContentItem2) item).subtitle;
        } else if (item instanceof com.facebook.ads.NativeAd) {
            // Native ads set only a title, so their subtitle stays hidden.
            text = ((com.facebook.ads.NativeAd) item).getAdvertiserName();
        } else if (item instanceof com.google.android.gms.ads.nativead.NativeAd) {
            text = ((com.google.android.gms.ads.nativead.NativeAd) item).getHeadline();
        } else if (item instanceof AppItem) {
            final AppItem app = (AppItem) item;
            text = app.getName();
            // Flag 0 is Base64.DEFAULT; bytes that are not an image decode to a null bitmap, which
            // leaves the icon empty.
            byte[] image = Base64.decode(app.getIcon(), 0);
            icon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            icon.setVisibility(View.VISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())));
                    }
                }
            });
        }
        title.setText(text);
        // The subtitle is parsed as HTML in compact mode, so "<b>Past</b> tense" shows Past in
        // bold.
        subtitle.setText(more == null ? "" : Html.fromHtml(more, Html.FROM_HTML_MODE_COMPACT));
        // An empty subtitle is hidden in the same way as null.
        subtitle.setVisibility(more == null || more.isEmpty() ? View.GONE : View.VISIBLE);
        for (TextView view : new TextView[]{title, subtitle}) {
            styleText(settings, context.getResources(), view);
            // Grid cells centre their text, and list rows align it to the start.
            view.setGravity(grid ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        }
        title.setTextSize(settings.getTextSize());
        subtitle.setTextSize(settings.getTextSize() - 2);
        // List rows keep their own background, while grid cells paint the screen's background
        // colour themselves.
        if (grid) {
            row.setBackgroundColor(context.getResources().getColor(Integer.parseInt(settings.getBackgroundColor())));
        }
    }
}
