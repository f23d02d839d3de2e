/*
 * Prompt screen about making this app the default browser. The action button opens the app details
 * settings when enabled is set, or the resolver chooser otherwise, and records which one in state.
 * onResume reads that state when the user returns, shows the outcome and resets state to 2, which
 * means nothing is pending. enabled caches whether the app was the default browser and picks the
 * icon, the message and the button action.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.base.ThreadUtils;

public final class SyncPromptFragment extends AnimatedFragment implements
		View.OnClickListener {
	private TextView actionButton;
	private ImageView icon;
	private TextView messageText;
	/**
	 * 0 after opening settings, 1 after opening the chooser, 2 when no check is pending.
	 */
	private int state;
	private boolean enabled;
    private static final int STATE_DIALOG = 1;
    private static final int STATE_SETTINGS = 0;

	private void showState(int iconRes, int messageRes) {
		this.icon.setImageResource(iconRes);
		// A value of -1 hides the message text instead of naming a string resource; the action
		// button text is the same in every state.
		if(messageRes==-1)this.messageText.setVisibility(View.GONE);
		else{
			this.messageText.setVisibility(View.VISIBLE);
			this.messageText.setText(messageRes);
		}
		this.actionButton.setText(2131297306);
	}

	private void showDefaultState() {
		this.showState(2130837595,2131297300);
	}

	public SyncPromptFragment() {
		super();
		this.enabled = DefaultBrowserUtils.isDefaultBrowser();
		this.state = 2;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		LinearLayout ret = (LinearLayout) layoutInflater.inflate(
				2130903200, viewGroup, false);
		FrameLayout v1 = (FrameLayout) ret.findViewById(2131362423);
		layoutInflater.inflate(2130903084,
				((ViewGroup) v1));
		((TextView) ret.findViewById(2131362422)).setText(getResources().getString(2131297299));
		((View) ret.findViewById(2131362421)).setOnClickListener(this);
		this.icon = (ImageView) ret.findViewById(2131362019);
		this.actionButton = (TextView) ret
				.findViewById(2131361912);
		this.messageText = (TextView) ret
				.findViewById(2131362020);
		// The default-browser layout shows both icon and message; otherwise a different icon is
		// shown and the message is hidden.
		if (this.enabled) {
			this.showDefaultState();
		} else {
			this.showState(2130838145,-1);
		}
		this.actionButton.setOnClickListener(((View.OnClickListener) this));
		return ((View) ret);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (this.state != 2) {
			// When this package is now the default, the prompt posts its toast to the UI thread
			// and closes itself by popping the back stack.
			if(DefaultBrowserUtils.isOwnPackageDefault()) {
				this.state = 2;
				ThreadUtils.postOnUiThread(new ShowToastTask(this));
				getFragmentManager().popBackStack();
				return;
			}
			// Back from the chooser, a toast reports the outcome, and success switches to the
			// default layout. state is reset afterwards, so later j() calls skip the check.
			if (this.state != 0) {
				if (this.state == 1) {
					if (DefaultBrowserUtils.isDefaultBrowser()) {
                        ThemedToast.makeText(getActivity(),2131297308,0).show();
						this.showDefaultState();
						this.enabled = true;
					} else {
						ThemedToast.makeText(getActivity(),2131297307,0).show();
					}
				}
			} else if (DefaultBrowserUtils.isDefaultBrowser()) {
				// Back from settings while still the default browser, the same toast as a
				// successful chooser visit is shown.
				ThemedToast.makeText(getActivity(), 2131297308,
						0).show();
			} else {
				// No longer the default after settings, so the next click of the action button
				// opens the chooser.
				this.enabled = false;
				this.showState(2130838145,-1);
			}
			this.state = 2;
		}
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
            // The action button: the current value of enabled chooses between settings and
            // chooser, and the state stored here is what onResume checks.
            case 2131361912: {
                if(this.enabled) {
                    this.state = STATE_SETTINGS;
                    DefaultBrowserUtils.openAppDetailsSettings();
                }
                else {
                    this.state = STATE_DIALOG;
                    DefaultBrowserUtils.openResolverChooser();
                }
                break;
            }
            case 2131362421: {
                // The other clickable view, wired in onCreateView, closes the prompt.
                getFragmentManager().popBackStack();
                break;
            }
		}
	}

}
