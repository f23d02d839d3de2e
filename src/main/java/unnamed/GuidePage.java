/*
 * Generic guide page. createView inflates a fixed layout and fills its image, title and text from
 * the constructor's resource ids. It keeps the title and text views so subclasses such as
 * GuideFinalPage can change them later. The lifecycle hooks do nothing here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GuidePage implements GuidePageItem {

    protected final int imageRes;
    protected final int titleRes;
    protected final int textRes;
    protected final int layoutRes;
    /**
     * Set by each createView call and not cleared by reset.
     */
    protected TextView titleView;
    protected TextView textView;

    public GuidePage(final int imageRes, final int titleRes, final int textRes) {
        this.layoutRes = 2130903126;
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    @Override
    public View createView(Context context) {
        // Inflated without a parent; the adapter adds the returned view to its container.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutRes, null);
        ((ImageView) view.findViewById(2131361940)).setImageResource(this.imageRes);
        this.titleView = (TextView) view.findViewById(2131362161);
        this.textView = (TextView) view.findViewById(2131362148);
        this.titleView.setText(this.titleRes);
        this.textView.setText(this.textRes);
        return view;
    }

    @Override
    public void reset() {
    }

    @Override
    public void detach() {
    }

    @Override
    public final void onPageHidden() {
    }
}
