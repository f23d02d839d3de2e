/*
 * Imports the preinstalled bookmarks described in an XML asset through BookmarkManager. A stack of
 * folder ids tracks nesting. The root element pushes -1, each folder element pushes the id that
 * addFolder returns, and each bookmark is added under the id on top. Closing folder and root tags
 * pop the stack, so every item lands in its nearest enclosing folder.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class BookmarkImporter {
   private Stack stack;

   /**
    * Returns true only if the whole document is parsed. Any exception gives false, but items added
    * before the failure remain.
    */
   final boolean importBookmarks() {
      Context context = DeviceInfo2.getAppContext();
      boolean imported = false;
      InputStream input = null;

      try {
         input = context.getAssets().open("preinstall/bookmarks/config.xml");
         XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
         XmlPullParser parser = factory.newPullParser();
         parser.setInput(input, "UTF-8");
         Stack folderIds = new Stack();
         this.stack = folderIds;
         int eventType = parser.getEventType();

         // These are the XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
         // END_TAG.
         while(eventType != 1) {
            if(eventType == 2) {
               String tagName = parser.getName();
               if("BookmarkRootFolder".equals(tagName)) {
                  Stack rootStack = this.stack;
                  // Top-level items get -1 as their parent id.
                  Integer rootId = Integer.valueOf(-1);
                  rootStack.push(rootId);
               } else {
                  BookmarkManager manager;
                  String title;
                  int folderId;
                  if("BookmarkFolder".equals(tagName)) {
                     title = parser.getAttributeValue((String)null, "title");
                     manager = BookmarkManager.getInstance();
                     Stack parentStack = this.stack;
                     int parentId = ((Integer)parentStack.peek()).intValue();
                     // The new folder's id is pushed so nested items attach to it; for example, a
                     // Bookmark inside a BookmarkFolder titled "A" gets A's id as its parent.
                     folderId = manager.addFolder(title, parentId, -1);
                     Stack folderStack = this.stack;
                     Integer newFolderId = Integer.valueOf(folderId);
                     folderStack.push(newFolderId);
                  } else if("Bookmark".equals(tagName)) {
                     title = parser.getAttributeValue((String)null, "title");
                     String url = parser.getAttributeValue((String)null, "url");
                     manager = BookmarkManager.getInstance();
                     Stack parentStack = this.stack;
                     int parentId = ((Integer)parentStack.peek()).intValue();
                     // Bookmarks are leaves, so nothing is pushed here and their end tags pop
                     // nothing.
                     manager.addBookmarkToFolder(title, url, parentId, -1);
                  }
               }
            } else if(eventType == 3) {
               String tagName = parser.getName();
               if("BookmarkFolder".equals(tagName) || "BookmarkRootFolder".equals(tagName)) {
                  // Pops only for the two tags that push, which keeps the stack balanced.
                  this.stack.pop();
               }
            }

            eventType = parser.next();
         }

         this.stack.clear();
         imported = true;
      } catch (Exception e) {
         // a missing or malformed config leaves the result false
      } finally {
         IoUtils.closeQuietly(input);
      }

      return imported;
   }
}
