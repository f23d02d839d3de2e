package com.opera.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import java.io.File;

import unnamed.IntentRouter;
import unnamed.IntentType;
import unnamed.SearchCloseListener;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchScope;
import unnamed.SearchWebViewClient;
import unnamed.ShowKeyboardRunnable;
import unnamed.UrlUtils;

/**
 * The standalone search screen opened from the notification and the widget: a search field over
 * a web view showing the search page. A query, a hot word or a followed link is handed to the
 * browser as a VIEW intent.
 */
public class SearchActivity extends Activity {
    private EditText searchField;
    private WebView webView;
    private String hotWordLabel;
    private String hotWordUrl;

    public static EditText getSearchField(SearchActivity activity) {
        return activity.searchField;
    }

    /** Opens the url in the browser. */
    public static void loadUrl(SearchActivity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, OperaStartActivity.class);
        IntentRouter.putIntentType(intent, IntentType.WEB_SEARCH_PAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        searchField = new EditText(this);
        searchField.setSingleLine();
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                submit();
                return true;
            }
        });
        bar.addView(searchField, new LinearLayout.LayoutParams(0, -2, 1.0f));
        final Button close = new Button(this);
        close.setText("\u00d7");
        close.setOnClickListener(new SearchCloseListener(this));
        bar.addView(close, new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SearchWebViewClient(this));
        root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(root);

        final Intent intent = getIntent();
        IntentRouter.closeSystemDialogs(this, intent);
        if (intent != null) {
            hotWordLabel = intent.getStringExtra("hwlabel");
            hotWordUrl = intent.getStringExtra("hwurl");
        }
        if (!TextUtils.isEmpty(hotWordLabel)) {
            searchField.setHint(hotWordLabel);
        }
        final String searchPage = SettingsManager.getInstance().getStringValue("search_page_path");
        if (!TextUtils.isEmpty(searchPage) && new File(searchPage).isFile()) {
            webView.loadUrl(Uri.fromFile(new File(searchPage)).toString());
        }
        searchField.requestFocus();
        searchField.post(new ShowKeyboardRunnable(this));
    }

    /**
     * A typed URL is opened as is and other text is searched with the selected engine; an empty
     * field opens the hot word shown as hint.
     */
    private void submit() {
        final String query = searchField.getText().toString().trim();
        String url = null;
        if (query.length() == 0) {
            url = hotWordUrl;
        } else if (UrlUtils.isUrlLike(query)) {
            url = query;
        } else {
            final SearchEngine engine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine();
            if (engine != null) {
                url = engine.buildSearchUrl(query, false);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(this, url);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
