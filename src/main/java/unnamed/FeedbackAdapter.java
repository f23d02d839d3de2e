/*
 * Fills a ListView from the fragment's feedback thread, one row per message, showing its time and
 * text in either a user-side or a developer-side box.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

final class FeedbackAdapter extends BaseAdapter {
    final FeedbackFragment fragment;
    
    Context context;
    LayoutInflater inflater;

    public FeedbackAdapter(FeedbackFragment fragment, Context context) {
    	this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        // A null message list counts as empty, so the list shows no rows until messages exist.
        List list = fragment.feedbackStore.getMessages();
        return list == null ? 0 : list.size();
    }

    @Override
    public final Object getItem(int position) {
    	return fragment.feedbackStore.getMessages().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so a row's id changes if messages are inserted before it.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both branches below set the visibility of both
        // boxes so a reused row never keeps the previous message's layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feedback_list_item, null);
        }
        FeedbackMessage feedback = (FeedbackMessage) fragment.feedbackStore.getMessages().get(position);
        // A new formatter is built for each row; the pattern gives minute-precision year-month-day
        // hour:minute text with Locale.US digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        ((TextView) convertView.findViewById(R.id.feedback_date_time)).setText(sdf.format(feedback.getTime()));
        // UserMessage rows use the user box; every other message type falls through to the
        // developer box.
        if (feedback instanceof UserMessage) {
            convertView.findViewById(R.id.feedback_user_box).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.feedback_dev_box).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.user_feedback_content)).setText(feedback.getText());
        } else {
            convertView.findViewById(R.id.feedback_user_box).setVisibility(View.GONE);
            convertView.findViewById(R.id.feedback_dev_box).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.dev_feedback_content)).setText(feedback.getText());
        }
        return convertView;
    }
}
