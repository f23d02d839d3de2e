/*
 * Location page of the download confirmation pager, where the user edits the file name, sees the
 * target folder, the expected size and the free space, and confirms or cancels. createView
 * inflates the panel and wires its buttons, input and location text to this object. The path field
 * mirrors the downloads_location setting and is refreshed by a SettingsChangeListener2 that is
 * registered in the constructor and unregistered in release. Confirming checks the name and the
 * free space, then calls the adapter's listener with the name and whether it differs from the
 * default. Tapping the location posts an event that opens a folder picker at the current path.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

final class LocationPage extends DownloadPage implements View.OnClickListener,
    View.OnFocusChangeListener, TextView.OnEditorActionListener {

  final DownloadPagerAdapter adapter2;
  /**
   * Replaced by the setting's value in createView and whenever the setting changes.
   */
  String path = "/";
  private LinearLayout pathBackground;
  private EditText pathInput;
  TextView locationText;
  private TextView freeSpaceText;
  private TextView spaceText;
  private View emptyView;
  private View root;
  private final SettingsChangeListener2 settingsListener = new SettingsChangeListener2(this, (byte) 0);

  LocationPage(DownloadPagerAdapter confirmFragment) {
    super(confirmFragment);
    adapter2 = confirmFragment;
    // Registered at construction, so release must be called to stop this page from receiving
    // setting events.
    EventBus.register(settingsListener);
  }

  /**
   * Clears the input's focus before hiding the soft keyboard for the given view.
   */
  private void clearFocusAndHide(View view) {
    pathInput.clearFocus();
    SoftInputHelper.hideSoftInputForView(view);
  }

  @Override
  public final View createView() {
    Context context = DeviceInfo2.getAppContext();
    root = View.inflate(context, R.layout.download_location_panel, null);
    pathBackground = (LinearLayout) root.findViewById(R.id.download_path_background);
    pathInput = (EditText) root.findViewById(R.id.download_path_input);
    pathInput.setText(adapter2.defaultName);
    pathInput.setOnFocusChangeListener(this);
    pathInput.setEnabled(true);
    pathInput.setOnEditorActionListener(this);
    if (root != null) {
      ((ImageView) root.findViewById(R.id.download_path_icon)).setImageResource(
          DownloadHelper.getIconResource(adapter2.defaultName));
    }
    locationText = (TextView) root.findViewById(R.id.download_location);
    path = SettingsManager.getInstance().getStringValue("downloads_location");
    locationText.setOnClickListener(this);
    if (locationText != null) {
      locationText.setText(path);
      locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inputfield_icon_quickdial, 0, 0, 0);
      locationText.setEnabled(true);
    }
    spaceText = (TextView) root.findViewById(R.id.download_space);
    // A size of zero or less shows the download_size_unknown text instead of a formatted byte
    // count.
    String size = adapter2.size > 0L ? DataUtils.formatByteSize(adapter2.size) : context.getString(R.string.download_size_unknown);
    String spaceString = context.getString(R.string.download_space, size);
    spaceText.setText(spaceString);
    freeSpaceText = (TextView) root.findViewById(R.id.download_free_space);
    if (freeSpaceText != null) {
      Context appContext = DeviceInfo2.getAppContext();
      freeSpaceText.setVisibility(View.VISIBLE);
      // Stays 0 when the location cannot be stat'ed, so the text then shows zero bytes in red.
      long availableSpace = 0L;
      StatFs stats =
          IoUtils.getStatFs(SettingsManager.getInstance().getStringValue("downloads_location"));
      if (stats != null) {
        availableSpace = IoUtils.availableBytes(stats);
        // Red (-65536 is opaque red) when nothing is free or the download would fill or exceed the
        // space; for example 500 bytes against 500 available is already red.
        if (availableSpace <= 0L || adapter2.size >= availableSpace) {
          freeSpaceText.setTextColor(-65536);
        } else {
          freeSpaceText.setTextColor(appContext.getResources()
                                         .getColorStateList(R.color.secondary_text_color));
        }
      } else {
        freeSpaceText.setTextColor(-65536);
      }
      String freeSpaceString =
          appContext.getString(R.string.download_space_available, DataUtils.formatByteSize(availableSpace));
      freeSpaceText.setText(freeSpaceString);
    }
    root.findViewById(R.id.download_cancel_button).setOnClickListener(this);
    root.findViewById(R.id.download_confirm_button).setOnClickListener(this);
    return root;
  }

  @Override
  public final View getView() {
    if (emptyView == null) {
      View view =
          View.inflate(DeviceInfo2.getAppContext(), R.layout.empty_list_view,
                       null);
      ((TextView) view.findViewById(R.id.empty_list_message)).setText(R.string.download_path_tab);
      emptyView = view;
    }
    return emptyView;
  }

  @Override
  public final String getTitle() {
    return DeviceInfo2.getAppContext().getString(R.string.download_path_tab);
  }

  @Override
  public final void onClick(View view) {
    int id = view.getId();
    String text;
    // Checks run in order: empty name, invalid name, then free space; the first failing check
    // stops the rest, and when checkFreeSpace returns false nothing more happens in this method.
    if (id == R.id.download_confirm_button) {
      text = pathInput.getText().toString();
      if (TextUtils.isEmpty(text)) {
        DownloadHelper.showError(R.string.download_name_missing_error);
      } else if (!FileUtils.isValidFileName(text)) {
        DownloadHelper.showError(R.string.download_name_invalid_error);
      } else if (DownloadHelper.checkFreeSpace(adapter2.size)) {
        clearFocusAndHide(pathInput);
        // When the fragment is not to close right away, the view event is posted and the location
        // and both buttons become unclickable so the download cannot be confirmed twice; otherwise
        // the fragment closes after the listener call.
        boolean keepOpen = !DownloadHelper.shouldCloseImmediately(adapter2.defaultName);
        if (keepOpen) {
          EventBus.post(new ViewHolder2(adapter2.view));
          if (locationText != null) {
            locationText.setClickable(false);
          }
          if (root != null) {
            root.findViewById(R.id.download_cancel_button).setClickable(false);
            root.findViewById(R.id.download_confirm_button).setClickable(false);
          }
        }
        if (adapter2.listener != null) {
          // True when the user changed the suggested name, for example default "a.zip" with input
          // "b.zip".
          boolean renamed = !text.equals(adapter2.defaultName);
          adapter2.listener.onConfirm(text, renamed);
        }
        if (!keepOpen) {
          DownloadPagerAdapter.closeConfirmFragment();
        }
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.LOCAL_DOWNLOAD);
      }
    } else if (id == R.id.download_cancel_button) {
      clearFocusAndHide(pathInput);
      DownloadPagerAdapter.closeConfirmFragment();
    } else if (id == R.id.download_location) {
      clearFocusAndHide(pathInput);
      // The picker opens at path, which follows the setting.
      EventBus.post(new OpenFileEvent(FolderPickerDialog.newInstance(path)));
    }
  }

  @Override
  public final boolean onEditorAction(TextView text, int actionId, KeyEvent keyEvent) {
    // Any editor action ends editing, and returning true consumes it.
    clearFocusAndHide(text);
    return true;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (pathInput != null && pathBackground != null && view ==
                                                       pathInput) {
      if (hasFocus) {
        String name = pathInput.getText().toString();
        // On focus only the base name is selected, so typing keeps the extension: for "report.pdf"
        // the selection runs from 0 to 6, and a name without a dot is selected whole.
        int pos = name.lastIndexOf('.');
        pathInput.setSelection(0, pos < 0 ? name.length() : pos);
      }
      int backgroundId = hasFocus
          ? R.drawable.download_location_background_hover
          : R.drawable.download_location_background;
      if (pathBackground != null) {
        pathBackground.setBackgroundResource(backgroundId);
      }
    }
  }

  @Override
  public final void release() {
    EventBus.unregister(settingsListener);
  }

}
