/*
 * Lookup tables that turn SuggestionType and SuggestionCategory constants, which are 1-based ints,
 * into small case numbers for switch statements such as those in AppSuggestionView. Each table is
 * sized by its type's values() length and indexed by the constant minus one. An entry that stays
 * unset remains 0 and falls into a switch's default case.
 */
package unnamed;

public final class ChannelTypeMaps
{
    public static final int[] suggestionTypeOrdinals = new int[SuggestionType.values().length];
    public static final int[] suggestionCategoryOrdinals;

    static
    {
        // Each assignment has its own try, so a NoSuchFieldError for one missing constant leaves
        // only that slot at 0 and the rest are still filled.
        try
        {
            suggestionTypeOrdinals[SuggestionType.BUILT_IN - 1] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionTypeOrdinals[SuggestionType.BUILT_IN_SECONDARY - 1] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionTypeOrdinals[SuggestionType.EXTERNAL - 1] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionTypeOrdinals[SuggestionType.EXTERNAL_SECONDARY - 1] = 4;
        }
        catch (NoSuchFieldError ignored) { }
        // This final field has no initializer, so it must be assigned in this static block before
        // its entries are set.
        suggestionCategoryOrdinals = new int[SuggestionCategory.values().length];
        try
        {
            suggestionCategoryOrdinals[SuggestionCategory.FIRST - 1] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionCategoryOrdinals[SuggestionCategory.SECOND - 1] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionCategoryOrdinals[SuggestionCategory.THIRD - 1] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionCategoryOrdinals[SuggestionCategory.FOURTH - 1] = 4;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            suggestionCategoryOrdinals[SuggestionCategory.FIFTH - 1] = 5;
        }
        catch (NoSuchFieldError ignored) { }
    }
}
