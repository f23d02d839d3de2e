/*
 * Runnable that posts a command on the event bus to show a settings fragment built for the stored
 * x and y position.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class PostMessageRunnable implements Runnable {
    final OperaMainActivity activity;
    final int posX;
    final int posY;
    final boolean flag;

    public PostMessageRunnable(OperaMainActivity activity, int posX, int posY, boolean backstack) {
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
        this.flag = backstack;
    }

    @Override
    public final void run() {
        // The flag gives -1 when true and 0 when false, passed as the command's second argument.
        int transition = flag ? -1 : 0;
        FragmentBase command = new FragmentBase(SettingsFragment.newInstance(posX, posY), transition, (byte) 0);
        EventBus.post(command);
    }
}
