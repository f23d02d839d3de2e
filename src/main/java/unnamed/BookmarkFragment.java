/*
 * Fragment for the bookmark panel. On creation it registers itself with the shared
 * BookmarkManager, inflates the header, the bookmark list view and a menu, and wires the header
 * buttons to itself. Attaching and detaching post a BookmarkFragmentEvent that carries this
 * fragment or null, so EventBus listeners can track the live panel. release closes the panel and
 * clears the manager's reference back to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.bookmarks.BookmarkMenu;
import com.opera.android.bookmarks.BookmarkView;

public final class BookmarkFragment extends AnimatedFragment
        implements android.view.View.OnClickListener {

    public boolean multiSelect;
    View rootView;
    public BookmarkManager manager;
    public BookmarkMenu bookmarkMenu;

    public BookmarkFragment() {
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        manager = BookmarkManager.getInstance();
        // The manager keeps this fragment until release sets the reference back to null.
        manager.panel = this;
        rootView = layoutinflater.inflate(R.layout.bookmark_panel, viewgroup, false);

        View cancelBtn = rootView.findViewById(R.id.bookmark_cancel_button);
        cancelBtn.setOnClickListener(this);

        View deleteBtn = rootView.findViewById(R.id.bookmark_delete_button);
        deleteBtn.setOnClickListener(this);

        View menuBtn = rootView.findViewById(R.id.bookmark_menu_button);
        menuBtn.setOnClickListener(this);

        setHeaderTitle(manager.getTitle());
        ((ViewGroup) rootView.findViewById(R.id.main_container)).addView((BookmarkView) layoutinflater.inflate(R.layout.bookmark_view, null, false));
        // The menu is added to the same container after the list view.
        ViewGroup container = ((ViewGroup) rootView.findViewById(R.id.main_container));
        bookmarkMenu = (BookmarkMenu) layoutinflater.inflate(R.layout.bookmark_menu, container, false);
        container.addView(bookmarkMenu);
        FrameLayout headerbar = (FrameLayout) rootView.findViewById(R.id.delete_layout);

        headerbar.setVisibility(View.VISIBLE);
        View menuToggle = layoutinflater.inflate(R.layout.delete_button, headerbar, false);
        headerbar.addView(menuToggle);
        menuToggle.setOnClickListener(this);

        Context context = rootView.getContext();
        // Each menu item gets the manager so it acts on the manager's current state.
        bookmarkMenu.registerItem(new NewFolderMenuItem(manager, context));
        bookmarkMenu.registerItem(new EditMenuItem(manager, context));
        bookmarkMenu.registerItem(new MoveMenuItem(manager));
        bookmarkMenu.registerItem(new DeleteMenuItem(manager));
        bookmarkMenu.registerItem(new OpenMenuItem(manager));
        return rootView;
    }

    public final void onDetach() {
        super.onDetach();
        // A null fragment in the event signals that no panel is attached.
        EventBus.post(new BookmarkFragmentEvent(null));
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.post(new BookmarkFragmentEvent(this));
    }

    final void setHeaderTitle(String title) {
        ((TextView) rootView.findViewById(R.id.bookmark_title)).setText(title);
    }

    public final void release() {
        // After closing the panel, the manager's reference is dropped so it stops reaching this
        // fragment.
        UiHelper.closePanel();
        manager.panel = null;
    }

    public final void toggleMenu() {
        // Opens the menu when it is GONE and closes it otherwise.
        bookmarkMenu.animateMenu(bookmarkMenu.getVisibility() == View.GONE);
    }

    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bookmark_cancel_button) {
            // Each header button first closes an open menu.
            if (bookmarkMenu.getVisibility() == View.VISIBLE) {
                bookmarkMenu.animateMenu(false);
            }
            // Inside a subfolder this passes null to setCurrentFolder and leaves the choice of
            // folder to the manager; only at the root folder does it close the panel.
            if (!manager.isInRootFolder()) {
                manager.setCurrentFolder((BookmarkFolder) null, false);
            } else {
                release();
            }
        } else if (viewId == R.id.bookmark_delete_button) {
            if (bookmarkMenu.getVisibility() == View.VISIBLE) {
                bookmarkMenu.animateMenu(false);
            }
            manager.clearSelection();
        } else if (viewId == R.id.bookmark_menu_button) {
            if (bookmarkMenu.getVisibility() == View.VISIBLE) {
                bookmarkMenu.animateMenu(false);
            }
            manager.selectAll();
        } else if (viewId == R.id.menu_button) {
            toggleMenu();
        }
    }
}
