/*
 * Shows a grid of URL items and turns taps on them into navigation and menu events. Subclasses
 * supply the cell layout, the accepted item class, a name for usage stats and the binding of each
 * item to its cell. ItemListAdapter2 reads `items` and calls bindView to inflate or reuse a cell.
 * Each cell carries a UrlInfo tag set through setItemTag or setItemTagFull. A click reads that
 * tag, logs usage under getName() and opens the item. A long press shows a bubble menu whose
 * choices go to the shared ItemMenuActionHandler, which is given the pressed tag just before the
 * menu appears.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.opera.base.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemListView extends AutoHeightGridView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
   /**
    * Backing list owned by this view and read directly by ItemListAdapter2; it changes only
    * through setItems, which notifies the adapter afterwards.
    */
   final List items;
   protected StringBubbleMenu popupMenu;

   private final BaseAdapter adapter;
   /**
    * One handler is reused for every long press; its selectedTag is overwritten on each press, so
    * the menu always acts on the most recently pressed cell.
    */
   private final ItemMenuActionHandler longPressTag;

   public BaseItemListView(Context context) {
      super(context);
      this.items = new ArrayList(20);
      this.adapter = new ItemListAdapter2(this);
      this.setAdapter(this.adapter);
      this.setOnItemClickListener(this);
      this.setOnItemLongClickListener(this);
      this.longPressTag = new ItemMenuActionHandler((byte)0);
   }

   public BaseItemListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.items = new ArrayList(20);
      this.adapter = new ItemListAdapter2(this);
      this.setAdapter(this.adapter);
      this.setOnItemClickListener(this);
      this.setOnItemLongClickListener(this);
      this.longPressTag = new ItemMenuActionHandler((byte)0);
   }

   public static void setItemTag(View view, int id, String url, String tag, int score) {
      setItemTagFull(view, id, url, (String)null, tag, score);
   }

   /**
    * Reuses a UrlInfo already set as the view's tag, so rebinding a recycled cell allocates
    * nothing; any other tag type fails the cast with ClassCastException.
    */
   public static void setItemTagFull(View view, int id, String url, String originalUrl, String tag, int score) {
      UrlInfo hint = (UrlInfo) view.getTag();
      if (hint == null) {
         hint = new UrlInfo(id, url, tag, score);
         hint.originalUrl = originalUrl;
         view.setTag(hint);
      } else {
         hint.id = id;
         hint.url = url;
         hint.originalUrl = originalUrl;
         hint.tag = tag;
         hint.score = score;
      }
   }

   /**
    * Only the MenuIds EDIT and DELETE scores post an event; any other score posts nothing. Called
    * after every open, whether from a click or from the menu.
    */
   static void handleMenuAction(int score) {
      if (score == MenuIds.EDIT) {
         EventBus.post(new ItemEditEvent());
      } else if (score == MenuIds.DELETE) {
         EventBus.post(new ItemDeleteEvent());
      }
   }

   /**
    * The shared LeftScreen source carries the item's tag only while the request is posted, and is
    * cleared afterwards so that later uses of the same value see no payload.
    */
   static void openItem(UrlInfo hint) {
      NavigationSource src = NavigationSource.LeftScreen;
      src.payload = hint.tag;
      EventBus.post(new NavigationRequest(getItemName(hint), src));
      src.payload = null;
   }

   static String getItemName(UrlInfo hint) {
      return PortalUrls.resolveOriginalUrl(hint.url, hint.originalUrl);
   }

   /**
    * Called from the adapter's getView. A null root is inflated from getCellViewLayout(). The cell
    * is then forced to full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
    * Existing AbsListView params are edited in place; params of any other type are replaced,
    * because a grid cell needs AbsListView.LayoutParams.
    */
   protected final View bindView(int position, View root) {
      if (root == null) {
         root = inflate(getContext(), getCellViewLayout(), null);
      }
      bindItemView(root, this.items.get(position));
      AbsListView.LayoutParams params;
      if (root.getLayoutParams() != null && root.getLayoutParams() instanceof AbsListView.LayoutParams) {
         params = (AbsListView.LayoutParams) root.getLayoutParams();
         params.width = -1;
         params.height = -2;
      } else {
         params = new AbsListView.LayoutParams(-1, -2);
      }
      root.setLayoutParams(params);
      return root;
   }

   /**
    * Factory for the long-press menu, called lazily once from onItemLongClick; the resulting menu
    * is reused for later presses.
    */
   protected StringBubbleMenu onCountChanged() {
      return new ItemMenu(this, this.getContext());
   }

   protected abstract void bindItemView(View view, Object item);

   /**
    * Ignores null or empty lists, and lists whose first element is not an instance of
    * getItemClass(); only that first element is checked. Example: passing an empty list leaves the
    * old items on screen.
    */
   public void setItems(List objects) {
      if(objects != null && !objects.isEmpty() && this.getItemClass().isInstance(objects.get(0))) {
         this.items.clear();
         this.items.addAll(objects);
         this.adapter.notifyDataSetChanged();
      }

   }

   protected abstract int getCellViewLayout();

   protected abstract Class getItemClass();

   protected abstract String getName();

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      UrlInfo hint = (UrlInfo) view.getTag();
      if (hint != null) {
         EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_USAGE_COUNT, getName());
         // On Ice Cream Sandwich and later the item opens at once; on older versions the open is
         // posted as an ItemClickRunnable through ThreadUtils.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
             openItem(hint);
         } else {
             ThreadUtils.post(new ItemClickRunnable(this, hint));
         }

         handleMenuAction(hint.score);
      }
   }

   @Override
   public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
      UrlInfo hint = (UrlInfo) view.getTag();
      // Returning false leaves a long press on an untagged cell unconsumed.
      if (hint == null) return false;
      // The menu is built and wired to longPressTag only on the first long press.
      if (this.popupMenu == null) {
          this.popupMenu = onCountChanged();
          this.popupMenu.setup(this.longPressTag);
      }
      final ItemMenuActionHandler handler = this.longPressTag;
      if (hint == null) {
          throw new NullPointerException("viewTag should not be null!");
      } else {
          handler.selectedTag = hint;
          // A new anchor provider is made on each press, so the bubble is placed against the cell
          // that was actually pressed.
          this.popupMenu.setSpawner(new ItemAnchorProvider2(this, view));
          DeviceInfo2.getMainActivity().showBubble(this.popupMenu);
          return true;
      }
   }
}
