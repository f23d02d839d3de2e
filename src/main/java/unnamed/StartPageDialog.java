package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.opera.android.OperaMainActivity;

/**
 * Dialog that a page opens to share something: it shows the title and the shared text (with its
 * link) and hands them to the system's share chooser.
 */
public final class StartPageDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_LINK = "link";

    public static StartPageDialog create(String title, String link) {
        StartPageDialog dialog = new StartPageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LINK, link);
        dialog.setArguments(args);
        return dialog;
    }

    private String text() {
        String title = getArguments().getString(ARG_TITLE);
        String link = getArguments().getString(ARG_LINK);
        if (TextUtils.isEmpty(link)) {
            return title;
        }
        return TextUtils.isEmpty(title) ? link : title + " " + link;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_LINK))
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** The main activity showed it as its dialog: the next share or login may show theirs. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OperaMainActivity.getDialogState((OperaMainActivity) getActivity()).showing = false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getArguments().getString(ARG_TITLE));
        send.putExtra(Intent.EXTRA_TEXT, text());
        startActivity(Intent.createChooser(send, getArguments().getString(ARG_TITLE)));
    }
}
