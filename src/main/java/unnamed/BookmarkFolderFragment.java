/*
 * Shows a dialog for choosing a target bookmark folder. It keeps a stack of visited folders, with
 * the root at the bottom and the displayed folder on top. The list shows a copy of the top
 * folder's children, which is refreshed by every navigate() call. Tapping a folder row pushes it,
 * and the back button pops. Select reports the top folder to the listener before dismissing, and
 * the listener also gets onDismiss() when the view is destroyed.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BookmarkFolderFragment extends DialogFragment implements View.OnClickListener {
   FolderListAdapter adapter;
   private View contentView;
   private ImageButton backButton;
   private ListView listView;
   FolderSelectionListener listener;
   private TextView titleView;
   /**
    * This is a copy of the top folder's children, which FolderListAdapter reads; it is replaced on
    * every navigation.
    */
   List folders;
   /**
    * Holds entries that FolderListAdapter shows disabled, so they cannot be opened.
    */
   final List excludedItems = new ArrayList();
   /**
    * The root is pushed in onCreateView, so it is always at the bottom while the dialog is shown.
    */
   private final Stack folderStack = new Stack();
   private final BookmarkFolder rootFolder;

   public BookmarkFolderFragment() {
      BookmarkManager manager = BookmarkManager.getInstance();
      this.rootFolder = manager.rootFolder;
   }

   public static BookmarkFolderFragment newInstance() {
      return new BookmarkFolderFragment();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      View view = inflater.inflate(2130903058, container, false);
      this.contentView = view;
      Stack stack = this.folderStack;
      BookmarkFolder root = this.rootFolder;
      // The stack and the folders list must be set before the adapter is attached, because the
      // adapter reads folders for its count and rows.
      stack.push(root);
      List rootBookmarks = this.rootFolder.copyChildren();
      this.folders = rootBookmarks;
      ListView list = (ListView)this.contentView.findViewById(2131361930);
      this.listView = list;
      FolderListAdapter folderAdapter = new FolderListAdapter(this);
      this.adapter = folderAdapter;
      ListView targetList = this.listView;
      FolderListAdapter listAdapter = this.adapter;
      targetList.setAdapter(listAdapter);
      this.listView.setSelectionAfterHeaderView();
      ListView clickableList = this.listView;
      FolderItemClickListener itemClickListener = new FolderItemClickListener(this);
      clickableList.setOnItemClickListener(itemClickListener);
      this.contentView.setOnClickListener(this);
      View selectButton = this.contentView.findViewById(2131361931);
      selectButton.setOnClickListener(this);
      View cancelButton = this.contentView.findViewById(2131361840);
      cancelButton.setOnClickListener(this);
      ImageButton back = (ImageButton)this.contentView.findViewById(2131361928);
      this.backButton = back;
      this.backButton.setImageResource(2130837745);
      // At the root there is nothing to pop, so the back button starts disabled.
      this.backButton.setEnabled(false);
      this.backButton.setOnClickListener(this);
      TextView title = (TextView)this.contentView.findViewById(2131361929);
      this.titleView = title;
      TextView titleTarget = this.titleView;
      String folderTitle = ((BookmarkFolder)this.folderStack.peek()).title;
      titleTarget.setText(folderTitle);
      return this.contentView;
   }

   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      SettingsManager settings = SettingsManager.getInstance();
      int theme;
      // The dialog theme follows the night_mode setting.
      if(settings.isSettingOn("night_mode")) {
         theme = 2131755052;
      } else {
         theme = 2131755051;
      }

      this.setStyle(STYLE_NO_TITLE, theme);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // This runs on every dismissal path (cancel, select or other), so the listener always gets
      // onDismiss(), after onFolderSelected() when Select was used.
      if(this.listener != null) {
         this.listener.onDismiss();
      }

   }

   @Override
   public void onClick(View view) {
      // Clicks are ignored once the fragment is being removed or is no longer attached, for
      // example a second tap after dismiss().
      if(!this.isRemoving() && this.isAdded() && !this.isDetached()) {
         switch(view.getId()) {
         case 2131361840:
            this.dismiss();
            break;
         case 2131361928:
            this.navigate((BookmarkFolder)null, true);
            break;
         // The folder on top of the stack is the chosen one; dismissal follows even without a
         // listener.
         case 2131361931:
            FolderSelectionListener currentListener = this.listener;
            if(currentListener != null) {
               FolderSelectionListener selectionListener = this.listener;
               BookmarkFolder selectedFolder = (BookmarkFolder)this.folderStack.peek();
               selectionListener.onFolderSelected(selectedFolder);
            }

            this.dismiss();
         default:
            break;
         }
      }

   }

   void navigate(BookmarkFolder folder, boolean back) {
      // Going back pops the current folder. Because the button is disabled at the root, the root
      // itself is never popped.
      if(back) {
         this.folderStack.pop();
         // If the new top is the root, the back button is disabled and the root title is shown;
         // for example, after root→A→B, one back leaves A with back still enabled.
         if(this.folderStack.peek() == this.rootFolder) {
            this.backButton.setImageResource(2130837745);
            this.backButton.setEnabled(false);
            TextView rootTitleView = this.titleView;
            String rootTitle = this.rootFolder.title;
            rootTitleView.setText(rootTitle);
         } else {
            this.backButton.setImageResource(2130838070);
            this.backButton.setEnabled(true);
            TextView parentTitleView = this.titleView;
            String parentTitle = ((BookmarkFolder)this.folderStack.peek()).title;
            parentTitleView.setText(parentTitle);
         }
      } else {
         // Going forward pushes the tapped folder and enables back.
         this.folderStack.push(folder);
         TextView folderTitleView = this.titleView;
         String folderTitle = folder.title;
         folderTitleView.setText(folderTitle);
         this.backButton.setImageResource(2130838070);
         this.backButton.setEnabled(true);
      }

      // Both directions reload the list from the new top folder.
      List currentBookmarks = ((BookmarkFolder)this.folderStack.peek()).copyChildren();
      this.folders = currentBookmarks;
      this.adapter.notifyDataSetChanged();
   }
}
