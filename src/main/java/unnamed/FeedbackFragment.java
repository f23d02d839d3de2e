/*
 * Shows a feedback conversation and a contact field inside an animated fragment. onCreateView
 * inflates the layout, creates the FeedbackClient, adapter and thread, wires the listeners and
 * shows the stored contact; onResume syncs the thread, whose listener refreshes the adapter. The
 * contact is kept under the "plain" key of the stored FeedbackUser and switches between a
 * read-only summary and an edit panel through setEditMode. Replies typed in the reply box are
 * added as user messages, then synced.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableEditText;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends AnimatedFragment implements View.OnClickListener {
    private final static String TAG = FeedbackFragment.class.getName();

    private ObservableEditText inputEdit;
    private View summaryView;
    private View editPanel;
    private ListView listView;
    private EditText replyEdit;

    private Drawable editBackground;

    /**
     * Used by FeedbackLoadListener to redraw the list; null until onCreateView runs.
     */
    FeedbackAdapter adapter;

    private FeedbackClient feedbackManager;
    /**
     * Message source that FeedbackAdapter reads on every call; set in onCreateView from
     * feedbackManager.getThread().
     */
    FeedbackThread feedbackStore;

    /**
     * Editing hides the summary, shows the edit panel, restores the saved background and opens the
     * keyboard. Leaving edit mode hides the panel and keyboard. With a stored contact the input
     * becomes plain text, with no background and not touch-focusable, under a visible summary.
     * With no contact it keeps the edit look so the user can still type.
     */
    private void setEditMode(boolean isEditing) {
        if (isEditing) {
            summaryView.setVisibility(View.GONE);
            editPanel.setVisibility(View.VISIBLE);
            inputEdit.setBackgroundDrawable(editBackground);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            SoftInputHelper.showSoftInput2(inputEdit);
        } else {
            boolean hasContact = !TextUtils.isEmpty(getPlainContact());
            summaryView.setVisibility(hasContact ? View.VISIBLE : View.GONE);
            editPanel.setVisibility(View.GONE);
            inputEdit.setBackgroundDrawable(hasContact ? null : editBackground);
            inputEdit.setFocusableInTouchMode(!hasContact);
            SoftInputHelper.hideSoftInputForView(inputEdit);
            inputEdit.clearFocus();
        }
    }

    private void loadFeedback() {
        feedbackStore.sync(new FeedbackLoadListener(this));
    }

    /**
     * Returns "" when no FeedbackUser is stored; otherwise returns the value under "plain" in its
     * contact map.
     */
    private String getPlainContact() {
        FeedbackUser userInfo = feedbackManager.userStore.load();
        return (userInfo != null ? userInfo.contact.get("plain") : "");
    }

    final void saveContact() {
        FeedbackUser userInfo = feedbackManager.userStore.load();
        if (userInfo == null) {
            userInfo = new FeedbackUser();
        }
        Map<String, String> contact = userInfo.contact;
        if (contact == null) {
            contact = new HashMap<String, String>();
        }
        // The text is stored untrimmed; an empty field stores an empty contact, which showContact
        // then treats as none.
        contact.put("plain", inputEdit.getEditableText().toString());
        userInfo.contact = contact;
        // commit() writes synchronously before showContact reloads the contact through userStore.
        feedbackManager.userStore.context.getSharedPreferences("umeng_feedback_user_info", 0).edit()
                .putString("user", userInfo.toJson().toString())
                .putLong("last_update_at", System.currentTimeMillis())
                .commit();
        
        showContact();
    }
    
    final void showContact() {
        String contact = getPlainContact();
        // A non-empty contact is shown with the feedback_setting string in front of it; an empty
        // one leaves the field blank.
        String prefix = !TextUtils.isEmpty(contact)
                ? getActivity().getResources().getString(R.string.feedback_setting) : "";
        inputEdit.setText(prefix + contact);
        setEditMode(false);
    }
    
    final void startEditing() {
        String contact = getPlainContact();
        inputEdit.setText(contact);
        // The cursor goes to the end of the existing contact, so typing appends to it.
        inputEdit.setSelection(contact.length());
        setEditMode(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment, container, false);

        TextView title = (TextView) fragment.findViewById(R.id.animatedfragment_title_text);
        title.setText(getResources().getString(R.string.menu_send_feedback));

        ViewGroup animatedContainer = (ViewGroup)fragment.findViewById(R.id.animatedfragment_container);
        View feedbackView = inflater.inflate(R.layout.feedback_content_fragment, container, false);
        animatedContainer.addView(feedbackView);

        feedbackManager = new FeedbackClient(getActivity());
        adapter = new FeedbackAdapter(this, getActivity());
        feedbackStore = feedbackManager.getThread();

        inputEdit = (ObservableEditText) feedbackView.findViewById(R.id.input);
        summaryView = feedbackView.findViewById(R.id.input_summary);
        editPanel = feedbackView.findViewById(R.id.input_edit);
        listView = (ListView) feedbackView.findViewById(R.id.feedback_list);
        replyEdit = (EditText) feedbackView.findViewById(R.id.reply_edit);

        // The input's original background is kept so that setEditMode can remove it and later
        // restore it.
        editBackground = inputEdit.getBackground();
        listView.setAdapter(adapter);
        fragment.findViewById(R.id.animatedfragment_back_button).setOnClickListener(this);
        feedbackView.findViewById(R.id.reply_button).setOnClickListener(this);
        summaryView.setOnClickListener(this);
        editPanel.setOnClickListener(this);
        inputEdit.setListener(new FeedbackViewStateListener(this));
        inputEdit.setOnEditorActionListener(new FeedbackEditorActionListener(this));
        // Sets the initial read-only or editable state from the stored contact.
        showContact();

        return fragment;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Syncs on every resume; the listener redraws the list when the data changes.
        loadFeedback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.animatedfragment_back_button:
                // The keyboard is hidden before the fragment is popped from the back stack.
                SoftInputHelper.hideSoftInputForView(getView());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.reply_button:
                // Whitespace-only replies are ignored, and the text is trimmed before it is
                // stored.
                String text = replyEdit.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    replyEdit.getEditableText().clear();
                    // The list is redrawn at once with the local message, and a sync is started
                    // afterwards.
                    feedbackStore.addUserMessage(text);
                    adapter.notifyDataSetChanged();
                    loadFeedback();
                    SoftInputHelper.hideSoftInputForView(replyEdit);
                }
                break;
            case R.id.input_summary:
                startEditing();
                break;
            case R.id.input_edit:
                // Tapping the edit panel saves the current text and returns to summary mode.
                saveContact();
                break;
        }
    }
}
