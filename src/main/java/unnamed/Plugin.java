package unnamed;

import android.content.Context;

/**
 * An entry of the plugin list: what the list shows (title, icon, description, action button) and
 * where the plugin's package is downloaded from.
 */
public abstract class Plugin {
    public String label;
    public String subtitle;
    public String summary;
    public String hint;
    /** The address the plugin's package is downloaded from. */
    public String footer;
    public String detail;
    /** Drawable resource of the plugin's icon. */
    public int sortKey;
    public Runnable clickAction;
    public boolean hidden;
    protected int versionCode;
    private String actionLabel;
    private Runnable action;

    public abstract String getKey();

    public abstract boolean isInstalled();

    /** Refreshes what is known about the installed plugin. */
    public abstract void init(Context context);

    public String getTitle() {
        return label;
    }

    /** The icon as a drawable resource id (an Integer). */
    public Object getIcon() {
        return Integer.valueOf(sortKey);
    }

    public String getDescription() {
        return summary;
    }

    public final void setAction(String label, Runnable action) {
        this.actionLabel = label;
        this.action = action;
    }

    public final boolean hasActionLabel() {
        return actionLabel != null;
    }

    public final String getActionLabel() {
        return actionLabel;
    }

    /** An installed plugin can be removed. */
    public boolean canCancel() {
        return isInstalled();
    }

    /** Removes the installed plugin (the system asks the user to uninstall its package). */
    public void remove() {
        PluginManager.uninstall(this);
    }

    /** Runs the plugin's action. */
    public void open() {
        if (action != null) {
            action.run();
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return footer;
    }
}
