package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

/**
 * A page's request for files: the types its file input accepts, the capture source it asked for,
 * and where a camera picture goes. The activity's result is handed to the callback.
 */
public final class FileChooserRequest {
    private final FileChooserCallback callback;
    public List acceptTypes;
    public String capture;
    public Uri outputUri;
    private boolean answered;

    public FileChooserRequest(FileChooserCallback callback) {
        this.callback = callback;
    }

    private boolean accepts(String prefix) {
        for (Iterator it = acceptTypes.iterator(); it.hasNext();) {
            if (((String) it.next()).trim().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public boolean acceptsImages() {
        return accepts("image/");
    }

    public boolean acceptsVideo() {
        return accepts("video/");
    }

    public boolean acceptsAudio() {
        return accepts("audio/");
    }

    /** True when no type is named, or "*" / "*&#47;*" is. */
    public boolean acceptsAnyType() {
        for (Iterator it = acceptTypes.iterator(); it.hasNext();) {
            String type = ((String) it.next()).trim();
            if (type.length() == 0 || type.equals("*") || type.equals("*/*")) {
                return true;
            }
        }
        return acceptTypes.isEmpty();
    }

    /** The chosen file: the returned data, else the camera's output file when one was written. */
    public void onResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }
        Uri result = data != null ? data.getData() : null;
        if (result == null && outputUri != null && new java.io.File(outputUri.getPath()).exists()) {
            result = outputUri;
        }
        answer(result == null ? null : new Uri[] { result });
    }

    public void cancel() {
        answer(null);
    }

    private void answer(Uri[] files) {
        if (!answered) {
            answered = true;
            callback.onFilesChosen(files);
        }
    }
}
