/*
 * Lets the user enter an invitation code and sends it in a form-encoded POST through a
 * CodeVerificationCallback, then shows a loading state until onResult receives the answer. A valid
 * result posts an InvitationVerifiedEvent. A null or invalid result re-enables the button and
 * shows a network or invalid-code message. confirmButton and statusText are set in
 * onFinishInflate, so clicks and results must only arrive after inflation.
 */
package com.opera.android.invitation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.R;

import unnamed.CodeVerificationCallback;
import unnamed.EventBus;
import unnamed.InvitationVerifiedEvent;
import unnamed.VerificationResult;
import unnamed.VerificationListener;

/**
 * Page that sends the typed invitation code for checking and receives the answer through
 * onResult.
 */
public class InvitationVerificationPage extends RelativeLayout implements View.OnClickListener, VerificationListener {
    private Button confirmButton;
    private TextView statusText;

    public InvitationVerificationPage(Context context) {
        super(context);
    }

    /**
     * Chains to the two-argument constructor, so defStyle never reaches the superclass. When
     * assertions are enabled, the assert only checks that a zero style was requested.
     */
    public InvitationVerificationPage(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
        assert defStyle == 0;
    }

    public InvitationVerificationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // listen if valid
        confirmButton = (Button) findViewById(R.id.invitation_verification_button);
        confirmButton.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.invitation_verification_status_text);
    }

    // consume all touch events so they don't reach the views below
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    // user press confirm button
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invitation_verification_button) {
            // The callback is built with this page as its listener. The header string carries two
            // headers separated by a newline.
            CodeVerificationCallback callback = new CodeVerificationCallback(this);
            Context context = getContext();
            String code = ((TextView) findViewById(R.id.invitation_verification_value)).getText().toString();
            callback.client.post("https://invitecode.browser.example/check",
                    "Content-Type:application/x-www-form-urlencoded\nAccept:application/json",
                    CodeVerificationCallback.buildParams(context, code));

            // Disabling the button blocks a second request while one is pending. The status icon
            // is hidden and the spinner shown until onResult undoes this.
            confirmButton.setEnabled(false);
            findViewById(R.id.invitation_verification_status_icon_container).setVisibility(View.VISIBLE);
            findViewById(R.id.invitation_verification_status_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.invitation_verification_loading).setVisibility(View.VISIBLE);
            statusText.setText(R.string.invitation_verifying);
        }
    }

    // read the callback
    @Override
    public final void onResult(VerificationResult result) {
        // A null result counts as a network failure, and a non-null result with valid false counts
        // as a rejected code. Both go to the else branch, which reverses the loading state from
        // onClick. The success branch leaves the button disabled and the spinner visible.
        if (result != null && result.valid) {
            // notify it is valid
            EventBus.post(new InvitationVerifiedEvent());
        } else {
            // restore button state
            confirmButton.setEnabled(true);
            findViewById(R.id.invitation_verification_loading).setVisibility(View.INVISIBLE);
            findViewById(R.id.invitation_verification_status_icon).setVisibility(View.VISIBLE);

            // notify it is invalid or connection error
            statusText.setText(result == null ? R.string.invitation_invalid_network : R.string.invitation_invalid);
        }
    }
}
