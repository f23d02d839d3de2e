/*
 * Base view for one result row. Static helpers choose the view type, icon, selector and theme
 * colours from an item's ItemTypeMap case number and a dark-theme flag, and obtainView reuses or
 * inflates a row and then calls the subclass's bind. Subclasses supply bind and setTitle;
 * highlightMatches sets the row text in bold around the query match and appends any subtitle held
 * by the instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeFrameLayout;

import java.util.Locale;

public abstract class ListItemView extends NightModeFrameLayout {

  public ListItemView(Context ctx) {
    super(ctx);
  }

  public ListItemView(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);
  }

  public ListItemView(Context ctx, AttributeSet attrs, int styleAttr) {
    this(ctx, attrs);
    // styleAttr is not applied; the assertion only expects it to be 0 when assertions are enabled.
    assert styleAttr == 0;
  }

  public static int getViewType(ResultItem item)  {
    int type = item.getType();
    int view_type = 0;
    // Cases 1 to 3 share view type 0, cases 4 to 6 share view type 1, and an unmapped slot holding
    // 0 falls to -1; for example, an item whose type maps to 5 gets view type 1.
    switch (ItemTypeMap.ordinalMap[type - 1])  {
    case 1:
    case 2:
    case 3:
      break;
    case 4:
    case 5:
    case 6:
      view_type = 1;
      break;
    default:
      view_type = -1;
      break;
    }
    return view_type;
  }

  public static int getViewTypeCount()  {
    // This count must cover the values 0 and 1 returned by getViewType.
    return 2;
  }
  
  public static int getIconRes(ResultItem item, boolean featured)  {

    int itemType = item.getType();
    int res = 0;

    // Case 1 and any unmapped type take the default icon; cases 4 to 6 choose between two icons by
    // featured.
    switch (ItemTypeMap.ordinalMap[itemType - 1])  {
    
    case 2:
      res = 2130837861;
      break;

    case 3:
      res = 2130837732;
      break;

    case 4:
    case 5:
    case 6:
      if (featured) {
        res = 2130838131;
      } else  {
        res = 2130838132;
      }
      break;

    default:
      res = 2130838318;
    }

    return res;

  }

  public static int getSelectorRes(boolean darkTheme) {
    int selector_id = -1;
    if (darkTheme)  {
      selector_id = 2130837550;
    } else  {
      selector_id = 2130837551;
    }
    return selector_id;
  }

  public final ColorStateList getSecondaryTextColor(boolean darkTheme) {
    ColorStateList list = null;
    if (darkTheme)  {
      list =
        getResources().getColorStateList(2131558717);
    } else {
      list =
        getResources().getColorStateList(2131558718);
    }
    return list;
  }

  public final ColorStateList getTextColor(boolean darkTheme)  {
    ColorStateList textColor = null;
    if (darkTheme)  {
      textColor =
        getResources().getColorStateList(2131558719);
    } else  {
      textColor =
        getResources().getColorStateList(2131558720);
    }
    return textColor;
  }
  
  /**
   * 
   * @param item - the item
   * @param cachedView - a view to reuse, or null
   * @param parent - needed to create item view when cachedView is null
   * @param dataSource - passed on to bind
   */
  public static ListItemView obtainView(ResultItem item, View cachedView,
      ViewGroup parent, ResultListener dataSource, boolean darkTheme)
    {
      assert parent != null;
      ListItemView child = (ListItemView) cachedView;
      int view_type = -1;
     
      // A non-null cachedView is reused as it is, and its type is not checked, so callers must
      // pass a view that was created for the same view type, as ListView does when it honours
      // getItemViewType.
      if (child == null) {
        view_type = getViewType(item);
        switch (view_type)  {
          case 0:
            int layout_id = 2130903285;
            Context ctx = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(ctx);
            boolean attachToRoot = false;
            child = (ListItemView)
                inflater.inflate(layout_id, parent, attachToRoot);
            break;
          case 1:
            int footer_id = 2130903205;
            Context ctx2 = parent.getContext();
            LayoutInflater inflater2 = LayoutInflater.from(ctx2);
            boolean attachToRoot2 = false;
            child = (ListItemView)
                inflater2.inflate(footer_id, parent, attachToRoot2);
            break;
          // View type -1 inflates nothing, which leaves child null for the assertion below.
          default:
            break;
        }
      }
      
      assert child != null;
      
      // bind runs for both reused and new views, so it must reset every field that a previous item
      // set.
      child.bind(dataSource, item, darkTheme);
      return child;
      
    }
  
  // public members
  
  public CharSequence subtitle;

  // subclassing
  
  public abstract void bind(ResultListener dataSource, ResultItem item, boolean darkTheme);

  public abstract void setTitle(CharSequence title);
 
  public final void setBackgroundTheme(boolean darkTheme)  {
    int resource = 2130838196;
    if (darkTheme)  {
      resource = 2130838195;
    }
    setBackgroundResource(resource);
  }
  
  public void highlightText(TextView textView, CharSequence query, CharSequence resultString)  {
    boolean strict = false;
    highlightMatches(textView, query, resultString, strict);
  }
  
  /**
   * Sets the result text on the view, with the subtitle appended if there is one.
   * The first case-insensitive match of the query is set in bold, or, when
   * BetweenWords is set, the text before and after that match instead.
   */
  @SuppressLint("DefaultLocale")
  public void highlightMatches(TextView textView, CharSequence query, CharSequence resultString,
    boolean BetweenWords) {
    // Lowercasing both sides with Locale.US makes the match case-insensitive in the same way under
    // any device locale.
    String queryStr = query.toString().toLowerCase(Locale.US);
    String resultStr = resultString.toString();
    
    if (this.subtitle != null) {
      int fmt_id = 2131296446;
      // The subtitle is merged in through a format resource, but the match index and the span
      // bounds below are all measured on the unformatted resultString.
      resultStr = getResources().getString(fmt_id, resultStr, this.subtitle);
    }
    
    String sanitizedStr = resultString.toString().toLowerCase(Locale.US);
    int from_cursor = 0;
    // An empty query matches at 0: with BetweenWords, the second span then bolds the whole result
    // text; without it, the span is empty.
    int index = sanitizedStr.indexOf(queryStr, from_cursor);
    if (index < 0) {
      textView.setText(resultStr);
      return;
    }
    
    SpannableString result = new SpannableString(resultStr);
    // Example: query "ab" in "xAbyz" gives index 1; BetweenWords bolds 0 to 1 and 3 to 5, and
    // otherwise only 1 to 3 is bold.
    if (BetweenWords)  {
      if (index > 0)  {
        StyleSpan style_bold = new StyleSpan(Typeface.BOLD);
        result.setSpan(style_bold,
          /* start */ 0, /* end */ index, /* flags */ 0);
      }
      if (query.length() + index < resultString.length()) {
        StyleSpan style_bold = new StyleSpan(Typeface.BOLD);
        result.setSpan(style_bold,
          /* start */ index + query.length(), /* end */ resultString.length(), /* flags */ 0);
      }
    } else  {
      StyleSpan style_bold = new StyleSpan(Typeface.BOLD);
      result.setSpan(style_bold,
        /* start */ index, /* end */ index + query.length(), /* flags */ 0);
    }
    
    textView.setText(result, TextView.BufferType.SPANNABLE);
    
  }

  public final void setSubtitle(CharSequence label)  {
    CharSequence validNotEmpty = label;
    // Null or empty labels are stored as null, so highlightMatches formats no subtitle for them.
    boolean valid = TextUtils.isEmpty(label);
    if (valid)  {
      validNotEmpty = null;
    }
    this.subtitle = validNotEmpty;
  }

}
