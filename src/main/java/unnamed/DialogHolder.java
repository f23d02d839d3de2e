/*
 * Links a DialogFactory to the Dialog it made and to its tab, for one BrowserFragment. Dismissal
 * compares holders by dialogFactory and cancels through dialog.
 */
package unnamed;

import android.app.Dialog;

import com.opera.android.browser.BrowserFragment;

public final class DialogHolder
{
	public DialogFactory dialogFactory;
	public Dialog dialog;
	public Tab2 tab;
	final BrowserFragment fragment;

	private DialogHolder(BrowserFragment browserfragment1)
	{
		this.fragment = browserfragment1;
	}

	public DialogHolder(BrowserFragment browserfragment1, byte paramByte)
	{
		this(browserfragment1);
	}

}
