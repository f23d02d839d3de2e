/*
 * Builds a table indexed by section constant minus one that gives the case number bindSection and
 * refreshSections switch on. Sized by SettingsSection.values(), it maps PERSONALIZATION, BROWSER
 * and ABOUT to 1, 2 and 3.
 */
package unnamed;

final class SectionTypeMap
{

    static final int sectionMap[];

    static 
    {
        sectionMap = new int[SettingsSection.values().length];
        try
        {
            sectionMap[SettingsSection.PERSONALIZATION - 1] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            sectionMap[SettingsSection.BROWSER - 1] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
        try
        {
            sectionMap[SettingsSection.ABOUT - 1] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror2) { }
    }
}
