/*
 * Parses plugin metadata from a JSON object with snake_case keys. Each key that is present and not
 * JSON null is copied into its field; missing keys leave the default of null, 0 or false. If any
 * key has the wrong type, JSONException is thrown and the whole result is null instead of a partly
 * filled object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfo {
    private String packageName;
    private String version;
    private String icon;
    private int fileSize;
    private boolean silentDownload;

    /**
     * PluginManager reads the fields below directly when it overrides a plugin's built-in label,
     * hint, summary, URL, detail text and entry action.
     */
    String zhName;
    String url;
    String shortDescription;
    String description;
    String updatedAt;
    boolean hidden;
    String entryText;
    String entryUrl;

    public static PluginInfo fromJson(JSONObject json) {
        PluginInfo info = new PluginInfo();
        try {
            if (!json.isNull("package_name")) {
                info.packageName = json.getString("package_name");
            }
            if (!json.isNull("zh_name")) {
                info.zhName = json.getString("zh_name");
            }
            if (!json.isNull("url")) {
                info.url = json.getString("url");
            }
            if (!json.isNull("version")) {
                info.version = json.getString("version");
            }
            if (!json.isNull("short_description")) {
                info.shortDescription = json.getString("short_description");
            }
            if (!json.isNull("description")) {
                info.description = json.getString("description");
            }
            if (!json.isNull("icon")) {
                info.icon = json.getString("icon");
            }
            // file_size must be readable as an int. If it is not, the parse throws and every field
            // read so far is discarded.
            if (!json.isNull("file_size")) {
                info.fileSize = json.getInt("file_size");
            }
            if (!json.isNull("silent_download")) {
                info.silentDownload = json.getBoolean("silent_download");
            }
            if (!json.isNull("hidden")) {
                info.hidden = json.getBoolean("hidden");
            }
            if (!json.isNull("entry_text")) {
                info.entryText = json.getString("entry_text");
            }
            if (!json.isNull("entry_url")) {
                info.entryUrl = json.getString("entry_url");
            }
            if (!json.isNull("updated_at")) {
                info.updatedAt = json.getString("updated_at");
            }
            return info;
        } catch (JSONException ignored) {
        }

        return null;
    }
}
