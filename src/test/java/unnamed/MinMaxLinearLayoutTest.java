/*
 * Lays out a 200 by 100 MinMaxLinearLayout holding three plain views, two added with plain
 * ViewGroup params and one with none. It then checks their sizes and positions in a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The min/max layout: children added with plain params or none are measured and placed in a row. */
@RunWith(RobolectricTestRunner.class)
public class MinMaxLinearLayoutTest {

    @Test
    public void childrenWithPlainParamsOrNoneArePlacedInARow() {
        Context context = RuntimeEnvironment.getApplication();
        MinMaxLinearLayout layout = new MinMaxLinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
        View first = new View(context);
        View second = new View(context);
        View third = new View(context);
        layout.addView(first, new ViewGroup.LayoutParams(30, 20));
        layout.addView(second, new ViewGroup.LayoutParams(50, 20));
        // With no params given, addView asks the layout for its default params, so this child is
        // measured with whatever those give.
        layout.addView(third);
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        assertEquals(30, first.getWidth());
        // A 20-high child placed at top 40 in a 100-high layout sits centred: (100 - 20) / 2 = 40.
        assertEquals(40, first.getTop());
        assertEquals(30, second.getLeft());
        assertEquals(50, second.getWidth());
        // Children follow one another with no gap: the third starts where the second ends, 30 + 50
        // = 80.
        assertEquals(80, third.getLeft());
    }
}
