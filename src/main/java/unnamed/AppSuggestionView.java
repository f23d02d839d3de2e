/*
 * Base list-row view for search suggestions, plus static helpers that pick an icon, a view type
 * and a row view for a ResultItem. getSuggestionType maps the item's type through ResultTypeMaps
 * to the view types 2 to 7. getSuggestionView uses that number to build a new row when no recycled
 * one is given, and falls back to ListItemView for any other type. After bind, a click on the row
 * reports its suggestion to the stored ResultListener, and highlightMatches bolds and colours the
 * matched part of the title.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.OupengAppstoreSuggestionView;
import com.opera.android.settings.SettingsManager;

import java.util.List;
import java.util.Locale;

public abstract class AppSuggestionView extends ListItemView
    implements android.view.View.OnClickListener
{
    /**
     * Listener from the last bind; onClick notifies it.
     */
    public ResultListener appSuggestionView;
    /**
     * Item from the last bind; onClick reports it.
     */
    public ResultItem suggestion;

    public AppSuggestionView(Context context)
    {
        super(context);
    }

    public AppSuggestionView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public AppSuggestionView(Context context, AttributeSet attributeset, int i)
    {
        this(context, attributeset);
        // This constructor drops defStyle and expects it to be 0; the check runs only when
        // assertions are enabled.
        assert i == 0;
    }

    /**
     * Mapped type 1 gets one icon resource and mapped types 2 to 7 share another. Every other
     * type, including unmapped ones (ordinal 0), uses ListItemView's icon, the only path that uses
     * the flag. getType() is 1-based, so 0 or a value past the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getSuggestionLayout(ResultItem result, boolean flag)
    {
        switch (ResultTypeMaps.resultTypeOrdinals[result.getType() - 1])
        {
        default:
            return ListItemView.getIconRes(result, flag);

        case 1:
            return 0x7f020205;

        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            return 0x7f020204;
        }
    }

    /**
     * Returns 2 or 3 for app-store bookmarks, 5 for mapped types 2 to 7, and 4, 6 and 7 for mapped
     * types 8, 9 and 10. Other types get ListItemView's own view type. For example, a BookmarkItem
     * whose width maps to channel ordinal 1 or 2 gives 3, and ordinal 3, 4 or an unmapped width
     * gives 2.
     */
    public static int getSuggestionType(ResultItem result)
    {
        switch (ResultTypeMaps.resultTypeOrdinals[result.getType() - 1])
        {
        default:
            return ListItemView.getViewType(result);

        case 1:
            // Only a BookmarkItem carries the width read below, so any other result with this type
            // throws.
            if (!(result instanceof BookmarkItem))
            {
                throw new RuntimeException("Got wrong suggestion type for AppstoreSuggestionView");
            }
            // width is 1-based like getType and is looked up in
            // ChannelTypeMaps.suggestionTypeOrdinals.
            switch (ChannelTypeMaps.suggestionTypeOrdinals[((BookmarkItem)result).width - 1])
            {
            default:
                return 2;

            case 1:
            case 2:
                return 3;
            }

        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            return 5;

        case 8:
            return 4;

        case 9:
            return 6;

        case 10:
            return 7;
        }
    }

    /**
     * Returns a bound row for the suggestion. A non-null view is taken as a recycled row and bound
     * as it is, so the caller must pass only a view of the same view type. When view is null, a
     * row is built according to getSuggestionType.
     */
    public static ListItemView getSuggestionView(ResultItem suggestion, View view, ViewGroup viewgroup,
                                                 ResultListener resultlistener, boolean flag)
    {
        assert viewgroup != null;
        // A recycled view that is not a ListItemView makes this cast throw ClassCastException.
        ListItemView listItemView = (ListItemView) view;
        if (listItemView == null) {
            switch (getSuggestionType(suggestion))
            {
                case 2: // fall through
                case 3:
                    // Types 2 and 3 come only from a BookmarkItem, and the width is read again to
                    // choose the class. Ordinals 1 and 2 (view type 3) build the other app-store
                    // view, and 3 and 4 (view type 2) build AppstoreSuggestionItemView. An
                    // unmapped width, ordinal 0, reaches default and throws.
                    Context viewContext = viewgroup.getContext();
                    switch (ChannelTypeMaps.suggestionTypeOrdinals[((BookmarkItem)suggestion).width - 1])
                    {
                        case 1: // fall through
                        case 2:
                            listItemView = new OupengAppstoreSuggestionView(viewContext);
                            break;

                        case 3: // fall through
                        case 4:
                            listItemView = new AppstoreSuggestionItemView(viewContext);
                            break;

                        default:
                            throw new RuntimeException("Got invalid ChannelType for app store");
                    }
                    break;

                case 4:
                    listItemView = (ListItemView)LayoutInflater.from(viewgroup.getContext()).inflate(0x7f0300d2, viewgroup, false);
                    break;

                case 5:
                    listItemView = (ListItemView)LayoutInflater.from(viewgroup.getContext()).inflate(0x7f03009f, viewgroup, false);
                    break;

                case 6:
                    listItemView = (ListItemView)LayoutInflater.from(viewgroup.getContext()).inflate(0x7f0300a5, viewgroup, false);
                    break;

                case 7:
                    listItemView = (ListItemView)LayoutInflater.from(viewgroup.getContext()).inflate(0x7f030062, viewgroup, false);
                    break;

                default:
                    // This path returns at once and skips the bind below; obtainView is handed the
                    // listener and flag itself.
                    return ListItemView.obtainView(suggestion, view, viewgroup, resultlistener, flag);
            }
        }

        assert listItemView != null;
        // Both new and recycled rows are bound here, so a reused view shows the current
        // suggestion.
        listItemView.bind(resultlistener, suggestion, flag);
        return listItemView;
    }

    public static int getViewTypeCount()
    {
        // Six more than the base count, one for each of the values 2 to 7 that getSuggestionType
        // can return.
        return ListItemView.getViewTypeCount() + 6;
    }

    /**
     * Stores the listener and item for onClick and registers the row as its own click handler. The
     * flag is not used here.
     */
    @Override
    public void bind(ResultListener resultlistener, ResultItem resultitem, boolean flag)
    {
        appSuggestionView = resultlistener;
        suggestion = resultitem;
        setOnClickListener(this);
    }

    /**
     * Sets titleText to text, with the subtitle added through a format string when one is set, and
     * styles the first case-insensitive occurrence of filter in colour and bold. For example,
     * filter "Map" against text "Street map" is found at index 7, so characters 7 to 9 are styled.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public final void highlightMatches(TextView titleText, CharSequence filter, CharSequence text, boolean flag)
    {
        String match = filter.toString().toLowerCase(Locale.US);
        String displayText = text.toString();
        // Matching below still searches text alone, but the span offsets are applied to
        // displayText.
        if (subtitle != null)
        {
            displayText = getResources().getString(0x7f0900be, displayText, subtitle);
        }
        // Both strings are lower-cased with Locale.US, so the search ignores case the same way on
        // every device locale.
        int i = text.toString().toLowerCase(Locale.US).indexOf(match, 0);
        if (i < 0)
        {
            // No direct match: retry with the text of the first token of the filter.
            List tokens = new Tokenizer().tokenize(match);
            if (tokens.size() > 0)
            {
                // Only the first token is retried. A plain token uses its text, and a composite
                // token joins its parts with no separator.
                Token token = (Token) tokens.get(0);
                if (token.isPlain())
                {
                    match = ((PlainToken) token).text;
                } else
                {
                    StringBuffer buffer = new StringBuffer();
                    for (String part : ((CompositeToken) token).getParts())
                    {
                        buffer.append(part);
                    }
                    match = buffer.toString();
                }
                i = text.toString().toLowerCase(Locale.US).indexOf(match, 0);
            }
        }
        // The span runs from i over the length of the string that actually matched, which after
        // the retry can be shorter than the filter.
        if (i >= 0)
        {
            SpannableString spannable = new SpannableString(displayText);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The colour resource follows the night_mode setting, which is read on every call.
            int color = SettingsManager.getInstance().isSettingOn("night_mode") ? 0x7f0d0037 : 0x7f0d0036;
            // Both spans cover the same range; the colour uses SPAN_EXCLUSIVE_EXCLUSIVE and the
            // bold style uses flags 0.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(color)), i, match.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(styleSpan, i, match.length() + i, 0);
            titleText.setText(spannable, TextView.BufferType.SPANNABLE);
        } else
        {
            titleText.setText(displayText);
        }
    }

    /**
     * Left empty, so a title passed here is dropped and the row text is not changed.
     */
    @Override
    public void setTitle(CharSequence charsequence)
    {
    }

    /**
     * With a null listener, which is also the state before bind runs, the click does nothing.
     */
    @Override
    public void onClick(View view)
    {
        if (appSuggestionView != null)
        {
            appSuggestionView.onItemAdded(suggestion);
        }
    }
}
