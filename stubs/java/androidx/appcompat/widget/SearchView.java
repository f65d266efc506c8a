// Stand-in for AndroidX AppCompat's SearchView: a search icon that opens a query field with a submit
// button (id search_go_btn); typed text goes to onQueryTextChange, a submit to onQueryTextSubmit.
package androidx.appcompat.widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;

/**
 * Unlike AppCompat's SearchView, which starts iconified by default and has a close button and
 * suggestions, this view starts expanded unless setIconifiedByDefault(true) is called, has no
 * close button or suggestions, and its submit button reuses the search icon. onActionViewCollapsed
 * only clears and unfocuses the text and leaves the field shown, whereas the library's view
 * iconifies itself again.
 */
public class SearchView extends LinearLayout implements CollapsibleActionView {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final ImageView searchButton;
    private final EditText queryText;
    private final ImageView goButton;
    private OnQueryTextListener listener;
    private SearchableInfo searchable;
    private boolean iconified;
    private boolean submitEnabled;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        searchButton = addButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionViewExpanded();
            }
        });
        queryText = new EditText(context);
        queryText.setSingleLine();
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        goButton = addButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        goButton.setId(R.id.search_go_btn);
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        updateViews();
    }

    private ImageView addButton(View.OnClickListener onClick) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(android.R.drawable.ic_menu_search);
        button.setOnClickListener(onClick);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void updateViews() {
        searchButton.setVisibility(iconified ? VISIBLE : GONE);
        queryText.setVisibility(iconified ? GONE : VISIBLE);
        goButton.setVisibility(!iconified && submitEnabled ? VISIBLE : GONE);
    }

    private void submit() {
        String query = queryText.getText().toString();
        if (TextUtils.getTrimmedLength(query) > 0 && (listener == null || !listener.onQueryTextSubmit(query))) {
            if (searchable != null) {
                getContext().startActivity(new Intent(Intent.ACTION_SEARCH)
                        .setComponent(searchable.getSearchActivity()).putExtra(SearchManager.QUERY, query));
            }
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setSearchableInfo(SearchableInfo searchable) {
        this.searchable = searchable;
    }

    public void setSubmitButtonEnabled(boolean enabled) {
        submitEnabled = enabled;
        updateViews();
    }

    public void setIconifiedByDefault(boolean iconified) {
        this.iconified = iconified;
        updateViews();
    }

    // Called by the Toolbar when this view is a menu item's collapsible action view.
    @Override
    public void onActionViewExpanded() {
        iconified = false;
        updateViews();
        queryText.requestFocus();
    }

    @Override
    public void onActionViewCollapsed() {
        queryText.setText("");
        queryText.clearFocus();
    }
}
