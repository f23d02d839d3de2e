/*
 * ResultItem of bookmark type whose accessors return its public fields as they are, and which
 * reports itself as never retained. Code that builds the item fills the fields directly after the
 * protected constructor runs.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BookmarkItem extends ResultItem
{
	@Override
	public final int getType()
	{
		return ItemType.BOOKMARK;
	}

	@Override
	public final String getUrl()
	{
		return title;
	}

	@Override
	public final String getKey()
	{
		return iconUrl;
	}

	@Override
	public final boolean isRetained()
	{
		return false;
	}

	@Override
	public final int getRank()
	{
		return type;
	}

	@Override
	public final String getDisplayName()
	{
		return url;
	}

	public int height;
	public DownloadItem listener;
	public String summary;
	public String tag;
	public String title;
	public String url;
	public String description;
	public String subtitle;
	public String iconUrl;
	public int width;
	public Bitmap icon;
	/**
	 * Package-private; getRank returns this value as the item's rank.
	 */
	int type;
	/** The URL the suggestion came with; a logged click compares the shown URL against it. */
	public String originalUrl;

	protected BookmarkItem()
	{
		super(false);
	}
}
