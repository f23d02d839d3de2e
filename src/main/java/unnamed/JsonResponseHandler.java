/*
 * Handles the JSON reply of a message fetch. On success the body is parsed into a MessageBatch and
 * stored on the owning task, and a non-null batch is handed to the task's MessageManager.
 */
package unnamed;

final class JsonResponseHandler extends JsonRequestBase {
	final MessageFetchTask task;

	JsonResponseHandler(MessageFetchTask paramMessageFetchTask,
			String paramString) {
		super(paramString);
		this.task = paramMessageFetchTask;
	}

	@Override
	public final void onFailure(int paramInt, String paramString,
			Throwable paramThrowable) {
		new StringBuilder("download message fail: ").append(paramInt).append(" : ").append(paramThrowable);
	}

	@Override
	public final void onSuccess(String paramString) {
		// Stored on the task's volatile field even when null; null means the body was missing,
		// malformed or not version 3.
		this.task.message = MessageBatch.parse(paramString);
		if (this.task.message != null) {
			MessageManager.access$300(this.task.owner,
					this.task.message);
		}
	}
}
