/*
 * Shows the popup grid of search engines and ties its lifetime to the event bus. onAttach posts
 * PopupSearchAttachedEvent and registers a fresh PopupVisibilitySubscriber; onDetach posts
 * PopupSearchDetachedEvent and unregisters it. Each visibility event first writes the visible flag
 * and then calls applyVisibility, which pops the back stack, so the flag is already set when
 * onCreateAnimation picks the exit animation.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.opera.android.search.PopupSearchEngineGridView;

public final class PopupSearchEngineFragment extends Fragment
{
  private PopupSearchEngineGridView gridView;
  /**
   * Starts true, so the normal exit animation is used unless a hidden event arrived first.
   */
  boolean visible = true;
  private PopupVisibilitySubscriber subscriber;

  static void applyVisibility(PopupSearchEngineFragment paramFragment)
  {
    // Skipping while already removing keeps a second event during removal from popping another
    // back-stack entry.
    if (!paramFragment.isRemoving())
      paramFragment.getFragmentManager().popBackStack();
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(2130903249, paramViewGroup, false);
    this.gridView = ((PopupSearchEngineGridView)localView.findViewById(2131362548));
    PopupSearchEngineGridView localPopupSearchEngineGridView = this.gridView;
    FragmentActivity localContentActivity = getActivity();
    SearchEngineAdapter localSearchEngineAdapter = new SearchEngineAdapter();
    localPopupSearchEngineGridView.setAdapter(localSearchEngineAdapter);
    return localView;
  }

  @Override
  public final Animation onCreateAnimation(int paramInt1, boolean paramBoolean, int paramInt2)
  {
    Animation localObject;
    // When leaving while hidden, skip the exit animation
    if ((!paramBoolean) && (!this.visible))
    {
      // Scale factors of zero with a zero duration make the popup vanish at once.
      ScaleAnimation localScaleAnimation = new ScaleAnimation(0.0F, 0.0F, 0.0F, 0.0F);
      localObject = localScaleAnimation;
      localScaleAnimation.setDuration(0L);
    }
    else
    {
      localObject = super.onCreateAnimation(paramInt1, paramBoolean, paramInt2);
    }
    return localObject;
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    EventBus.post(new PopupSearchDetachedEvent());
    EventBus.unregister(this.subscriber);
    this.subscriber = null;
  }

  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    EventBus.post(new PopupSearchAttachedEvent());
    this.subscriber = new PopupVisibilitySubscriber(this);
    EventBus.register(this.subscriber);
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Clears the adapter so the destroyed grid no longer holds it.
    this.gridView.setAdapter(null);
  }

  @Override
  public final void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // gridView is only set in onCreateView, so this relies on the view already existing.
    this.gridView.updateLayoutMetrics(true);
  }
}
