package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.opera.android.OperaMainActivity;

/**
 * Form that adds a speed dial from a title and a url, the shown page's or typed by the user, then
 * closes itself.
 */
public final class AddFavoriteFragment extends Fragment implements View.OnClickListener {
    private EditText titleInput;
    private EditText urlInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        titleInput = new EditText(inflater.getContext());
        titleInput.setSingleLine(true);
        urlInput = new EditText(inflater.getContext());
        urlInput.setSingleLine(true);
        // over a page (the app menu's entry) the form holds that page; else it waits for one
        Tab2 tab = OperaMainActivity.getTabManager((OperaMainActivity) getActivity()).getActiveTab();
        titleInput.setText(tab.isNativePage() ? "" : tab.getCurrentTitle());
        urlInput.setText(tab.isNativePage() ? "http://" : tab.getCurrentUrl());
        Button add = new Button(inflater.getContext());
        add.setText(android.R.string.ok);
        add.setOnClickListener(this);
        form.addView(titleInput);
        form.addView(urlInput);
        form.addView(add);
        return form;
    }

    @Override
    public void onClick(View view) {
        String url = UrlUtils.ensureScheme(urlInput.getText().toString().trim());
        if (TextUtils.isEmpty(url) || "http://".equals(urlInput.getText().toString().trim())) {
            return;
        }
        String title = titleInput.getText().toString().trim();
        PushedFavoritesManager.getInstance().pushFavorite(TextUtils.isEmpty(title) ? url : title, url, null);
        UiHelper.closePanel();
    }
}
