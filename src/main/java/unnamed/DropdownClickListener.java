/*
 * Each click on the view this listener is set on, the dropdown's backdrop in DropdownPopup, posts
 * a new DropdownClickEvent to the EventBus.
 */
package unnamed;

import android.view.View;

final class DropdownClickListener implements View.OnClickListener
{
	final DropdownPopup dropdown;
	
	DropdownClickListener(DropdownPopup _dropdown)
	{
		this.dropdown = _dropdown;		
	}
	
	@Override
	public final void onClick(View v)	{

		DropdownClickEvent e = new DropdownClickEvent();
		EventBus.post(e);
	}
}
