/*
 * Receives EventBus events for one DropdownPopup: adapter changes show, animate or hide its list,
 * and loading flags show or hide its spinner.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

final class DropdownSubscriber
{
	final DropdownPopup dropdown;

	DropdownSubscriber(DropdownPopup _dropdown)
	{
		this.dropdown = _dropdown;
	}

	@Subscribe
	public final void onAdapterChanged(AdapterChangedEvent e)	{

		ItemListAdapter _dropdownAdapter = this.dropdown.adapter;
		ItemListAdapter sender = e.adapter;
		// Events from any adapter arrive here, so only those whose sender is this dropdown's own
		// adapter are handled.
		if (sender != _dropdownAdapter)	{

			return;
		
		}

		boolean _hasAnItem;
		if (sender.getCount() != 0)	{

			_hasAnItem = true;
		}
		else	{

			_hasAnItem = false;
		}

		ListView dropdownListView = this.dropdown.listView;

		boolean listViewIsShown = dropdownListView.isShown();

		// The list slides in only on the change from hidden to non-empty; a list that is already
		// shown with items is left alone, so later updates do not replay the animation.
		if (!listViewIsShown && _hasAnItem)	{

			ViewUtils.setVisibilityCompat(dropdownListView, View.VISIBLE);
			DropdownPopup.animateListIn(this.dropdown);

		} else if (!_hasAnItem)	{

			// INVISIBLE keeps the list's layout space while it is empty.
			ViewUtils.setVisibilityCompat(dropdownListView, View.INVISIBLE);

		}

	}

	@Subscribe
	public final void onLoadingStateChanged(MutableFlag2 loadingStateFlag)	{

		AnimationDrawable anim;
		Drawable drawable;

		ImageView _loadingSpinner = this.dropdown.iconView;
		int hid;
		int _hidden = View.INVISIBLE;
		int _shown = View.VISIBLE;

		if (loadingStateFlag.enabled)	{

			hid = _shown;
		
		}

		else	{

			hid = _hidden;

		}

		_loadingSpinner.setVisibility(hid);

		if (loadingStateFlag.enabled)	{

			drawable = _loadingSpinner.getDrawable();
			if (drawable != null && (drawable instanceof AnimationDrawable))	{

				anim = (AnimationDrawable) drawable;
				anim.start();
			
			}

		}

	}

}
