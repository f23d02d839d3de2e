/*
 * Static helpers for one engine row. getOrInflate reuses a recycled row or inflates a new one, and
 * bind fills in the title, the icon when one is available, and a marker shown only for the engine
 * currently selected for the omni bar.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class SearchEngineItemViews
{
  public SearchEngineItemViews()
  {
  }

  static void bind(View paramView, SearchEngine paramSearchEngine)
  {
    assert (paramView != null) && (paramSearchEngine != null);
    TextView localTextView = (TextView)paramView.findViewById(2131362545);
    View localView = paramView.findViewById(2131362547);
    localTextView.setText(paramSearchEngine.getTitle());
    // Mark the engine currently used by the omni bar
    if (paramSearchEngine == SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine())
      localView.setVisibility(View.VISIBLE);
    else
      localView.setVisibility(View.INVISIBLE);
    Drawable localDrawable = paramSearchEngine.getIcon(paramView.getResources());
    if (localDrawable != null)
      ((ImageView)paramView.findViewById(2131362546)).setImageDrawable(localDrawable);
  }

  public static View getOrInflate(View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903248, paramViewGroup, false);
    return paramView;
  }
}
