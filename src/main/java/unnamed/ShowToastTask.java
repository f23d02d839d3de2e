/*
 * Shows a short themed toast with a fixed string resource in the activity of the owning
 * SyncPromptFragment.
 */
package unnamed;

final class ShowToastTask implements Runnable {
	final SyncPromptFragment owner;

	ShowToastTask(SyncPromptFragment syncpromptfragment) {
		this.owner = syncpromptfragment;
	}

	@Override
	public final void run() {
		ThemedToast.makeText(this.owner.getActivity(),
				2131297309, ThemedToast.LENGTH_SHORT).show();
	}
}
