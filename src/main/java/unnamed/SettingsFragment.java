/*
 * The settings screen. Its ListView shows three sections through SectionAdapter, and bindSection
 * fills each section's view from SettingsManager and wires its clicks to onClick. onClick opens
 * dialogs or posts EventBus events. Shown sections are rebound by refreshSections on every resume
 * and whenever a TextEvent arrives through busListener, which is registered only between onStart
 * and onStop. Arguments from newInstance pick a section to scroll to and a row to highlight.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.StatusCheckBox;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SettingsSectionView;
import com.opera.android.settings.StatusButton;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends SettingsCheckBoxPage
    implements View.OnClickListener
{

    /**
     * Registered in onStart and unregistered in onStop, so close and refresh events reach the
     * fragment only while it is started.
     */
    private final BusSubscriber busListener;
    /**
     * 0 means no target section; otherwise onCreate sets it, and it drives the scroll task and the
     * highlight in bindSection.
     */
    int initialSection;
    private int highlightResId;
    /**
     * The clear-data dialog, built lazily by the first bindSection of case 1 and reused
     * afterwards. onClick shows it and onClearConfirmed reads its checkboxes.
     */
    protected ButtonDialog dialog;
    protected View rootView;
    protected ListView listView;
    protected static final List pendingItems = new ArrayList();

    public static SettingsFragment newInstance(int section, int highlightId)
    {
        SettingsFragment fragment;
        // Without both a section and a positive highlight id no arguments are set, so neither
        // scrolling nor highlighting happens.
        if (section == 0 || highlightId <= 0)
        {
            fragment = new SettingsFragment();
        }
        else
        {
        	fragment = new SettingsFragment();
            Bundle bundle = new Bundle();
            // Stored minus one: section 2 is saved as 1, and onCreate reads
            // SettingsSection.values()[1] back.
            bundle.putInt("init_section", section - 1);
            bundle.putInt("highlight_item_res_id", highlightId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public SettingsFragment()
    {
        busListener = new BusSubscriber(this, (byte) 0);
    }

    /**
     * Same as bindCheckBoxById, but the checkbox is looked up in the dialog. Its state comes from
     * the inherited isSettingEnabled and is passed with its id to bindCheckBox.
     */
    private void bindDialogCheckBox(int resId, Dialog dialog)
    {
        com.opera.android.custom_views.CheckBox checkbox = (com.opera.android.custom_views.CheckBox) dialog.findViewById(resId);
        boolean checked = isSettingEnabled(checkbox);
        bindCheckBox(checkbox, checked, resId);
    }

    /**
     * Fills the status texts of section case 1. The font-size row shows the stored percent, for
     * example "100%", and two preset selectors show their current choice.
     */
    private void bindStatus(View parentView)
    {
        ((StatusButton) parentView.findViewById(2131361899))
                .setStatus((new StringBuilder())
                        .append(
                                FontSizeDialog.currentPercent()).append("%")
                        .toString());
        bindSelector(2131361900, parentView);
        bindSelector(2131361901, parentView);
        
        // A last-sync label shows only for a logged-in user with a non-empty stored time, as a
        // prefix string followed by the time. In every other case the status is cleared.
        if(UserAccountManager.getInstance().isLoggedIn()) 
        {
        	String time = SettingsManager.getInstance().getStringValue("oupeng_last_sync_time");
            String str = "";
            if (!TextUtils.isEmpty(time))
            {
                str = getResources().getString(2131296840);
                str = (new StringBuilder()).append(str).append(time).toString();
            }
            ((StatusButton) parentView.findViewById(2131361904))
                    .setStatus(str);
        }
        else
        {
            ((StatusButton) parentView.findViewById(2131361904))
                    .setStatus("");
        }
    }

    /**
     * The button's tag holds the SettingsManager key. The stored int is an index into that key's
     * preset string ids: index 1 shows the text of items[1]. The index must lie within the preset
     * array or the lookup throws.
     */
    private void bindSelector(int resId, View parentView)
    {
        StatusButton button = (StatusButton) parentView.findViewById(resId);
        String key = button.getTag().toString();
        int index = SettingsManager.getInstance().getIntValue(key);
        int items[] = SettingsManager.getInstance().getPresetIds(key);
        int textId = items[index];
        button.setStatus(button.getResources().getString(textId));
        // The click listener is rebuilt on each bind, with the same key.
        button.setOnClickListener(new SettingsClickListener(this, key));
    }

    /**
     * Fills section case 2: preset selectors, checkboxes, the ad-filter count, the concise-mode
     * note, the saved-page folder and the default-browser state.
     */
    private void bindItems(View parentView)
    {
        bindSelector(2131361880, parentView);
        bindSelector(2131361881, parentView);
        bindCheckBoxById(2131361884, parentView);
        com.opera.android.custom_views.StatusCheckBox statusCheckBox = (com.opera.android.custom_views.StatusCheckBox) parentView
                .findViewById(2131361884);
        // The stored ad-filter count is formatted into the checkbox's status string.
        int adblockNum = SettingsManager.getInstance().getIntValue(
                "ad_filter_count");
        statusCheckBox
                .setStatus(getResources().getString(
                                2131296952,
                                Integer.valueOf(adblockNum)));

        bindCheckBoxById(2131361886, parentView);
        StatusCheckBox conciseModeCheck = (StatusCheckBox) parentView
                .findViewById(2131361886);
        // A changed concise mode only takes effect after a restart
        boolean changed = (SettingsManager.getInstance().isSettingOn(
                "concise_mode") == DeviceInfo.isEnabled() ? false : true);
        // The note is shown only while the stored setting and the current DeviceInfo state
        // disagree; otherwise the status is empty.
        conciseModeCheck.setStatus(changed ? getResources().getString(
                        2131296650) : "");
        StatusButton saveFolderButton = (StatusButton) parentView
                .findViewById(2131361895);
        saveFolderButton.setStatus(SettingsManager.getInstance()
                .getStringValue("savedpage_folder"));
        saveFolderButton.setOnClickListener(this);
        StatusButton defaultBrowserButton = (StatusButton) parentView
                .findViewById(2131361896);
        // One of two strings, depending on whether this package is the default browser.
        int id = DefaultBrowserUtils.isOwnPackageDefault() ? 2131297304
                : 2131297303;
        defaultBrowserButton.setStatus(getResources().getString(id));
        defaultBrowserButton.setOnClickListener(this);
        bindCheckBoxById(2131361887, parentView);
        bindCheckBoxById(2131361889, parentView);
        bindCheckBoxById(2131361891, parentView);
        bindCheckBoxById(2131361898, parentView);

        bindSelector(2131361883, parentView);
    }

    private void bindCheckBoxById(int resId, View parentView)
    {
        com.opera.android.custom_views.CheckBox checkbox = (com.opera.android.custom_views.CheckBox) parentView.findViewById(resId);
        boolean checked = isSettingEnabled(checkbox);
        bindCheckBox(checkbox, checked, resId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState)
    {
        // Every bind runs through SectionAdapter, which calls back into bindSection for each
        // visible section.
        rootView = inflater.inflate(2130903049, container, false);
        rootView.findViewById(2131361876).setOnClickListener(this);
        listView = (ListView) rootView.findViewById(2131361878);
        listView.setAdapter(new SectionAdapter(this));
        // Announces the screen on the bus with the fragment attached.
        EventBus.post(new SettingsShownEvent(this));
        if (initialSection != 0)
        {
            // Posted rather than run now, so the list is populated when the scroll happens.
            rootView.post(new ScrollToSectionTask(this));
        }
        return rootView;
    }

    /**
     * Binds one section's view. The section constant is looked up in SectionTypeMap to choose the
     * case, and afterwards the target row may be highlighted. The method is called from
     * SectionAdapter.getView, so it runs again whenever a row is recycled.
     */
    final void bindSection(int section, View parentView)
    {
        switch (SectionTypeMap.sectionMap[section - 1])
        {
        case 1:
        	// Case 1: status texts, click wiring, two rows hidden, and the clear-data dialog built
        	// once.
        	bindStatus(parentView);
            parentView.findViewById(2131361899).setOnClickListener(this);
            parentView.findViewById(2131361902).setOnClickListener(this);
            parentView.findViewById(2131361904).setOnClickListener(this);
            // This row is hidden even though bindStatus filled its status just before.
            parentView.findViewById(2131361904).setVisibility(View.GONE);
            parentView.findViewById(2131361905).setVisibility(View.GONE);
            parentView.findViewById(2131361906)
                    .setOnClickListener(this);
            Context context = parentView.getContext();
            // Built only on the first bind and then reused. Its positive button clears through
            // onClearConfirmed, and its negative button only dismisses.
            if (dialog == null)
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new ButtonDialog(context);
                dialog.setTitle(2131296693);
                dialog.setCustomView(inflater.inflate(2130903076,
                        null));
                dialog.removeContentPadding();
                dialog.setPositiveButton(
                        2131296463,
                        new ClearConfirmListener2(
                                this, context));
                dialog.setNegativeButton(
                        2131296464,
                        new DismissListener2(
                                this));
                break;
            }
            break;
        case 2:
        	// Case 2: rows are bound first and then shown or hidden by device state, API level and
        	// feature availability.
        	bindItems(parentView);
            ((CheckBox) parentView.findViewById(2131361892))
                    .setVisibility(View.GONE);
            boolean is_on = DeviceInfo.isEnabled();
            // These two rows appear only when DeviceInfo.isEnabled() is false.
            if (!is_on)
            {
                parentView.findViewById(2131361882)
                        .setVisibility(View.VISIBLE);
                parentView.findViewById(2131361883)
                        .setVisibility(View.VISIBLE);
            }
            // These rows need API 14 or later.
            if (Build.VERSION.SDK_INT >= 14)
            {
                parentView.findViewById(2131361885)
                        .setVisibility(View.VISIBLE);
                parentView.findViewById(2131361886)
                        .setVisibility(View.VISIBLE);
            }
            parentView.findViewById(2131361888)
                    .setVisibility(View.GONE);
            parentView.findViewById(2131361889)
                    .setVisibility(View.GONE);
            parentView.findViewById(2131361890)
                    .setVisibility(View.GONE);
            parentView.findViewById(2131361891)
                    .setVisibility(View.GONE);
            parentView.findViewById(2131361893)
                    .setOnClickListener(this);
            parentView.findViewById(2131361894)
                    .setOnClickListener(this);

            // When the feature is unavailable, the checkbox bound in bindItems and the row next to
            // it are hidden.
            if (!FeatureFlags.getInstance().isAvailable())
            {
                parentView.findViewById(2131361898)
                        .setVisibility(View.GONE);
                parentView
                        .findViewById(2131361897)
                        .setVisibility(View.GONE);
            }
            break;
        // Case 3 shows the version name as status, with an empty string as the fallback.
        case 3:
            ((StatusButton) parentView.findViewById(2131361907))
                    .setStatus(DeviceInfo.getVersionName(getActivity(), ""));
            break;
        default:
            break;
        }

        // Highlighting applies only to the section named in the arguments and only with a positive
        // id.
        if (initialSection == section && highlightResId > 0)
        {
            View highLight = parentView.findViewById(highlightResId);
            // The row must exist in this section, must not be GONE and must be a TextView. It is
            // then drawn in fake bold and pressed.
            if (highLight != null && highLight.getVisibility() != View.GONE)
            {
                if (highLight instanceof TextView)
                {
                    ((TextView) highLight).getPaint().setFakeBoldText(true);
                    highLight.setPressed(true);
                }
            }
        }
    }

    /**
     * The dialog parameter is used only to dismiss; the checkbox states are read from the dialog
     * field. Each checked box runs its own clearing and logs a label. Data-usage stats reset
     * without a log entry.
     */
    protected final void onClearConfirmed(
            DialogInterface dialog, Context context)
    {
        boolean isCacheOn = ((com.opera.android.custom_views.CheckBox) this.dialog
                .findViewById(2131361835)).isChecked();
        boolean isPwdOn = ((com.opera.android.custom_views.CheckBox) this.dialog
                .findViewById(2131361832)).isChecked();
        boolean isHisOn = ((com.opera.android.custom_views.CheckBox) this.dialog
                .findViewById(2131361833)).isChecked();
        boolean isCookieOn = ((com.opera.android.custom_views.CheckBox) this.dialog
                .findViewById(2131361834)).isChecked();
        boolean isSearchHis = ((com.opera.android.custom_views.CheckBox) this.dialog
                .findViewById(2131361978)).isChecked();
        boolean isDataSave = ((com.opera.android.custom_views.CheckBox) this.dialog
                .findViewById(2131361979)).isChecked();

        if (isCacheOn)
        {
            EventBus.post(new ClearCacheEvent());
            EventLogger.logEvent(StatCategory.UI, 2131361906, "cache");
        }
        if (isPwdOn)
        {
            EventBus.post(new ClearPasswordsEvent());
            EventLogger.logEvent(StatCategory.UI, 2131361906, "password");
        }
        if (isHisOn)
        {
            // Clearing history also clears the page stack's cache, as does clearing search history
            // below.
            HistoryManager.getInstance().reset();
            PageStack.getInstance();
            PageStack.clearCache();
            EventLogger.logEvent(StatCategory.UI, 2131361906, "history");
        }
        if (isCookieOn)
        {
            // Clearing cookies also empties four permission lists kept by SettingsManager.
            EventBus.post(new ClearCookiesEvent());
            SettingsManager.getInstance().clearGeolocationLists();
            SettingsManager.getInstance().clearFullscreenLists();
            SettingsManager.getInstance().clearUserMediaLists();
            SettingsManager.getInstance().clearQuotaLists();
            EventLogger.logEvent(StatCategory.UI, 2131361906, "cookie");
        }
        if (isSearchHis)
        {
            PageStack.getInstance();
            PageStack.clearCache();
            EventBus.post(new ClearSearchHistoryEvent());
            EventLogger.logEvent(StatCategory.UI, 2131361906,
                    "search_history");
        }
        if (isDataSave)
        {
            DataUsageStats.getInstance().reset();
        }
        // The toast appears only when at least one box was checked; with none checked the dialog
        // just closes.
        if (isPwdOn || isHisOn || isCookieOn || isCacheOn || isSearchHis
                || isDataSave)
        {
            ThemedToast.makeText(context, 2131296712,
                    0).show();
        }

        dialog.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, initialSection stays 0 and highlightResId stays 0.
        if (bundle != null)
        {
            initialSection = SettingsSection.values()[bundle
                    .getInt("init_section")];
            highlightResId = bundle
                    .getInt("highlight_item_res_id");
        }
    }

    // Refreshes the status texts of the sections currently shown
    protected final void refreshSections()
    {
        // Only the rows currently attached to the list are rebound; off-screen rows are bound
        // again by getView when they scroll in.
        int childNum = listView.getChildCount();
        int sectionIndex = 0;
        do
        {
            if (sectionIndex >= childNum)
            {
                return;
            }
            View view = listView.getChildAt(sectionIndex);
            if (view instanceof SettingsSectionView)
            {
               SettingsSectionView blv = (SettingsSectionView) view;
                if (blv.settingsFragment != null)
                {
                    SettingsFragment fragment = blv.settingsFragment;
                    int section = blv.sectionIndex;
                    // Only cases 1 and 2 have values that change; case 3 is left alone. A row with
                    // no fragment set is skipped.
                    switch (SectionTypeMap.sectionMap[section - 1])
                    {
                    case 1:
                        fragment.bindStatus(blv);
                        break;
                    case 2:
                        fragment.bindItems(blv);
                        break;
                    default:
                        break;
                    }
                }
            }
            sectionIndex++;
        } while (true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with unregister in onStop, so the subscriber is never left registered after the
        // screen stops.
        EventBus.register(busListener);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        EventBus.unregister(busListener);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Shown values may have changed while another screen was in front, for example in a
        // dialog's onPause.
        refreshSections();
    }

    final void closeSettings()
    {
        // Closing pops the fragment back stack.
        getFragmentManager().popBackStack();
    }

    /**
     * Routes clicks by view id. Opening the clear-data dialog is the only click that is not logged
     * by id at the end.
     */
    @Override
    public void onClick(View view)
    {
        // While input is blocked, clicks do nothing and are not logged.
        if (((OperaMainActivity) getActivity()).inputBlocker.isBlocked())
        {
            return;
        }
        int vId = view.getId();
        if(vId == 2131361876)
        {
        	closeSettings();
        }
        else if(vId == 2131361906)
        {
        	// Checkboxes are rebound from the stored settings on every open, so boxes left from an
        	// earlier dismissal do not carry over.
        	dialog.show();
            bindDialogCheckBox(2131361833, dialog);
            bindDialogCheckBox(2131361978, dialog);
            bindDialogCheckBox(2131361835, dialog);
            bindDialogCheckBox(2131361979, dialog);
            bindDialogCheckBox(2131361834, dialog);
            bindDialogCheckBox(2131361832, dialog);
        }
        else if(vId == 2131361899)
        {
        	DialogFragment fontdialog = new FontSizeDialog();
            FragmentManager taskexecutor = getFragmentManager();
            // The font dialog is shown under a fixed tag; Back or a tap outside cancels it, which
            // stores the size.
            fontdialog.show(taskexecutor, "font_size_adjust_dialog_tag");
        }
        else if(vId == 2131361893)
        {
	        Context context = view.getContext();
	        // A new dialog is built on every click. The listener snapshots the three flags as they
	        // stand now, so it can log only the flags the user changes.
	        ButtonDialog buttondialog = new ButtonDialog(context);
	        boolean flag1 = SettingsManager.getInstance().isSettingOn("button_paging_up_down");
	        boolean flag2 = SettingsManager.getInstance().isSettingOn("click_paging_up_down");
	        boolean flag3 = SettingsManager.getInstance().isSettingOn("volume_paging_up_down");
	        PagingConfirmListener pagingconfirmlistener = new PagingConfirmListener(this, buttondialog, flag1, flag2, flag3);
	        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        buttondialog.setTitle(2131297017);
	        buttondialog.setCustomView(layoutinflater.inflate(2130903215, null));
	        buttondialog.removeContentPadding();
	        buttondialog.setPositiveButton(2131296463, pagingconfirmlistener);
	        // The same listener serves both buttons and tells them apart by button index.
	        buttondialog.setNegativeButton(2131296464, pagingconfirmlistener);
	        buttondialog.show();
	        ((CheckBox)buttondialog.findViewById(2131362472)).setChecked(flag1);
	        ((CheckBox)buttondialog.findViewById(2131362473)).setChecked(flag2);
	        ((CheckBox)buttondialog.findViewById(2131362474)).setChecked(flag3);
	    }
        else if(vId == 2131361894)
        {
            EventBus.post(new DownloadSettingsEvent());
        }
        else if(vId == 2131361895)
        {
            FolderPickerDialog folderpickerdialog = FolderPickerDialog.newInstance(
                        SettingsManager.getInstance().getStringValue("savedpage_folder"));
            // The picked folder is saved through FolderSettingSaver rather than by this fragment.
            folderpickerdialog.selectionListener = new FolderSettingSaver();
            EventBus.post(new OpenFileEvent(folderpickerdialog));
        }
        else if(vId == 2131361904)
        {
        	EventBus.post(new SyncResult());
        }
        else if(vId == 2131361896)
        {
        	// If this package is already the default, only a toast is shown; otherwise a prompt
        	// event is posted.
        	if(DefaultBrowserUtils.isOwnPackageDefault())
            {
                ThemedToast.makeText(getActivity(),
                		2131297305, 0).show();
            }
            else
            {
                EventBus.post(new SyncPromptEvent());
            }
        }
        else if(vId == 2131361902)
    	{
    		EventBus.post(new TrafficStatsEvent());
    	}
        // Every click that passed the input check is logged by view id, except the clear-data
        // opener.
        if(vId != 2131361906)
        {
        	EventLogger.logEvent(StatCategory.UI, vId);
        }
    }
}
