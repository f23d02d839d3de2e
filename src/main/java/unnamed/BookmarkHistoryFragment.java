package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarkhistory.BookmarkHistoryView;

/**
 * Fragment hosting the bookmark and history view.
 */
public final class BookmarkHistoryFragment extends BaseFragment {

  /**
   * View kept from the last destroyed view, reused on the next creation.
   */
  private static BookmarkHistoryView cachedView;

  /**
   * The fragment whose view is currently created.
   */
  private static BookmarkHistoryFragment instance;

  private FragmentEventHandler eventHandler;

  public static BookmarkHistoryFragment newInstance(final int panelId) {
    final BookmarkHistoryFragment fragment = new BookmarkHistoryFragment();

    final Bundle arguments = new Bundle();
    // This key is read again in onCreateView to pick the starting tab.
    arguments.putInt("initial_tab_index", panelId);
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * Hides the soft input and goes back.
   */
  final void releaseView() {
    final BookmarkHistoryView view = getPagerView();
    if (view != null) {
      // Soft input is hidden only when the pager view exists.
      SoftInputHelper.hideSoftInputForView(view);
    }

    getFragmentManager().popBackStack();
  }

  /**
   * @param keyCode the code from API
   * @return true if the key is handled.
   */
  public static boolean handleKeyEvent(int keyCode) {
    // Keys are ignored unless instance is set, which only happens between onViewCreated and e().
    if (instance != null) {
      final BookmarkHistoryFragment fragment = instance;
      boolean handled = false;

      if (keyCode == KeyEvent.KEYCODE_BACK) {
        final FragmentManager delegate = fragment.getFragmentManager();
        final Fragment fragmentFromContainer = delegate.findFragmentById(unnamed.R.id.bookmarkhistoryFragmentContainer);
        // Back pops the stack when the container holds a different fragment, it is visible and
        // the back stack is not empty; otherwise the current page gets the key.
        if (fragmentFromContainer.isVisible() && delegate.getBackStackEntryCount() > 0 && fragmentFromContainer != fragment) {
          fragment.releaseView();
          handled = true;
        } else {
          final BookmarkHistoryView view = fragment.getPagerView();
          if (view != null) {
            // The page is looked up by the pager's current index.
            final int position = view.viewPager.getCurrentItem();
            final TabPage page = view.getPage(position);
            handled = page.onKey(keyCode);
          }
        }
      }

      else {
        final BookmarkHistoryView view = fragment.getPagerView();
        if (view != null) {
          final int position = view.viewPager.getCurrentItem();
          final TabPage page = view.getPage(position);
          handled = page.onKey(keyCode);
        }
      }

      if (handled) {
        return true;
      }
    }

    return false;
  }

  /**
   * @return BookmarkHistory pager view if the fragment has a view, otherwise null
   */
  private BookmarkHistoryView getPagerView() {
    if (getView() == null) {
      return null;
    } else {
      return (BookmarkHistoryView) getView().findViewById(unnamed.R.id.bookmarkhistoryfragment_root);
    }
  }

  /**
   * @param inflater           inflater for the layout
   * @param container          The parent view that the fragment's UI should be attached to
   * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state
   * @return the cached view or a newly inflated one
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root;

    // A view cached in e() is handed to one new view creation only, then cleared.
    if (cachedView != null && cachedView.getContext() == inflater.getContext()) {
      root = cachedView;
    } else {
      root = inflater.inflate(unnamed.R.layout.bookmarks_view, container, false);
    }
    cachedView = null;

    // index of the tab to be selected
    if (savedInstanceState == null || !savedInstanceState.containsKey("initial_tab_index")) {
      savedInstanceState = getArguments();
    }

    if (savedInstanceState != null) {
      // getInt returns 0, the first tab, when the key is absent.
      final int intExtra = savedInstanceState.getInt("initial_tab_index");
      final BookmarkHistoryView view = (BookmarkHistoryView) root.findViewById(unnamed.R.id.bookmarkhistoryfragment_root);
      if (view != null) {
        view.setCurrentPager(intExtra);
      }
    }

    return root;
  }

  @Override
  public final void onDetach() {
    super.onDetach();

    // Unsubscribes the handler subscribed in onAttach.
    EventBus.unregister(eventHandler);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // A new handler is created and subscribed on every attach.
    eventHandler = new FragmentEventHandler(this, (byte) 0);
    EventBus.register(eventHandler);
  }

  /**
   * Sets {@link #instance} once the view is created.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // handleKeyEvent only acts once this is set.
    instance = this;
  }

  /**
   * Clears {@link #instance} and detaches the view to keep it for reuse.
   *
   * @see #handleKeyEvent(int)
   */
  @Override
  public final void onDestroyView() {
    // Cleared first so key events stop reaching this fragment while its view goes away.
    instance = null;

    // The view is detached and cached so the next onCreateView can attach it again; a view that
    // still has a parent cannot be added to another.
    final BookmarkHistoryView view = getPagerView();
    if (view != null) {
      ((ViewGroup) view.getParent()).removeView(view);
      final Activity activity = getActivity();
      if (activity != null && !activity.isFinishing() && activity.getChangingConfigurations() == 0) {
        cachedView = view;
      }
    }

    super.onDestroyView();
  }

}
