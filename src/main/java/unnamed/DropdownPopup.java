/*
 * Builds a full-screen popup around a list backed by an ItemListAdapter, with a backdrop view and
 * a loading icon, and keeps it in step with EventBus events through a DropdownSubscriber. The
 * constructor registers that subscriber and dismiss unregisters it, so the subscriber stays on the
 * bus until dismiss is called. create picks between this class and SwipeBannerView, which the
 * assignment in create shows is a subtype.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

public class DropdownPopup {

	private final DropdownSubscriber dismissListener;
	public final ItemListAdapter adapter;
	/**
	 * Read by animateListIn: when set, the list only slides, over 200 ms; when clear, it also
	 * fades in, over 250 ms.
	 */
	public boolean animated;
	protected final View contentView;
	final ImageView iconView;
	public final ListView listView;
	protected final PopupWindow popup;

	protected DropdownPopup(Context context, ItemListAdapter _adapter)	{

		// Created once so that the same instance is passed both to EventBus.register here and to
		// EventBus.unregister in dismiss.
		this.dismissListener = new DropdownSubscriber(this);
		this.adapter = _adapter;
		LayoutInflater inflater = LayoutInflater.from(context);
		this.contentView = inflater.inflate(2130903211, null, false);
		View backdrop = this.contentView.findViewById(R.id.dropdown_backdrop);
		DropdownClickListener onBackdropClick = new DropdownClickListener(this);
		backdrop.setOnClickListener(onBackdropClick);
		this.iconView = (ImageView)
			this.contentView.findViewById(R.id.loading_spinner);
		this.listView = (ListView)
			this.contentView.findViewById(R.id.list);
		this.listView.setAdapter(this.adapter);
		int fill_parent = ViewGroup.LayoutParams.MATCH_PARENT; 
		// Both dimensions use MATCH_PARENT, so the popup covers the full width and height; show
		// passes the same sizes again when it updates a popup that is already showing.
		this.popup = new PopupWindow(this.contentView, fill_parent, fill_parent);
		this.popup.setAnimationStyle(2131755071);
		int soft_inp = (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
		  WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.configureInputMode(soft_inp);
		EventBus.register(this.dismissListener);
	}

	/**
	 * A true etc gives a SwipeBannerView; false gives a plain DropdownPopup. Both are built from
	 * the same context and adapter.
	 */
	public static DropdownPopup create(Context context, ItemListAdapter adapter, boolean etc)	{

		DropdownPopup factory = null;

		if (etc)	{

			SwipeBannerView swipeBannerView = new SwipeBannerView(context, adapter);
			factory = swipeBannerView;

		} else	{

			factory = new DropdownPopup(context, adapter);

		}

		return factory;
	}

	/**
	 * Slides the list in from above; fades it in as well unless animated is set.
	 */
	static void animateListIn(DropdownPopup dropdown)	{

		// The value is negative, so the list starts that many pixels above its resting place and
		// then animates down to zero.
		float offset = -dropdown.contentView.getContext().getResources().getDimensionPixelSize(2131689663);
		// setTranslationY exists only from API 14, so older devices skip the starting offset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)	{

			dropdown.listView.setTranslationY(offset);
		}
		PropertyAnimatorBase anim = PropertyAnimatorBase.animate(dropdown.listView).translationY(0.0F);
		if (!dropdown.animated)	{

			IoUtils.setAlpha(dropdown.listView, 0.0F);
			anim.alpha(1.0F);
		}
		anim.setDuration(dropdown.animated ? 200L : 250L).start();
	}

	public void dismiss()	{

		// Unregistering first means that no event posted while the items are cleared or the popup
		// closes is handled by this dropdown's subscriber.
		DropdownSubscriber _receiver = this.dismissListener;
		EventBus.unregister(_receiver);
		this.adapter.clearItems();
		this.popup.dismiss();
	}

	public final void configureInputMode(int mode)	{

		// INPUT_METHOD_NEEDED lets the popup work with the soft keyboard; the caller's mode then
		// sets the soft input behaviour, which the constructor passes as adjust-resize with the
		// keyboard state unchanged.
		this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.popup.setSoftInputMode(mode);
	}

	public final void show(View anchor) {
		PopupWindow popup = this.popup;
		// A popup that is already showing is moved and resized against the anchor through update,
		// instead of being shown a second time.
		boolean showing = popup.isShowing();
		if (showing)  {
			int match_parent = ViewGroup.LayoutParams.MATCH_PARENT;
			popup.update(anchor, match_parent, match_parent);
		} else  {
			this.popup.showAsDropDown(anchor);
		}
	}

	public void onAnimationStateChanged(boolean four_fact)	{

	}

	public final void setExitAnimation()	{

		// Swaps the animation style set in the constructor for a second fixed style on the same
		// PopupWindow.
		this.popup.setAnimationStyle(2131755072);
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener)	{

		this.popup.setOnDismissListener(listener);
	}

	public final void setSource(String query, SearchBarType type) {

		this.adapter.updateQuery(query, type);
	}
}
