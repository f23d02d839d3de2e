/*
 * Adapts the three fixed settings sections for the fragment's ListView. Each item's layout is
 * inflated once, and getView wires each SettingsSectionView back to the fragment. The call to
 * bindSection then fills in its current values.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.settings.SettingsSectionView;

import java.util.ArrayList;
import java.util.List;

public final class SectionAdapter extends BaseAdapter
{
    final List items;
    private final SettingsFragment owner;

    public SectionAdapter(SettingsFragment owner)
    {
        items = new ArrayList();
        this.owner = owner;
        // The list order here sets on-screen order and the positions ScrollToSectionTask finds.
        items.add(new SectionItem(SettingsSection.PERSONALIZATION, 2130903051));
        items.add(new SectionItem(SettingsSection.BROWSER, 2130903050));
        items.add(new SectionItem(SettingsSection.ABOUT, 2130903052));
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final int getItemViewType(int i)
    {
        // The framework requires each type to be in 0 to getViewTypeCount() − 1, so each
        // sectionType must fall in 1 to items.size(). Distinct types make any recycled view one
        // inflated from the same layout.
        return ((SectionItem) items.get(i)).sectionType - 1;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewgroup)
    {
        SectionItem sectionitem = (SectionItem) items.get(i);
        View view;
        // A view is inflated only when none is recycled; a recycled view keeps its layout and is
        // rebound below.
        if (convertView == null)
        {
            LayoutInflater layoutinflater = LayoutInflater.from(viewgroup.getContext());
            view = layoutinflater.inflate(sectionitem.layoutRes, viewgroup, false);
        }
        else
        {
            view = convertView;
        }
        // Views from other layouts are returned without binding.
        if (view instanceof SettingsSectionView)
        {
            SettingsSectionView sectionView = (SettingsSectionView) view;
            SettingsFragment sf = owner;
            int sectionType = sectionitem.sectionType;
            // These fields are what refreshSections later reads to rebind the visible rows.
            sectionView.settingsFragment = sf;
            sectionView.sectionIndex = sectionType;
            if (sectionView.settingsFragment != null)
            {
                sectionView.settingsFragment.bindSection(sectionView.sectionIndex, sectionView);
            }
        }
        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        // One view type per item, matching getItemViewType.
        return items.size();
    }
}
