/*
 * Scrolls the settings list to the section requested at creation. SettingsFragment posts it from
 * onCreateView so that it runs after the list has its adapter.
 */
package unnamed;

final class ScrollToSectionTask
    implements Runnable
{

    final SettingsFragment owner;

    ScrollToSectionTask(SettingsFragment sf)
    {
        owner = sf;
    }

    @Override
    public final void run()
    {
        // The view can be gone by the time the posted task runs.
        if (owner.listView == null)
        {
            return;
        }
        SectionAdapter sectionadapter = (SectionAdapter) owner.listView.getAdapter();
        int sectionIndex = owner.initialSection;
        int index = -1;
        int i = 0;
        // The first adapter item whose sectionType equals initialSection wins. With the fixed
        // adapter order, a match on ABOUT gives position 2.
        do
        {
            if (i >= sectionadapter.items.size())
            {
                break;
            }
            if (((SectionItem) sectionadapter.items.get(i)).sectionType == sectionIndex)
            {
                index = i;
                break;
            }
            i++;
        } while (true);
        // If no item matches, the list keeps its position.
        if (index >= 0)
        {
            owner.listView.setSelection(index);
        }
    }
}
