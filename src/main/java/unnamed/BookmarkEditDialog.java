/*
 * Dialog that lets the user confirm or edit a title for a URL. On OK it installs a home-screen
 * shortcut that launches the start activity with that URL. The title field keeps OK enabled only
 * while it is non-empty. show saves the current soft-input mode and forces the keyboard visible,
 * and onDismiss restores the saved mode later. Each button press logs a usage event, which also
 * records whether the title was edited.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.opera.android.OperaStartActivity;

public class BookmarkEditDialog extends ButtonDialog
        implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, TextWatcher {

    private final boolean isHomeScreen;
    private final String originalTitle;
    private final EditText titleEdit;
    private final String url;
    private int savedWindowFlags;

    public BookmarkEditDialog(Context context, String titleHint, String url) {
        super(context);
        assert url != null;
        this.url = url;
        // Always true in this constructor, so onClick takes the shortcut path and never the
        // bookmark-adding branch.
        this.isHomeScreen = true;
        // An empty or null hint falls back to the URL, so both the field and originalTitle start
        // non-empty.
        if (TextUtils.isEmpty(titleHint)) {
            titleHint = url;
        }
        originalTitle = titleHint;
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_edit, null, false);
        titleEdit = (EditText) view.findViewById(R.id.edit);
        titleEdit.setText(titleHint);
        titleEdit.addTextChangedListener(this);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.icon);
        setCustomView(view);
        setTitle(R.string.save_bookmark_title);
        setPositiveButton(R.string.ok_button, this);
        setNegativeButton(R.string.cancel_button, this);
        hideKeyboardOnShow = false;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        String title = null;
        // The title is compared with its starting text whichever button was pressed, so cancelling
        // after an edit still logs HSTitleChanged.
        if (!originalTitle.equals(titleEdit.getText().toString())) {
            EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_OPERATION.reportName, "HSTitleChanged");
        }
        if (i == DialogInterface.BUTTON_POSITIVE) {
            String string;

            Context context = getContext();
            title = titleEdit.getText().toString();
            String url = this.url;
            if (isHomeScreen) {
                string = "homescreen";
                // The shortcut intent carries the URL as its data and targets the start activity;
                // the intent type tag marks the launch as coming from a home-screen bookmark.
                Intent intent = new Intent("android.intent.action.MAIN", Uri.parse(url), context,
                        OperaStartActivity.class);
                IntentRouter.putIntentType(intent, IntentType.BOOKMARK_HOMESCREEN_SHORTCUT);
                CommonUtils.installShortcut(context, title,
                        Intent.ShortcutIconResource.fromContext(context, R.drawable.icon), intent);
            } else {
                string = "bookmarkAdd";
                BookmarkManager.getInstance().addBookmarkWithToast(title, url);
            }
            EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_OPERATION.reportName, string);
        } else if (i == DialogInterface.BUTTON_NEGATIVE && isHomeScreen) {
            EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_OPERATION.reportName, "HSCanceled");
        }
        // The dialog is dismissed after any button, not only OK and Cancel.
        dismiss();
    }

    public void onDismiss(DialogInterface dialoginterface) {
        // A saved mode of 0 is treated as nothing to restore.
        if (savedWindowFlags != 0) {
            Window window = getWindow();
            SoftInputHelper.setSoftInputModeLater(window, savedWindowFlags);
        }
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        boolean flag;
        // Empty text disables OK, so a shortcut is never created with an empty title.
        if (!TextUtils.isEmpty(titleEdit.getText())) {
            flag = true;
        } else {
            flag = false;
        }
        setPositiveEnabled(flag);
    }

    public void show() {
        // The current mode must be saved before it is changed, so that onDismiss can put the
        // previous mode back.
        savedWindowFlags = SoftInputHelper.getSoftInputMode();
        Window window = getWindow();
        SoftInputHelper.setSoftInputMode(window, SoftInputModes.VISIBLE);
        super.show();
    }
}
