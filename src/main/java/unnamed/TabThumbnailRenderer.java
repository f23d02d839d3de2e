/*
 * Builds a tab's thumbnail in run. It looks the tab up by hashCode in the shared memory cache and
 * then in the disk cache, and wraps the hit as a RefCountedImage. It draws that image into a new
 * bitmap sized by the container's fit scales and hands the result to the tab. Tabs that are not in
 * the container or that already hold a session are skipped; when nothing usable is found, the tab
 * gets a placeholder event with the container's tab spacing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.opera.android.TabContainer;

/**
 * Renders a scaled thumbnail for a tab from its cached image, or sets a
 * placeholder when no cached image is found.
 */
public final class TabThumbnailRenderer implements Runnable
{
    final TabContainer container;
    final Tab2 tab;

    TabThumbnailRenderer(TabContainer _container, Tab2 _tab)
    {
        this.container = _container;
        this.tab = _tab;
    }

    // Runnable
    @Override
    public final void run()
    {
        final int tabIndex = TabContainer.getTabIndex(this.container, this.tab);
        if (tabIndex < 0 || this.tab.getTabSession() != null)
            return;
        final ResultCache cache = TabContainer.sharedImageCache();
        Integer _hash = this.tab.hashCode();

        BitmapData bitmap = (BitmapData) cache.memoryCache.get(_hash);
        NativeBuffer data;
        RefCountedImage newImage;

        // The disk cache is read only on a memory miss; a memory hit, or a miss in both caches,
        // goes through fromImageRef with the memory value, which may be null.
        if (bitmap == null && (data = (NativeBuffer) cache.diskCache.get(_hash)) != null)
        {
            newImage = RefCountedImage.fromSource(data);
        }
        else
        {
            newImage = null;
        }

        if (newImage == null)
        {
            newImage = RefCountedImage.fromImageRef(bitmap);
        }

        BitmapHolder2 thumbnail;

        if (newImage != null && newImage.getBitmap() != null)
        {
            int oldImageWidth = newImage.getBitmap().bitmap.getWidth();
            int oldImageHeight = newImage.getBitmap().bitmap.getHeight();
            final int newImageWidth = TabContainer.fitTabWidthScale(oldImageWidth, oldImageHeight);
            final int newImageHeight = TabContainer.fitTabHeightScale(oldImageWidth, oldImageHeight);
            final Bitmap.Config pixelConfig;
            // The pixel config comes from whichever reference the image holds, so the thumbnail
            // keeps the source's pixel format.
            if (newImage.imageRef != null)
            {
                pixelConfig = newImage.imageRef.getConfig();
            }
            else
            {
                assert newImage.bitmapRef != null;
                pixelConfig = newImage.bitmapRef.bitmap.getConfig();
            }
            thumbnail = BitmapHolder2.create(newImageWidth, newImageHeight, pixelConfig);
            if (thumbnail != null)
            {
                Bitmap sourceBitmap = newImage.getBitmap().bitmap;
                Bitmap targetBitmap = thumbnail.bitmap;
                final int oldBitmapWidth = sourceBitmap.getWidth();
                final int oldBitmapHeight = sourceBitmap.getHeight();
                final int actualTargetWidth = targetBitmap.getWidth();
                final int actualTargetHeight = targetBitmap.getHeight();
                Canvas canvas = new Canvas();
                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, actualTargetWidth, actualTargetHeight);
                canvas.setBitmap(targetBitmap);
                // When the sizes are equal, the source is drawn across one to one with the default
                // paint.
                if (oldBitmapWidth == actualTargetWidth && oldBitmapHeight == actualTargetHeight)
                {
                    canvas.drawBitmap(sourceBitmap, null, rect, paint);
                } 
                else
                {
                    boolean bl10 = oldBitmapWidth > oldBitmapHeight;
                    boolean bl11 = actualTargetWidth > actualTargetHeight;
                    paint.setAntiAlias(false);
                    paint.setDither(false);
                    paint.setFilterBitmap(false);
                    // Cross-multiplying compares the aspect ratios without floating point; a
                    // matching ratio scales the whole source into the target.
                    if (oldBitmapWidth * actualTargetHeight == oldBitmapHeight * actualTargetWidth && bl10 == bl11)
                    {
                        canvas.drawBitmap(sourceBitmap, null, rect, paint);
                    } 
                    else if (bl11)
                    {
                        // For a wide target, the source is cropped from the top-left to the
                        // target's ratio. Example: 800x600 into 200x100 gives 800*100/200 = 400,
                        // which is at most 600, so rows 0 to 400 are kept; a source too short for
                        // this falls back to cropping its width instead.
                        int portraitOldBitmapHeight = oldBitmapWidth * actualTargetHeight / actualTargetWidth;
                        if (portraitOldBitmapHeight <= oldBitmapHeight)
                        {
                            canvas.drawBitmap(sourceBitmap, new Rect(0, 0, oldBitmapWidth, portraitOldBitmapHeight), rect, paint);
                        } 
                        else
                        {
                            int albumOldBitmapWidth = oldBitmapHeight * actualTargetWidth / actualTargetHeight;
                            canvas.drawBitmap(sourceBitmap, new Rect(0, 0, albumOldBitmapWidth, oldBitmapHeight), rect, paint);
                        }
                    } 
                    else
                    {
                        // For a tall or square target, the width is cropped first. Example:
                        // 600x800 into 100x200 gives 800*100/200 = 400, which is at most 600, so
                        // columns 0 to 400 are drawn; integer division rounds the cut down.
                        int albumOldBitmapWidth = oldBitmapHeight * actualTargetWidth / actualTargetHeight;
                        if (albumOldBitmapWidth <= oldBitmapWidth)
                        {
                            canvas.drawBitmap(sourceBitmap, new Rect(0, 0, albumOldBitmapWidth, oldBitmapHeight), rect, paint);
                        } 
                        else
                        {
                            int portraitOldBitmapHeight = oldBitmapWidth * actualTargetHeight / actualTargetWidth;
                            canvas.drawBitmap(sourceBitmap, new Rect(0, 0, oldBitmapWidth, portraitOldBitmapHeight), rect, paint);
                        }
                    }
                }
            }
            // The source image is released once drawn, whether or not a thumbnail bitmap could be
            // created.
            newImage.release();
        }
        else
        {
            thumbnail = null;
        }

        if (thumbnail == null)
        {
            this.tab.handleEvent(null, ThumbnailKind.PLACEHOLDER, TabContainer.getTabSpacing(this.container));
        }
        else
        {
            // The holder is released right after setTabSession receives it.
            this.tab.setTabSession(thumbnail, true);
            thumbnail.release();
        }
    }
}
