/*
 * Contract for a page in StartPagePagerAdapter's list. The adapter creates each page's view, binds
 * it after tagging it, unbinds it on destroy, broadcasts position offsets, and reads titles, item
 * types and scroll views. Further hooks cover pause, resume, and scroll offsets and ranges.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ObservableScrollView;

public abstract interface StartPageItem
{
  public abstract void bindView(View paramView);
  
  public abstract void onPause();
  
  public abstract void onResume();
  
  public abstract void setPosition(int paramInt);
  
  public abstract void setScrollOffset(int paramInt);
  
  public abstract void setScrollRange(int paramInt1, int paramInt2);
  
  public abstract void unbind();

public abstract View createView(LayoutInflater inflater, ViewGroup parent);

public abstract String getTitle(Context paramContext);

public abstract int getItemType();

public abstract ObservableScrollView getScrollView();
}
