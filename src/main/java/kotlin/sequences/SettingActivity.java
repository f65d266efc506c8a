/*
 * Shows five spinners, each preselected from AppSettings: one for text size and four for the
 * background, header, text and divider colours. A colour is stored as the decimal text of a colour
 * resource id from the setting_colors typed array, which the other screens parse back with
 * Integer.parseInt. colorIndex maps a stored value to its position, and onItemSelected maps a
 * position back. All five spinners share this activity as their listener and are told apart by
 * identity.
 */
package kotlin.sequences;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import da.english.grammar.R;

/** Text size and the four colours; each choice is saved in AppSettings as soon as it is made. */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Position p of the text size spinner stands for size 12 + p: picking position 4 stores 16,
     * and a stored 16 preselects position 4.
     */
    public static final int MIN_TEXT_SIZE = 12;
    // The colours of res/values/colors.xml, in the order of the names in R.array.setting_color_names.
    public TypedArray colors;
    public Spinner textSizeSpinner, backgroundSpinner, headerSpinner, textColorSpinner, dividerSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Loaded before the spinners are set up, because colorIndex reads it.
        colors = getResources().obtainTypedArray(R.array.setting_colors);
        textSizeSpinner = setupSpinner(R.id.text_size_spinner, R.array.setting_text_sizes, appSettings.getTextSize() - MIN_TEXT_SIZE);
        backgroundSpinner = setupSpinner(R.id.background_color_spinner, R.array.setting_color_names, colorIndex(appSettings.getBackgroundColor()));
        headerSpinner = setupSpinner(R.id.header_color_spinner, R.array.setting_color_names, colorIndex(appSettings.getHeaderColor()));
        textColorSpinner = setupSpinner(R.id.text_color_spinner, R.array.setting_color_names, colorIndex(appSettings.getTextColor()));
        dividerSpinner = setupSpinner(R.id.divider_color_spinner, R.array.setting_color_names, colorIndex(appSettings.getDividerColor()));
    }

    public Spinner setupSpinner(int id, int entries, int selection) {
        Spinner spinner = findViewById(id);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, entries, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The selection is set before the listener is attached. A Spinner still reports its
        // initial selection to the listener after layout, which saves that value back; a stored
        // colour that is not in the list is thereby replaced by the first entry.
        spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    // Position of a stored colour (decimal text of its resource id) in the list.
    public int colorIndex(String color) {
        // A linear scan; a colour that is not found maps to position 0, the first entry.
        for (int i = 0; i < colors.length(); i++) {
            if (String.valueOf(colors.getResourceId(i, 0)).equals(color)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Identity comparisons pick the setting to change. The text size spinner returns early
        // because its positions are not colour indexes.
        if (parent == textSizeSpinner) {
            appSettings.setTextSize(MIN_TEXT_SIZE + position);
            return;
        }
        // Computed once here and used by whichever of the four colour spinners fired.
        String color = String.valueOf(colors.getResourceId(position, 0));
        if (parent == backgroundSpinner) {
            appSettings.setBackgroundColor(color);
        } else if (parent == headerSpinner) {
            appSettings.setHeaderColor(color);
        } else if (parent == textColorSpinner) {
            appSettings.setTextColor(color);
        } else if (parent == dividerSpinner) {
            appSettings.setDividerColor(color);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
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
}
