/*
 * Holds a JSONObject in a public final field so it can be passed as one value.
 */
package unnamed;

import org.json.JSONObject;

public class JsonWrapper {
    public final JSONObject json;
    public JsonWrapper(JSONObject json) {
        this.json = json;
    }
}
