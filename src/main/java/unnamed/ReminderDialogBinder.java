/*
 * Fills the reminder dialog for one reminder type and wires both of its buttons to a single
 * ReminderDialogClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ReminderDialogBinder implements PromptBinder {
    final int type;

    ReminderDialogBinder(int type) {
        super();
        this.type = type;
    }

    @Override
    public final void bindContent(Dialog dialog, View view) {
        // Types 4 and 5 get their own title, text and image, and type 4's text is rendered from
        // HTML. Any other type, such as 3 from ReminderNotifier, keeps the layout's default
        // content.
        if(this.type == 4) {
            ((TextView)view.findViewById(2131362132)).setText(Html.fromHtml(view.getContext().getString(2131296963)));
            ((TextView)view.findViewById(2131362130)).setText(2131296960);
            ((ImageView)view.findViewById(2131362131)).setImageResource(2130837738);
        }
        else if(this.type == 5) {
            ((TextView)view.findViewById(2131362132)).setText(2131296964);
            ((TextView)view.findViewById(2131362130)).setText(2131296961);
            ((ImageView)view.findViewById(2131362131)).setImageResource(2130837737);
        }

        // Both buttons share one listener, which tells them apart by view id.
        ReminderDialogClickListener listener = new ReminderDialogClickListener(this, dialog);
        view.findViewById(2131362133).setOnClickListener(listener);
        view.findViewById(2131362134).setOnClickListener(listener);
    }
}
