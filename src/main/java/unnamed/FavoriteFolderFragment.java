/*
 * Shows one favorites folder as a popup: an editable title above a FavoriteGridView fed by a
 * FavoriteFolderAdapter. The folder id travels in the "entry_id" argument and in saved state, and
 * onCreateView looks it up under the manager root. onResume wires drag handling and onPause
 * removes it; FolderGridListener, FolderDragListener and FolderScrollListener call back into this
 * fragment's fields. A FolderBusSubscriber is registered from onAttach to onDetach. closeFolder
 * stores the title and posts the event that closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableScrollView;

public class FavoriteFolderFragment extends Fragment implements TextView.OnEditorActionListener {
  /**
   * Created in onCreateView and read by FolderScrollListener on every drag step; onDestroyView
   * unhooks it from the scroll view.
   */
  EdgeScrollController scrollHelper;
  /**
   * Non-null only between onResume and onPause; FolderGridListener starts drags through it.
   */
  DragHelper dragHelper;
  FavoriteFolder folder;
  FavoriteGridView grid;
  /**
   * Set by FolderBusSubscriber; while false, the exit animation is replaced by an instant one.
   */
  boolean inputEnabled = true;

  private DragHelper gridDragHelper;
  /**
   * Kept so that a grid created after setVisible still gets the state in onCreateView.
   */
  private boolean visible;
  private FolderBusSubscriber busSubscriber;

  public static FavoriteFolderFragment newInstance(long folderId) {
    FavoriteFolderFragment fragment = new FavoriteFolderFragment();
    Bundle fragmentParams = new Bundle();
    fragmentParams.putLong("entry_id", folderId);
    fragment.setArguments(fragmentParams);
    return fragment;
  }

  // Stores the edited title, hides the keyboard and closes the folder popup.
  void closeFolder() {
    // While the fragment is already being removed, nothing is stored and no close event is posted.
    if (!isRemoving()) {
      if (getView() != null) {
        EditText titleEditor = (EditText)getView().findViewById(2131362113);
        // folder is null after FolderBusSubscriber has seen it deleted; the title is then dropped,
        // but the popup still closes.
        if (folder != null) folder.setTitle(titleEditor.getText().toString());
        SoftInputHelper.hideSoftInputForView(titleEditor);
      }
      EventBus.post(new TextAction("favorite_folder_popup", true));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    View headerGroup = getView().findViewById(2131362112);
    DropTarget dropTarget = (DropTarget)getActivity().findViewById(2131361860);
    // The header drag helper reports to FolderDragListener, which closes the popup once an item
    // leaves the folder. The grid helper reports to FolderScrollListener. Both use the same drop
    // target in the activity.
    dragHelper = DragHelper.attach(headerGroup, dropTarget);
    grid.setGridListener(new FolderGridListener(this));
    dragHelper.callback = new FolderDragListener(this);
    gridDragHelper = DragHelper.attach(grid, dropTarget);
    gridDragHelper.callback = new FolderScrollListener(this);
  }

  @Override
  public final void onPause() {
    super.onPause();
    View headerGroup = getView().findViewById(2131362112);
    // The grid listener is cleared before dragHelper is nulled, so FolderGridListener cannot reach
    // a null helper.
    grid.setGridListener(null);
    dragHelper.detach(headerGroup);
    dragHelper = null;
    gridDragHelper.detach(grid);
    gridDragHelper = null;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedState) {
    View v = inflater.inflate(2130903105, container, false);

    // Saved state comes first because onSaveInstanceState writes the id under the same key. If the
    // key is absent, getLong returns 0.
    Bundle args = savedState != null ? savedState : getArguments();
    long folderId = args.getLong("entry_id");
    folder = (FavoriteFolder) PushedFavoritesManager.getInstance().getRoot().findChildById(folderId);

    FavoriteFolder f = folder;
    FavoriteFolderAdapter adapter = new FavoriteFolderAdapter(f);
    grid = (FavoriteGridView)v.findViewById(2131362115);
    grid.setAdapter(adapter);
    grid.setNightModeState(visible);
    EditText titleEditor = (EditText)v.findViewById(2131362113);
    titleEditor.setText(folder.getTitle());
    // The title can be edited only for expandable folders.
    titleEditor.setEnabled(folder.isExpandable());
    titleEditor.setOnEditorActionListener(this);

    ObservableScrollView scrollView = (ObservableScrollView)v.findViewById(2131362114);
    FavoriteGridView g = grid;
    EdgeScrollController controller = new EdgeScrollController(g, scrollView);
    scrollHelper = controller;

    return v;
  }

  @Override
  public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    // A zero-scale, zero-length animation hides the fragment at once when it leaves while input is
    // disabled.
    if (!enter && !inputEnabled) {
      ScaleAnimation animation = new ScaleAnimation(0, 0, 0, 0);
      animation.setDuration(0);
      return animation;
    }
    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the key that onCreateView reads back.
    outState.putLong("entry_id", folder.getId());
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // The attach and detach events bracket the lifetime of the bus subscriber.
    EventBus.post(new FolderDetachEvent());
    EventBus.unregister(busSubscriber);
    busSubscriber = null;
  }

  @Override
  public final void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);
    int padding = getResources().getDimensionPixelSize(2131689594);
    int margin = getResources().getDimensionPixelSize(2131689596);
    // The column width is the manager's column width plus cell padding and margin; for example 100
    // + 8 + 4 gives 112 pixels.
    int columnWidth = PushedFavoritesManager.getInstance().columnWidth + padding + margin;
    grid.setColumnWidth(columnWidth);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    EventBus.post(new FolderAttachEvent());
    busSubscriber = new FolderBusSubscriber(this, (byte) 0);
    EventBus.register(busSubscriber);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the action, so the editor's default handling does not run after the
    // title is stored.
    folder.setTitle(v.getText().toString());
    SoftInputHelper.hideSoftInputForView(v);
    return true;
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
    // grid is null before onCreateView, so the value is only stored then.
    if (grid != null) grid.setNightModeState(this.visible);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    EdgeScrollController controller = scrollHelper;
    // Sampling stops, the controller is removed from the scroll view's listeners, and the adapter
    // is detached, so the grid drops the adapter and its folder subscriptions.
    controller.stopSampling();
    ObservableScrollView s = controller.scrollView;
    if (s.scrollListeners.contains(controller)) s.scrollListeners.remove(controller);
    grid.setAdapter(null);
  }
}
