/*
 * Parcelable creator that rebuilds WebviewDownloadInfo objects from a parcel and allocates typed
 * arrays for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.opera.android.browser.webview.downloads.WebviewDownloadInfo;

public final class WebviewDownloadInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
    	return new WebviewDownloadInfo(source, (byte) 0);
    }


    @Override
    public final Object[] newArray(int size)
    {
    	// Returns an array of nulls of the requested length, as Parcelable.Creator expects.
    	return new WebviewDownloadInfo[size];
    }
}
