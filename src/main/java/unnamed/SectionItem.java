/*
 * Pairs a section constant with the layout resource SectionAdapter inflates for it.
 */
package unnamed;

final class SectionItem
{
    int sectionType;
    int layoutRes;

    public SectionItem(int type, int layoutResInt)
    {
        sectionType = type;
        layoutRes = layoutResInt;
    }
}
