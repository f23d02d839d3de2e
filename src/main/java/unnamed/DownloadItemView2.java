/*
 * Row view for one download. bindContent reads the download's state and sets the action button,
 * texts, progress mode and layout anchors to match. pendingSelection holds whether selection mode
 * is on. While it is on, clicks toggle the row's selection; while it is off, clicks start, pause,
 * open or launch the download. The row listens on EventBus only while it is attached, through its
 * ItemEventHandler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

public final class DownloadItemView2 extends DownloadItemView
{
	/**
	 * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so detached rows
	 * get no events.
	 */
	private final ItemEventHandler eventHandler = new ItemEventHandler(this, (byte)0);
	private final boolean wideLayout;

	public DownloadItemView2(Context context)
	{
		super(context);
		sizeText.setOnClickListener(this);
		// Read once, when the row is built. Only wide screens show the remaining-time estimate in
		// bindContent.
		wideLayout = DeviceInfo.getScreenWidth(DeviceInfo2.getMainActivity()) > 700;
	}

	/**
	 * Does nothing when the mode is unchanged. Entering shows the check image and hides whichever
	 * of the action button or size text is VISIBLE (0), using INVISIBLE so the row keeps its
	 * layout. Leaving clears the selection, restores the icon or the state image, and shows again
	 * whichever is INVISIBLE (4).
	 */
	void setSelectedState(boolean selected)
	{
		if (pendingSelection != selected)
		{
			pendingSelection = selected;
			if (selected)
			{
				thumbnail.setImageResource(2130837678);
				if (actionButton.getVisibility() == 0)
					actionButton.setVisibility(View.INVISIBLE);
				else 
				if (sizeText.getVisibility() == 0)
					sizeText.setVisibility(View.INVISIBLE);
			} else
			{
				setSelected(false);
				Drawable downloadIcon = download.getIcon();
				if (downloadIcon != null)
					thumbnail.setImageDrawable(downloadIcon);
				else
					thumbnail.setImageResource(state);
				if (actionButton.getVisibility() == 4)
					actionButton.setVisibility(View.VISIBLE);
				else if (sizeText.getVisibility() == 4)
					sizeText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Flips the selection and posts the new value on the bus before applying it to this row.
	 */
	private void toggleSelection()
	{
		boolean flag;
		if (!thumbnail.isSelected())
			flag = true;
		else
			flag = false;
		EventBus.post(new BooleanHolder3(flag));
		setSelected(flag);
	}

	@Override
	protected final void bindContent()
	{
		// getState() is 1-based, so it is shifted to index the table. The table maps downloading
		// to 1, waiting to 2, paused to 3, completed to 4 and cancelled to 5. Any other state
		// holds 0, falls to default and leaves the row unchanged.
		switch (ItemViewStateCases.cases[download.getState() - 1])
		{
		case 1:
			actionButton.setVisibility(!pendingSelection ? View.VISIBLE : View.INVISIBLE);
			actionButton.setImageResource(2130837687);
			statusText.setVisibility(View.GONE);
			dateView.setVisibility(View.GONE);
			updateState(ProgressMode.DOWNLOADING);
			errorText.setVisibility(View.GONE);
			// Speed and remaining time are shown only for WebviewDownloadItem, whose
			// downloadedBytes is treated as a rate in bytes per second.
			if (download instanceof WebviewDownloadItem)
			{
				long s = ((WebviewDownloadItem)download).downloadedBytes;
				if (s > 0L && wideLayout)
				{
					long l1 = download.totalSize;
					if (l1 > 0L)
					{
						// A negative remainder skips the estimate. Example: totalSize 10,000,000,
						// getBytes 4,000,000 and rate 200,000 give 6,000,000 / 200,000 = 30, which
						// is then formatted.
						long remained = l1 - download.getBytes();
						if (remained >= 0L)
						{
							// remaining time from the bytes left and the current rate
							long l2 = remained / s;
							statusText.setVisibility(View.VISIBLE);
							statusText.setText(DataUtils.formatDuration(l2));
							alignRule(statusText, 2131362052, 3);
							alignRule(statusText, 2131362054, 1);
						}
					}
				}
				// The speed line is shown at any screen width, as long as the rate is positive.
				if (s > 0L)
				{
					dateView.setVisibility(View.VISIBLE);
					dateView.setText((new StringBuilder()).append(DataUtils.formatByteSize(s)).append("/s").toString());
					alignRule(dateView, 2131361912, 0);
				}
			}
			sizeText.setVisibility(View.GONE);
			alignRule(titleView, 2131361912, 0);
			alignRule(progressBar, 2131361912, 0);
			break;
		case 2:
			actionButton.setVisibility(!pendingSelection ? View.VISIBLE : View.INVISIBLE);
			actionButton.setImageResource(2130837675);
			sizeText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			dateView.setVisibility(View.VISIBLE);
			dateView.setText(2131296660);
			alignRule(dateView, 2131361912, 0);
			updateState(ProgressMode.WAITING);
			errorText.setVisibility(View.GONE);
			break;
		case 3:
			actionButton.setVisibility(!pendingSelection ? View.VISIBLE : View.INVISIBLE);
			actionButton.setImageResource(2130837691);
			sizeText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			dateView.setVisibility(View.VISIBLE);
			dateView.setText(2131296826);
			alignRule(dateView, 2131361912, 0);
			updateState(ProgressMode.PAUSED);
			errorText.setVisibility(View.GONE);
			break;
		case 4:
		// Cancelled rows share the finished layout. Only the COMPLETED check below sets them
		// apart.
		case 5:
			actionButton.setVisibility(View.GONE);
			sizeText.setVisibility(!pendingSelection ? View.VISIBLE : View.INVISIBLE);
			updateState(ProgressMode.FINISHED);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(formatDate());
			statusText.setVisibility(View.VISIBLE);
			alignRule(statusText, 2131362051, 3);
			alignRule(statusText, 2131362055, 1);
			File downloadedFile = download.getFile();
			long l;
			// The real file length wins. Without a file, totalSize is used, and a negative size
			// shows a fallback string instead.
			if (downloadedFile != null)
				l = downloadedFile.length();
			else
				l = download.totalSize;
			statusText.setText(l >= 0L ? DataUtils.formatByteSize(l) : DeviceInfo2.getAppContext().getResources().getString(2131297248));
			if (download.getState() == DownloadState.COMPLETED)
			{
				dateView.setVisibility(View.GONE);
				Context context = DeviceInfo2.getAppContext();
				String packageName = download.packageName;
				int versionCode = download.versionCode;
				// With a package name, the label depends on whether that package is installed at
				// this versionCode. This app's own package is never treated as installed.
				if (packageName != null)
				{
					if (!packageName.equals(context.getPackageName()) && CommonUtils.isPackageInstalled(context, packageName, versionCode))
						sizeText.setText(2131297205);
					else
						sizeText.setText(2131296858);
					// The icon is loaded once. ThumbnailLoadTask stores it on the download, so
					// later binds skip this step.
					if (downloadedFile != null && download.getIcon() == null)
						(new ThumbnailLoadTask(this, downloadedFile)).execute(new Void[0]);
				} else
				{
					sizeText.setText(2131296453);
				}
				sizeText.setBackgroundResource(2130837672);
			} else
			{
				alignRule(dateView, 2131362058, 0);
				dateView.setVisibility(View.VISIBLE);
				dateView.setText(2131297249);
				sizeText.setText(2131296465);
				sizeText.setTextColor(DeviceInfo2.getAppContext().getResources().getColor(2131558612));
				sizeText.setBackgroundResource(2130837673);
			}
			alignRule(titleView, 2131362058, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * The download must be set first, because leaving selection mode reads its icon.
	 */
	public final void bind(DownloadItem downloaditem, boolean flag)
	{
		super.setDownload(downloaditem);
		setSelectedState(flag);
	}

	@Override
	protected final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EventBus.register(eventHandler);
	}

	@Override
	public final void onClick(View view)
	{
		// In selection mode, any click toggles selection instead of acting on the download.
		if (pendingSelection)
			toggleSelection();
		else
			switch (ItemViewStateCases.cases[download.getState() - 1])
			{
			case 1:
				download.start();
				break;
			case 2:
			case 3:
			case 5:
				download.pause();
				break;
			case 4:
				Context context = DeviceInfo2.getAppContext();
				String packageName = download.packageName;
				// Only a click on this child launches the package, and only when it is another app
				// installed at the matching versionCode. Every other case opens the download.
				if (view.getId() == 2131362058 && packageName != null && !packageName.equals(context.getPackageName()) && CommonUtils.isPackageInstalled(context, packageName, download.versionCode))
					CommonUtils.launchPackage(context, packageName);
				else
					download.open();
				break;
			default:
				break;
			}
	}

	@Override
	protected final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		EventBus.unregister(eventHandler);
	}

	/**
	 * Outside selection mode, a long press posts ItemsChangedEvent, which ProviderEventHandler
	 * uses to start edit mode. It then turns selection on and selects this row. Returning true
	 * consumes the press.
	 */
	@Override
	public final boolean onLongClick(View view)
	{
		if (pendingSelection)
		{
			toggleSelection();
		} else
		{
			EventBus.post(new ItemsChangedEvent());
			EventBus.post(new BooleanHolder3(true));
			setSelected(true);
		}
		return true;
	}
}
