package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the feedback service's conversation: the user's messages are kept on the
 * device; no reply server is reachable, so a sync finds no new replies.
 */
public final class FeedbackThread {
    private final SharedPreferences prefs;
    private final List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();

    FeedbackThread(Context context) {
        prefs = context.getSharedPreferences("umeng_feedback_conversation", 0);
        try {
            final JSONArray stored = new JSONArray(prefs.getString("messages", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                final JSONObject item = stored.getJSONObject(i);
                final String text = item.optString("text");
                final long time = item.optLong("time");
                messages.add(item.optBoolean("user", true) ? new UserMessage(text, time) : new FeedbackMessage(text, time));
            }
        } catch (JSONException e) {
            messages.clear();
        }
    }

    public List getMessages() {
        return messages;
    }

    public void addUserMessage(String text) {
        messages.add(new UserMessage(text, System.currentTimeMillis()));
        save();
    }

    public void sync(FeedbackListener listener) {
        listener.onDataLoaded(new ArrayList());
        listener.onDataChanged();
    }

    private void save() {
        final JSONArray array = new JSONArray();
        for (FeedbackMessage message : messages) {
            final JSONObject item = new JSONObject();
            try {
                item.put("text", message.getText());
                item.put("time", message.getTime());
                item.put("user", message instanceof UserMessage);
            } catch (JSONException e) {
                continue;
            }
            array.put(item);
        }
        prefs.edit().putString("messages", array.toString()).apply();
    }
}
