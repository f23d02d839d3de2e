/*
 * The UI for the saved pages list. onCreateView registers this fragment as the model's view,
 * inflates the list with an optional header for the current document, and adds a sliding action
 * panel to the same container. Clicks go through onClick to the selection, delete, rename and
 * bubble menu flows. Dialogs and the menu are built once on first use and then reused, with their
 * listeners pointing back at this fragment's fields. animatePanel opens and closes the panel, and
 * handleBack undoes one step of state per back press.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.savedpages.SavedPageView;

import java.util.ArrayList;

public final class SavedPagesFragment extends AnimatedFragment implements View.OnClickListener, Suspendable {

    /**
     * Created on the first delete click; ConfirmDialogListener sets it back to null after either
     * button, so the next click builds a new one.
     */
    ButtonDialog deleteDialog;
    Activity activity;
    /**
     * onClick reads this to choose between rename and the menu, and handleBack reads it to decide
     * whether to clear the selection.
     */
    boolean selectMode;
    View actionPanel;
    public SavedPageManager2 model;
    /**
     * nameInput, renameDialog and the two rename listeners are built together the first time
     * showRenameDialog runs and reused afterwards.
     */
    EditText nameInput;
    View rootView;
    public SavedPageView listView;
    private RenameDismissListener renameDismissListener;
    private RenameClickListener renameClickListener;
    /**
     * Caches the delete button's enabled state so setDeleteEnabled touches the view only when it
     * changes; it starts false.
     */
    private boolean deleteEnabled;
    public final Tab2 tab;
    private BubbleMenu menu;
    ButtonDialog renameDialog;
    private SavedPageMenuHandler menuListener;

    private SavedPagesFragment(Tab2 tab) {
        super();
        this.tab = tab;
    }

    public static SavedPagesFragment newInstance(Tab2 tab) {
        return new SavedPagesFragment(tab);
    }

    /**
     * Opens the rename dialog for item, building the dialog, the field and the listeners on first
     * use. Each call refills the field with the fully selected current title, retargets the OK
     * handler, and saves the window's soft input mode so the dismiss listener can restore it after
     * the switch to resize. item must be a PageInfo, since it is cast to one.
     */
    void showRenameDialog(Context context, SavedItem item) {
        if (item != null) {
            int softInputMode = SoftInputHelper.getSoftInputMode();

            if (this.renameDialog == null) {
                this.renameDialog = new ButtonDialog(context);
                this.renameDialog.setTitle(R.string.saved_pages_button_rename);

                this.nameInput = new EditText(context);
                // The watcher is attached before any setText, after renameDialog exists, so its
                // first callback can reach the dialog.
                NameTextWatcher watcher = new NameTextWatcher(this);

                this.nameInput.setSingleLine();
                this.nameInput.addTextChangedListener(watcher);
                this.renameDialog.setCustomView(nameInput);

                this.renameClickListener = new RenameClickListener(this, (byte) 0);
                this.renameClickListener.inputField = this.nameInput;
                this.renameDialog.setPositiveButton(R.string.dialog_ok, this.renameClickListener);
                this.renameDialog.setNegativeButton(R.string.dialog_cancel, this.renameClickListener);

                this.renameDismissListener = new RenameDismissListener(this, context);
                this.renameDialog.setOnDismissListener(this.renameDismissListener);
            }

            this.nameInput.setText(item.getTitle());
            this.nameInput.setSelection(0, item.getTitle().length());
            this.renameClickListener.renameTarget = (PageInfo) item;
            this.renameDismissListener.savedStatusColor = softInputMode;

            SoftInputHelper.setSoftInputMode(((Activity) context).getWindow(), SoftInputModes.RESIZE);
            this.renameDialog.show();
        }
    }

    /**
     * Returns whether the dialog may close. An unchanged title returns true with nothing written.
     * Otherwise setTitle is tried. If it returns false, a toast whose message depends on
     * FileUtils.isValidFileName is shown and the dialog stays open. If it returns true, code 4
     * (UPDATE_ROW, with notify on) is posted, so the worker rewrites the row and MSG_REFRESH then
     * makes the listener refresh.
     */
    static boolean confirmRename(SavedPagesFragment fragment, PageInfo page, String title) {
        boolean result;

        result = true;
        if (!page.getTitle().equals(title)) {
            if (!page.setTitle(title)) {
                ThemedToast.makeText(fragment.getActivity(), FileUtils.isValidFileName(title) ? 2131297087 : 2131297086, ThemedToast.LENGTH_SHORT)
                        .show();
                return false;
            }
            SavedPageManager.getInstance().postToWorker(4, true, page);
        }
        return result;
    }

    final void setTitleText(String title) {
        ((TextView) rootView.findViewById(2131361929)).setText(title);
    }

    final void setHeaderState(boolean state) {
        listView.setHeaderStateIfNeeded(state);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model keeps this fragment as its view until exitSelection clears it.
        this.model = SavedPageManager2.getInstance();
        this.model.view = this;

        this.rootView = inflater.inflate(R.layout.mygrid, container, false);
        this.rootView.findViewById(2131361933).setOnClickListener(this);
        this.rootView.findViewById(2131361935).setOnClickListener(this);
        this.rootView.findViewById(2131362518).setOnClickListener(this);
        this.rootView.findViewById(2131362517).setOnClickListener(this);

        this.setTitleText(this.model.getTitle());

        ViewGroup listContainer;
        listContainer = (ViewGroup) this.rootView.findViewById(2131361937);
        this.listView = (SavedPageView) inflater.inflate(R.layout.czcheckguard, null);

        String headerView = null;
        // The header shows the tab's title only for a non-private tab whose current URL is a
        // document URL; otherwise it gets null.
        if (this.tab != null && !this.tab.isPrivate() && ArchiveUtils.isDocumentUrl(this.tab.getCurrentUrl())) {
            headerView = this.tab.getCurrentTitle();
        }
        this.listView.setHeaderView(headerView);

        this.listView.findViewById(R.id.saved_page_add).setOnClickListener(this);

        listContainer.addView(this.listView);
        // This uses the same id as listContainer, so the panel is added to that container after
        // the list view.
        ViewGroup panelContainer = (ViewGroup) this.rootView.findViewById(2131361937);
        this.actionPanel = inflater.inflate(R.layout.descrolldown, panelContainer, false);

        panelContainer.addView(this.actionPanel);
        PanelCloseListener closeListener = new PanelCloseListener(this);
        // The panel itself and its child 2131362519 share one listener, and both close the panel.
        this.actionPanel.setOnClickListener(closeListener);
        this.actionPanel.findViewById(2131362519).setOnClickListener(closeListener);

        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.post(new SavedPageUiRef(null));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        EventBus.post(new SavedPageUiRef(this));
    }

    @Override
    public final void suspend() {
        handleBack();
    }

    public final void setToggleChecked(boolean checked) {
        StatefulImageButton button = (StatefulImageButton) rootView.findViewById(2131362517);
        button.setSelected(checked);
        ((Selectable) button).setSelectedState(checked);
    }

    final void setDeleteEnabled(boolean enabled) {
        if (this.deleteEnabled != enabled) {
            this.deleteEnabled = enabled;
            rootView.findViewById(2131361935).setEnabled(this.deleteEnabled);
        }
    }

    /**
     * Toggles the panel: opens it if it is GONE (8), and closes it otherwise.
     */
    @Override
    public final void resume() {
        animatePanel(this.actionPanel.getVisibility() == 8);
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the fragment is hidden, not added, or being removed.
        if (!isHidden() && isAdded() && !isRemoving()) {
            switch (view.getId()) {
                case 2131361933: {
                    exitSelection();
                    break;
                }
                case 2131361935: {
                    // A new callback is made on every click but is handed over only when the
                    // dialog is built; a reused dialog keeps its first callback, which reads the
                    // model's selection at confirm time.
                    MultiDeleteCallback deleteCallback = new MultiDeleteCallback(this);
                    if (this.deleteDialog == null) {
                        ConfirmDialogListener dialogListener = new ConfirmDialogListener(this, deleteCallback);
                        ButtonDialog btnDialog = new ButtonDialog(this.activity);
                        btnDialog.setMessageFromResource(R.string.saved_pages_delete_multiple_message);
                        btnDialog.setPositiveButton(R.string.dialog_ok, dialogListener);
                        btnDialog.setNegativeButton(R.string.dialog_cancel, dialogListener);
                        btnDialog.setCanceledOnTouchOutside(true);
                        this.deleteDialog = btnDialog;
                    }
                    if (!this.deleteDialog.isShowing()) {
                        this.deleteDialog.show();
                    }
                    break;
                }
                case 2131362517:
                {
                    // Toggles: if everything is selected the selection is cleared; otherwise
                    // everything is selected.
                    if (this.model.allSelected()) {
                        this.model.clearSelection(true);
                    } else {
                        this.model.selectAll();
                    }
                    break;
                }

                case 2131362518: {
                    // Opens the panel only from GONE; a click while it is visible or animating
                    // does nothing, because animatePanel sets it VISIBLE at the start.
                    if (this.actionPanel.getVisibility() == 8) {
                        animatePanel(true);
                    }
                    break;
                }
                case 2131362528: {
                    handleBack();
                    break;
                }
                case 2131362531: {
                    setHeaderState(false);
                    EventBus.post(new SavePageAction(this.tab));
                    EventLogger.logEvent(StatCategory.UI, UsageEvent2.SAVEDPAGE_ADD_BUTTON.reportName);
                    break;
                }
                // The row's action button (SavedPageItemView), which has this fragment as its listener.
                case R.id.action_button:
                    // In selection mode, the button renames the row's tagged item directly instead
                    // of opening the menu.
                    if (this.selectMode) {
                        this.showRenameDialog(this.activity, (SavedItem) view.getTag());
                    } else {
                        // The menu and its handler are built on first use and reused; only the
                        // anchor and the target page change per click.
                        if (this.menu == null) {
                            this.menu = new BubbleMenu(DeviceInfo2.getMainActivity());
                            this.menu.setBubbleView(R.layout.mylist5);
                            BubbleMenu bubbleMenu = this.menu;
                            int[] itemIds = new int[3];
                            // The strings under the ids SavedPageMenuHandler tells apart.
                            itemIds[0] = R.string.menu_open_in_background_tab;
                            itemIds[1] = R.string.menu_rename;
                            itemIds[2] = R.string.em_delete;
                            ArrayList entryViews = new ArrayList();
                            LayoutInflater layoutInflater = (LayoutInflater) DeviceInfo2.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            for (int i = 0; i < 3; ++i) {
                                int itemLabel = itemIds[i];
                                TextView entryView = (TextView) layoutInflater.inflate(R.layout.exitfullscreenbutton, null, false);
                                entryView.setText(itemLabel);
                                entryView.setTag(itemLabel);
                                entryViews.add(entryView);
                            }
                            bubbleMenu.setViews(entryViews);
                            this.menuListener = new SavedPageMenuHandler(this, (byte) 0);
                            this.menu.setOnEntrySelelectedListener(this.menuListener);
                        }
                        // The anchor is reset each time so the bubble points at the row just
                        // clicked.
                        this.menu.setSpawner(new AnchorRectProvider2(this, view));
                        this.menuListener.page = (SavedItem) view.getTag();
                        DeviceInfo2.getMainActivity().showBubble(this.menu);
                    }
                    break;
            }
        }
    }

    /**
     * Closes through UiHelper and unregisters from the model.
     */
    final void exitSelection() {
        UiHelper.closePanel();
        this.model.view = null;
    }

    /**
     * Undoes one layer per call, in order: a visible (0) action panel closes; otherwise selection
     * mode clears the selection; otherwise an open bubble popup is dismissed; otherwise the screen
     * closes through exitSelection. For example, with the panel open and items selected, the first
     * back press closes only the panel.
     */
    public final void handleBack() {
        if (this.actionPanel.getVisibility() == 0) {
            animatePanel(false);
            return;
        }
        if (this.selectMode) {
            model.clearSelection(false);
            return;
        }
        if (DeviceInfo2.getMainActivity().currentPopup != null) {
            DeviceInfo2.getMainActivity().dismissBubble();
            return;
        }
        exitSelection();
    }

    final void animatePanel(boolean open) {
        // The panel stays unclickable until PanelAnimationListener restores it at the end of the
        // animation.
        this.actionPanel.setClickable(false);

        // Opening picks one animation resource and target VISIBLE (0); closing picks the other and
        // GONE (8).
        int animRes = open ? 2131034131 : 2131034140;
        int visibility = open ? 0 : 8;
        int duration = this.getResources().getInteger(2131492893);
        Animation animation = AnimationUtils.loadAnimation(this.actionPanel.getContext(), animRes);
        animation.setAnimationListener(new PanelAnimationListener(this, visibility));
        animation.setDuration(duration);
        // Forced VISIBLE first so a closing panel stays drawn while it animates; the listener
        // applies the real target at the end.
        this.actionPanel.setVisibility(View.VISIBLE);
        this.actionPanel.startAnimation(animation);
    }
}
