/*
 * Wraps bytes in a LightData object and reads its bytes into an array the caller supplies.
 */
package unnamed;

import com.opera.android.light.LightData;

public final class NativeBuffer
{
    public final LightData data;

    public NativeBuffer(byte[] initial)
    {
        this.data = new LightData(initial);
    }

    public final void readBytes(byte[] dest)
    {
        data.getBytes(dest);
    }
}
