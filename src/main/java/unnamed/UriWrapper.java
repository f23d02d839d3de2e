/*
 * Base for a picker file location: an output URI, a final URI and a cleanup step.
 */
package unnamed;

import android.net.Uri;

public abstract class UriWrapper {
   UriWrapper() {
   }

   public abstract Uri getUri();

   abstract Uri resolveUri();

   abstract void cleanup();
}
