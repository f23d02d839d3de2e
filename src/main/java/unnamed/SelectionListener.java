/*
 * Turns a selected bubble entry, given as an Integer, into a paging step posted on the event bus;
 * the constructor flag picks the direction.
 */
package unnamed;

final class SelectionListener implements EntrySelectedListener
{
    /**
     * True when assertions are disabled for BubbleMenus.
     */
    private static final boolean assertionsDisabled;
    private final boolean expanded;

    static
    {
        boolean flag;
        if(!BubbleMenus.class.desiredAssertionStatus())
            flag = true;
        else
            flag = false;
        assertionsDisabled = flag;
    }

    public SelectionListener(boolean upwards)
    {
        expanded = upwards;
    }

    @Override
    public final void onEntrySelected(Object selection)
    {
        boolean flag = assertionsDisabled;
        // With assertions enabled, a selection that is not an Integer, or a negative value, raises
        // AssertionError.
        if(flag || (selection instanceof Integer))
        {
            Integer value = (Integer)selection;
            if(!assertionsDisabled)
            {
                if(value.intValue() < 0)
                    throw new AssertionError();
            }
            int cmpResult = value.intValue();
            // Zero posts nothing; a selection of 2 with the flag true posts PagingStep(UP, 2).
            if(cmpResult > 0)
            {
                int paging;
                if(expanded)
                    paging = PagingDirection.UP;
                else
                    paging = PagingDirection.DOWN;
                int amount = value.intValue();
                EventBus.post(new PagingStep(paging, amount));
            }
        }
        else
        {
            throw new AssertionError();
        }
    }
}
