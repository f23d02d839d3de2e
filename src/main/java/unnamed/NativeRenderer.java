/*
 * Abstract native peer for rendering: the constructor stores the int from native A() in the
 * inherited handle, and subclasses implement per-id lookups, int-array operations over start and
 * end ranges, drawing into or computing regions and paths, label handling, pixel uploads, surface
 * access and lifecycle calls. Nothing here fixes an order for these calls; every behaviour comes
 * from the subclass.
 */
package unnamed;

import android.graphics.Paint;

@UsedByNative
public abstract class NativeRenderer extends NativeObject {
    public NativeRenderer() {
        super((byte) 0);
        handle = A();
    }

    /**
     * Per-id getters such as getStyle, getColor, getWidth, getHeight, getOffset, getName and
     * getText take an int id and return a single value.
     */
    @UsedByNative public abstract int getStyle(int id);
    @UsedByNative public abstract int loadBatch(int[] values, String name, int count);
    /**
     * getPaint builds its Paint from an id, a color and a size, while getTextPaint takes only an
     * id.
     */
    @UsedByNative public abstract Paint getPaint(int id, int color, int size);
    @UsedByNative public abstract void setFlag(int id, boolean enabled);
    @UsedByNative public abstract void setAttribute(String name, int id, String value);
    @UsedByNative public abstract void setProperty(String name, String value);
    @UsedByNative public abstract void setEnabled(boolean enabled);
    /**
     * drawRect takes an int array and three ints; drawLine takes the same array with four ints.
     */
    @UsedByNative public abstract void drawRect(int[] values, int first, int second, int third);
    @UsedByNative public abstract void drawLine(int[] values, int first, int second, int third, int fourth);
    /**
     * drawPath and computePath share this long parameter list; computePath only adds a trailing
     * out array and returns an int array.
     */
    @UsedByNative public abstract void drawPath(int[] values, int first, int second, int[] points, int count, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int[] extra, int start, int end);
    /**
     * setPixelsRegion takes the same pixels and flag as setPixels plus a width and a height.
     */
    @UsedByNative public abstract void setPixels(int[] pixels, boolean enabled);
    @UsedByNative public abstract void setPixelsRegion(int[] pixels, boolean enabled, int width, int height);
    /**
     * Labels go in as a whole array through setLabels and come out per id with getLabels or over a
     * range with getLabelRange.
     */
    @UsedByNative public abstract void setLabels(String[] labels);
    /**
     * matches and compareValues take the same pair of arrays; one yields a boolean, the other an
     * int.
     */
    @UsedByNative public abstract boolean matches(int[] first, int[] second);
    @UsedByNative public abstract byte[] toBytes();
    /**
     * These array-returning calls take an input array alongside their ids, ranges or index.
     */
    @UsedByNative public abstract int[] getRange(int start, int end, int[] values);
    @UsedByNative public abstract int[] getValues(int id, int[] values);
    @UsedByNative public abstract int[] getCounts(int[] values);
    @UsedByNative public abstract int[] getValuesAt(int[] values, int index);
    /**
     * computeRegion takes the same array and four ints as drawLine plus an out array, and returns
     * an int array.
     */
    @UsedByNative public abstract int[] computeRegion(int[] values, int first, int second, int third, int fourth, int[] out);
    @UsedByNative public abstract int[] computePath(int[] values, int first, int second, int[] points, int count, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int[] extra, int start, int end, int[] out);
    @UsedByNative public abstract String[] getLabels(int id, int[] values, int start, int end);
    @UsedByNative public abstract String[] getLabelRange(int[] values, int start, int end);
    /**
     * countRange, fillRange, clearRange, updateRange and getLabelRange share the values, start and
     * end parameter shape.
     */
    @UsedByNative public abstract int countRange(int[] values, int start, int end);
    @UsedByNative public abstract String getName(int id);
    @UsedByNative public abstract void setValues(int id, int[] values);
    @UsedByNative public abstract void setVisible(boolean visible);
    @UsedByNative public abstract void applyValues(int[] values);
    /**
     * copyValues and mergeValues both take the source array first and the target array second.
     */
    @UsedByNative public abstract void copyValues(int[] source, int[] target);
    @UsedByNative public abstract boolean isEnabled();
    @UsedByNative public abstract boolean containsValue(int[] values, int value);
    @UsedByNative public abstract String getLabel(int id);
    /**
     * reset, invalidate, refresh and clear take no arguments.
     */
    @UsedByNative public abstract void reset();
    @UsedByNative public abstract void fillRange(int[] values, int start, int end);
    @UsedByNative public abstract void mergeValues(int[] source, int[] target);
    @UsedByNative public abstract int compareValues(int[] first, int[] second);
    @UsedByNative public abstract String getText(int id);
    @UsedByNative public abstract void invalidate();
    @UsedByNative public abstract void clearRange(int[] values, int start, int end);
    @UsedByNative public abstract int getColor(int id);
    @UsedByNative public abstract void refresh();
    @UsedByNative public abstract void updateRange(int[] values, int start, int end);
    @UsedByNative public abstract int getWidth(int id);
    @UsedByNative public abstract int[] getAllValues();
    @UsedByNative public abstract int getCount();
    @UsedByNative public abstract int getHeight(int id);
    @UsedByNative public abstract int getTotalWidth();
    @UsedByNative public abstract int getOffset(int id);
    @UsedByNative public abstract int getTotalHeight();
    /**
     * Returns a NativeSurface for an id, linking this peer to the surface peer type.
     */
    @UsedByNative public abstract NativeSurface getSurface(int id);
    @UsedByNative public abstract int getState();
    @UsedByNative public abstract String getTitle(int id);
    @UsedByNative public abstract int getMode();
    @UsedByNative public abstract String getDescription(int id);
    @UsedByNative public abstract int getLength();
    @UsedByNative public abstract Paint getTextPaint(int id);
    @UsedByNative public abstract int getFlags();
    @UsedByNative public abstract String getUrl(int id);
    @UsedByNative public abstract String getValueText(int id);
    @UsedByNative public abstract void clear();
    @UsedByNative public abstract boolean isReady();
    /**
     * getBounds and getPosition return arrays per id, unlike the single-int getters.
     */
    @UsedByNative public abstract int[] getBounds(int id);
    /**
     * pause, resume, start and stop form the no-argument lifecycle set, and dispose below closes
     * it.
     */
    @UsedByNative public abstract void pause();
    @UsedByNative public abstract int[] getPosition(int id);
    @UsedByNative public abstract void resume();
    @UsedByNative public abstract void start();
    @UsedByNative public abstract void stop();
    @UsedByNative public abstract String getSummary();
    @UsedByNative public abstract boolean isVisible();
    @UsedByNative public abstract int[] getColors();
    @UsedByNative public abstract int[] getSizes();
    @UsedByNative public abstract int getSelection();
    @UsedByNative public abstract int[] getSelectionRange();
    @UsedByNative public abstract void dispose();

    private native int A();
}
