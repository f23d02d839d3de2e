/*
 * Builds site tile bitmaps: loadScaledBitmap picks a source image for a URL, then passes any
 * non-null result through ThumbnailScaler with a corner radius read from resources. Normal hosts
 * try a bookmark's stored image file, then a drawable from WeatherDimens, then a drawn
 * placeholder; redirect hosts go straight to the placeholder. The placeholder is a filled
 * background with a white circle that holds the scaled favicon, a per-letter drawable, or the
 * host's first letter as text. Its background color is the favicon's dominant color or, without a
 * favicon, a palette entry picked by the name's hash.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class FaviconBitmaps {

    /**
     * The palette is read once at class load, so the app context must already be set when this
     * class is first used.
     */
    private static final int[] colorPalette = DeviceInfo2.getAppContext().getResources()
            .getIntArray(2131623945);

    private static Bitmap drawPlaceholder(int width, int height, Bitmap favicon, String nameHint) {
        int idx;
        int color;
        String trimmedName = TitleStore.trimHost(nameHint, 1);
        // Only the part before the first dot of the trimmed host is used, for example "example"
        // from "example.com"; if that is empty, null is returned.
        idx = trimmedName.indexOf('.');
        if (idx != -1) {
            trimmedName = trimmedName.substring(0, idx);
        }
        if (!TextUtils.isEmpty(trimmedName)) {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canv = new Canvas(bmp);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            if (favicon != null) {
                color = BitmapUtils.getDominantColor(favicon);
            } else {
                // Math.abs is applied after the modulo, so a negative hash still gives an index in
                // range; for hash -7 and 5 colors the index is 2.
                color = colorPalette[Math.abs(nameHint.hashCode() % colorPalette.length)];
            }

            canv.drawColor(color);

            p.setColor(Color.rgb(255, 255, 255));
            float center = width / 2.f;
            // The circle sits at (width/2, width/2) with radius width/2.8, about 35.7 pixels for a
            // 100-pixel tile; both center coordinates come from the width.
            float radius = width / 2.8f;
            canv.drawCircle(center, center, radius, p);

            if (favicon != null) {
                int w = favicon.getWidth();
                int h = favicon.getHeight();

                // The favicon's longer side is scaled to 1.2 times the radius and centered; with a
                // 16 by 16 icon and a radius of 35.7, maxFavHeight is 42 and the icon is drawn at
                // 42 by 42.
                int maxFavHeight = (int) (radius * 1.2f);
                float factor = (float) maxFavHeight / Math.max(w, h);
                int imgWidth = (int) (w * factor);
                int imgHeight = (int) (h * factor);
                Rect rc = new Rect(0, 0, imgWidth, imgHeight);
                rc.offset((width - imgWidth) / 2, (height - imgHeight) / 2);
                canv.drawBitmap(favicon, null, rc, p);

            } else {
                Typeface tf = Typeface.create((String) null, Typeface.BOLD);

                p.setColor(color);
                p.setTypeface(tf);
                p.setTextSize((int) (radius * 1.4f));
                p.setTextAlign(Paint.Align.CENTER);

                final char moz = trimmedName.charAt(0);
                final char upperCase = Character.toUpperCase(moz);

                int fallbackId = 0;
                // Only ASCII letters and digits look up a drawable named site_icon_ plus the
                // lowercase char; getIdentifier returns 0 when no such drawable exists, and then
                // the letter is drawn as text.
                if (upperCase >= 'A' && upperCase <= 'Z' || upperCase >= '0' && upperCase <= '9') {
                    char lowerCase = Character.toLowerCase(upperCase);
                    final Context appContext = DeviceInfo2.getAppContext();
                    fallbackId = appContext.getResources()
                            .getIdentifier(
                                    "site_icon_" + lowerCase, "drawable",
                                    appContext.getPackageName());
                }
                if (fallbackId != 0) {
                    Drawable d = DeviceInfo2.getAppContext().getResources().getDrawable(fallbackId);
                    // The drawable covers the middle half of the tile, from center/2 to
                    // 3*center/2, and is tinted with the background color.
                    Rect rc = new Rect((int) center / 2, (int) center / 2, (int) center * 3 / 2,
                            (int) center * 3 / 2);
                    d.setBounds(rc);
                    d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    d.draw(canv);
                } else {
                    Rect bound = new Rect();
                    char[] text = new char[]{upperCase};
                    p.getTextBounds(text, 0, 1, bound);
                    // The baseline is placed at (text height + tile height)/2, so glyphs drawn
                    // above the baseline end up roughly centered vertically.
                    float vcentered = (bound.height() + height) / 2.f;

                    canv.drawText(text, 0, 1, width / 2.f, vcentered, p);
                }
            }

            return bmp;
        }

        return null;
    }

    public static Bitmap makePlaceholder(int width, int height, String nameHint) {
        return drawPlaceholder(width, height, null, nameHint);
    }

    public static Bitmap loadScaledBitmap(Bookmark bookmark, int targetWidth, int targetHeight,
                                          String url) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            // Sizes of zero or less are rejected before any decoding.
            throw new IllegalArgumentException(targetWidth + "" + targetHeight);
        }

        Bitmap result = null;
        Bitmap decoded;
        if (!PortalUrls.isRedirectHost(url)) {
            if (bookmark == null) {
                // If no bookmark is passed in, PushedFavoritesManager is asked for one matching
                // the URL.
                bookmark = PushedFavoritesManager.getInstance().findByTitle(url);
            }

            if (bookmark != null) {
                decoded = BitmapFactory.decodeFile(bookmark.getFilePath());
                if (decoded != null) {
                    result = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, false);
                    // createScaledBitmap can return the same object when no scaling is needed, and
                    // recycling it then would destroy the result.
                    if (result != decoded) {
                        decoded.recycle();
                    }
                } else {
                    // If the bookmark's file cannot be decoded, a placeholder is drawn without a
                    // favicon.
                    result = drawPlaceholder(targetWidth, targetHeight, null, url);
                }
            } else {
                Drawable dr = WeatherDimens.getInstance().getDrawable(url);

                if (dr != null) {
                    result = BitmapUtils.drawableToBitmap(dr);
                } else {
                    Bitmap favicon = FaviconCache.getInstance().getFavicon(url);
                    // A recycled favicon cannot be drawn, so it is treated as absent.
                    if (favicon != null && favicon.isRecycled()) {
                        favicon = null;
                    }
                    result = drawPlaceholder(targetWidth, targetHeight, favicon, url);
                }
            }
        } else {
            Bitmap favicon = FaviconCache.getInstance().getFavicon(url);
            if (favicon != null && favicon.isRecycled()) {
                favicon = null;
            }
            result = drawPlaceholder(targetWidth, targetHeight, favicon, url);
        }

        // A placeholder can be null when the host gives no name; then nothing is scaled and null
        // is returned.
        if (result != null) {
            Resources res = DeviceInfo2.getAppContext().getResources();
            int cornerRadius = res.getDimensionPixelSize(2131689491);
            Bitmap rounded = ThumbnailScaler.scale(res, result, targetWidth, targetHeight, cornerRadius);
            // The intermediate bitmap is recycled after scaling, so callers receive only the
            // rounded copy.
            result.recycle();
            result = rounded;
        }

        return result;
    }

    public static Bitmap loadBitmap(int width, int height, String nameHint) {
        return loadScaledBitmap(null, width, height, nameHint);
    }

}
