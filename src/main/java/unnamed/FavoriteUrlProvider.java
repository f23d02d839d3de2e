package unnamed;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

final class FavoriteUrlProvider implements ResultProvider, EntryListener2 {
  static FavoriteUrlProvider instance;
  private final PrefixMap trie = new PrefixMap();
  private final SparseArray titlesById = new SparseArray();

  FavoriteUrlProvider() {
    PushedFavoritesManager.getInstance().addEntryListener(this);
    indexFolder(PushedFavoritesManager.getInstance().getRoot());
  }

  private void indexFolder(FavoriteFolder folder) {
    int childCount = folder.getChildCount();
    for (int i = 0; i < childCount; i++) {
      Bookmark child = folder.getChild(i);
      if (child.isFolder()) {
        indexFolder((FavoriteFolder) child);
      }
      onEntryAdded(child);
    }
  }

  private static boolean isIndexable(Bookmark bookmark) {
    return !bookmark.isFolder() && (bookmark instanceof BasePresenterImpl) && !bookmark.isHidden();
  }

  @Override
  public final List getResults(String text) {
    List favoriteSuggestions = new LinkedList();
    if (text.length() > 0) {
      text = text.toLowerCase(Locale.US);
      for (BasePresenterImpl bookmark : (List<BasePresenterImpl>) trie.search(text)) {
        if (bookmark.getTitle().toLowerCase(Locale.US).indexOf(text) != -1) {
          int score = ResultRange.OUPENG_FAVORITE_URL_BASE.value;
          favoriteSuggestions.add(new ContentSuggestion(bookmark, score));
        }
      }
    }
    return favoriteSuggestions;
  }

  @Override
  public final void onEntryAdded(Bookmark bookmark) {
    if (isIndexable(bookmark)) {
      int id = bookmark.getId();
      String idSuffix = "\u0001" + id;
      BasePresenterImpl presenter = (BasePresenterImpl) bookmark;
      String title = presenter.getTitle().toLowerCase(Locale.US);
      trie.put(title + idSuffix, presenter);
      titlesById.put(id, title);
    }
  }

  @Override
  public final void onEntryRemoved(Bookmark bookmark) {
    if (isIndexable(bookmark)) {
      onEntryMoved(bookmark);
      onEntryAdded(bookmark);
    }
  }

  @Override
  public final void onEntryMoved(Bookmark bookmark) {
    if (isIndexable(bookmark)) {
      int id = bookmark.getId();
      String idSuffix = "\u0001" + id;
      String title = ((String) titlesById.get(id)).toLowerCase(Locale.US);
      trie.removeKey(title + idSuffix);
      titlesById.remove(id);
    }
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
