/*
 * Base class for one sync link. sync() clears the shared change set and writes local changes
 * through the callback. The server reply fills the change set, and onRemoteApplied then applies it
 * and stores the new state. State is kept in the file localState under "LinkHandler" plus linkId.
 * The file holds a version byte, the enabled flag, syncState, needsRefresh, then subclass data
 * from writeState. loadState must run first, because it sets linkId and so names the file that
 * saveState writes.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public abstract class SyncLinkHandler implements SyncListener {

	public boolean enabled;

	protected int linkId;
	/**
	 * True from sync() until onRemoteApplied finishes; onRemoteApplied ignores calls while it is
	 * false.
	 */
	protected boolean dirty;
	protected boolean needsRefresh;

	/**
	 * The text "0" means no server state, which requests a full exchange; it is never null,
	 * because writeUTF needs a value.
	 */
	private String syncState;
	protected boolean applying;

	protected final SyncChangeSet changes;
	protected final SyncRegistry manager;

    SyncLinkHandler(SyncRegistry sm) {
        super();
        this.enabled = true;
        this.dirty = false;
        this.needsRefresh = false;
        this.syncState = "0";
        this.applying = false;
		changes = new SyncChangeSet();
		manager = sm;
		return;
	}

	@Override public void sync(SyncCallback callback){
		dirty = true;
		SyncChangeSet changes = this.changes;
		changes.items.clear();
		changes.complete = false;
		changes.newState = null;

		// A pending refresh drops the stored state and clears local data before writing, so the
		// server sends everything again.
		if (needsRefresh) {
			syncState = "0";
			callback.onLinkStart(linkId);
			onClearState();

		} else if (syncState.equals("0")) {
			if (hasPendingChanges()) {
				callback.onLinkEnd(linkId);
			}
			onClearState();
		}

		callback.onLinkState(linkId, syncState);
		writeChanges(callback);
		onSyncDone();
	}

	protected abstract void onClearState();

	/**
	 * setEnabled(true) runs first so the link is registered even if reading fails. On IOException
	 * the defaults stay and onLoadFailed runs; the stored values are applied only after every read
	 * succeeds.
	 */
	public void loadState(OperaMainActivity activity) {
		this.linkId = getId();
		setEnabled(true);
		DataInputStream in = null;

		try {
			in = new DataInputStream(FileStorage.getInstance().openInputStream("LinkHandler" + linkId, "localState"));
			// format version, not checked
			in.readByte();
			boolean enabled = in.readBoolean();
			String syncState = in.readUTF();
			boolean needsRefresh = in.readBoolean();
			// Subclass data is read last, in the same position saveState writes it.
			readState(in);

			setEnabled(enabled);
			this.syncState = syncState;
			this.needsRefresh = needsRefresh;
		} catch (IOException e) {
			Logger.logError("link", "load link handler " + this.linkId + " local state failed");
			onLoadFailed();
		} finally {
			if (in != null) {
				IoUtils.closeAll(new Closeable[]{in});
			}
		}
	}

	protected abstract void readState(DataInput in) throws IOException;

	protected abstract void writeState(DataOutput out) throws IOException;

	@Override public final void reset() {
		this.syncState = "0";
		this.dirty = false;
		this.needsRefresh = false;

		// Local state is cleared and then written straight away, so a restart does not reload the
		// old state.
		onLocalChanged(false);
		onLoadFailed();

		saveState();
	}

	/**
	 * When the round failed, pending work is cleared and nothing is applied. On success the change
	 * set is applied, needsRefresh follows the server's resync flag, and a non-null new state
	 * replaces the old one. If applying throws, needsRefresh is flipped from its earlier value, so
	 * a first failure forces a full refresh. A refresh schedules the next sync with no delay.
	 */
	@Override public void onRemoteApplied(boolean applied) {
		if (!dirty) {
			return;
		}
		clearPending();

		if (!applied) {
			this.dirty = false;
			return;
		}

		boolean oldNeedsRefresh = this.needsRefresh;
		this.applying = true;
		try {
			applyRemoteChanges();
			this.needsRefresh = this.changes.complete;
			String newState = this.changes.newState;
			if (newState != null) {
				this.syncState = newState;
			}
		} catch (TypedDataException ex) {
			Logger.logError("link", "Error when applyRemoteChanges", ex);
			this.needsRefresh = !oldNeedsRefresh;
		}
		saveState();

		this.dirty = false;
		this.applying = false;

		if (this.needsRefresh) {
			manager.scheduleSync(0);
		}
	}

	protected abstract int getId();

	protected abstract void writeChanges(SyncCallback callback);

	protected abstract void onSyncDone();

	protected abstract void onLocalChanged(boolean forEncryption);

	protected abstract void onLoadFailed();

	protected abstract void applyRemoteChanges() throws TypedDataException;

	protected abstract void clearPending();

	protected final void failWith(String message) throws TypedDataException {
        throw new TypedDataException(getId(), message);
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;

		// The link is removed before it is added again, so a second call to setEnabled(true) does
		// not add it twice.
		if (enabled) {
			manager.unregisterLink(this);
			manager.registerLink(this);

		} else {
			// Disabling during an exchange first ends it as failed, so dirty is cleared before the
			// link is unregistered.
			cancelPending();
			manager.unregisterLink(this);
		}
	}

	public String encodeValue(String input) {
		return "";
	}

	protected static boolean isAddItem(SyncItem item) {
		return item.status == 0;
	}

	protected static void warnUnknownItem(int nodeId, SyncItem item) {
		if (nodeId < 0 && item.status == 2) {
			String.format(Locale.US, "Try to modify an unexisted item %s, treat it as add",
					item.name);
		}
	}

	protected boolean hasPendingChanges() {
		return false;
	}

	protected final void flushChanges() {
		if (this.enabled) {
			manager.flush();
		}
	}

	/**
	 * The field order must match loadState; the leading byte 1 is the format version that
	 * loadState skips.
	 */
	protected final void saveState() {

		DataOutputStream out = null;

		try {
			out = new DataOutputStream(FileStorage.getInstance().openOutputStream("LinkHandler" + linkId, "localState"));
			out.writeByte(1);
			out.writeBoolean(enabled);
			out.writeUTF(this.syncState);
			out.writeBoolean(this.needsRefresh);

			writeState(out);
		} catch (IOException e) {
			Logger.logError("link", "write link handler " + this.linkId + " local state failed");
		} finally {
			if (out != null) {
				IoUtils.closeAll(new Closeable[]{out});
			}
		}
	}

	/**
	 * An exchange still in progress is closed as a failure, which clears dirty and pending work.
	 */
	protected final void cancelPending() {
		if (this.dirty) {
			onRemoteApplied(false);
		}
	}

}
