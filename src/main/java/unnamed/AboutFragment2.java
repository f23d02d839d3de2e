/*
 * Builds the about screen by inflating an outer layout, nesting a content layout into its frame,
 * hiding one row's parent, and wiring the back-stack click handler. A text view is filled with
 * HTML that is read whole from a raw resource and rendered through Html.fromHtml. Any failure
 * while reading leaves that text view unchanged, and the stream is closed in every case.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Closeable;
import java.io.InputStream;

public final class AboutFragment2 extends AnimatedFragment
{
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        LinearLayout linearlayout = (LinearLayout)layoutinflater.inflate(0x7f0300a0, viewgroup, false);
        layoutinflater.inflate(0x7f03009c, (FrameLayout)linearlayout.findViewById(0x7f0a0277));
        ((ViewGroup)linearlayout.findViewById(0x7f0a016e).getParent()).setVisibility(View.GONE);
        // This is the same view id that AboutClickListener checks, so clicks here pop the back
        // stack.
        linearlayout.findViewById(0x7f0a0275).setOnClickListener(new AboutClickListener(this));
        TextView textview = (TextView)linearlayout.findViewById(0x7f0a024d);
        InputStream inputstream = null;
        try
        {
            inputstream = getResources().openRawResource(0x7f080003);
            byte[] bytes = new byte[inputstream.available()];
            inputstream.read(bytes);
            textview.setText(Html.fromHtml(new String(bytes)));
        }
        catch (Exception exception)
        {
        }
        finally
        {
            IoUtils.closeAll(new Closeable[] {
                inputstream
            });
        }
        ((TextView)linearlayout.findViewById(0x7f0a0276)).setText(getResources().getString(0x7f090179));
        return linearlayout;
    }
}
