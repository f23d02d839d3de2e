/*
 * Saves a downloaded message image into the file given to the superclass, and keeps the source URL
 * so the failure text in onError can name it.
 */
package unnamed;

import java.io.File;

final class ImageDownloadCallback extends FileResponseHandler {
	final MessageManager outer;
	private final String url;

	ImageDownloadCallback(MessageManager paramMessageManager,
			File paramFile, String paramString) {
		super(paramFile);
		this.outer = paramMessageManager;
		this.url = paramString;
	}

	@Override
	public final void onError(Throwable paramThrowable) {
		new StringBuilder("download message image fail: ").append(this.url).append(" : ").append(paramThrowable);
	}
}
