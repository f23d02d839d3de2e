/*
 * A scheduled startup task that indexes the entries ContentIndex queued during deferral, in
 * arrival order. It then nulls both queues and pendingTask, so later add and remove calls work on
 * the index directly.
 */
package unnamed;

final class IndexTask extends PrioritizedTask {
	final ContentIndex owner;

	IndexTask(ContentIndex owner, StartupTaskType type) {
		super(type);
		this.owner = owner;
	}

	@Override
	public final void run() {
		for(int i = 0; i < this.owner.pendingObjects.size(); ++i) {
			this.owner.indexObject((String)this.owner.pendingKeys.get(i), this.owner.pendingObjects.get(i));
		}

		this.owner.pendingObjects = null;
		this.owner.pendingKeys = null;
		this.owner.pendingTask = null;
	}
}
