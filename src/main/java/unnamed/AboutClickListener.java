/*
 * Click handler for the about screen: a click on one specific view id pops the owning fragment's
 * back stack, and clicks from any other view are ignored.
 */
package unnamed;

import android.view.View;

final class AboutClickListener
    implements android.view.View.OnClickListener
{
    final AboutFragment2 owner;

    AboutClickListener(AboutFragment2 aboutfragment2)
    {
        owner = aboutfragment2;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getId() == 0x7f0a0275)
        {
            owner.getFragmentManager().popBackStack();
        }
    }
}
