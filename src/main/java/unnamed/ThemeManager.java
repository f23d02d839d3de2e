/*
 * Static registry and switcher for themes. The class initializer builds one ResourceWallpaper per
 * wallpaper_N resource array, migrates an old stored selection and sets the starting theme.
 * applyTheme loads the theme's drawable, plays a transition when night mode flips, installs the
 * background, posts events and persists the choice as JSON in the selected_theme setting.
 * readSelectedName and saveThemes share that JSON layout, keyed by normal, night and current. The
 * name user and the id 0 bypass the map and resolve to UserAvatar's instance. The remaining
 * methods read the current theme for colour helpers and image filters.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.android.OperaMainActivity;
import com.opera.android.nightmode.NightModeCutScenes;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.OupengBackgroundView;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeManager {
    /**
     * Set first by the class initializer and afterwards only by applyTheme.
     */
    private static Theme currentTheme;
    private static final String dayThemeName;
    /**
     * True from class initialization until the first successful applyTheme, which passes it in its
     * RefreshEvent and then clears it, so later refresh events carry false.
     */
    private static boolean initialized;
    private static final String nightThemeName;
    /**
     * Resource wallpapers keyed by name; the user theme is never put here.
     */
    private static Map themes = new HashMap();
    private static final int wallpaperCount;

    static  {
        Context context = DeviceInfo2.getAppContext();
        Resources resources = context.getResources();
        dayThemeName = resources.getString(R.string.default_theme_name);
        nightThemeName = resources.getString(R.string.default_theme_night_name);
        wallpaperCount = resources.getInteger(R.integer.wallpaper_count);
        // Ids run from 1 to wallpaperCount, matching the loop in WallpaperFragment.onCreateView
        // and leaving id 0 for the user theme.
        for(int i = 1; i <= wallpaperCount; i++) {
            int identifier = resources.getIdentifier("wallpaper_" + i, "array", context.getPackageName());
            TypedArray typedArray = resources.obtainTypedArray(identifier);
            // Each array holds, in order: name, image resource, fallback resource, tint, accent,
            // night flag and title. Only a missing name is fatal, and throwing here fails class
            // initialization.
            String name = typedArray.getString(0);
            if(name == null)
                throw new Resources.NotFoundException();
            int imageResId = typedArray.getResourceId(1, 0);
            int fallbackResId = typedArray.getResourceId(2, 0);
            int tintColor = typedArray.getColor(3, 0);
            int accentColor = typedArray.getColor(4, 0);
            boolean nightMode = typedArray.getBoolean(5, false);
            String title = NumericStrings.nullToEmpty(typedArray.getString(6));
            typedArray.recycle();
            ResourceWallpaper resourcewallpaper = new ResourceWallpaper(name, i, imageResId, fallbackResId, tintColor, accentColor, nightMode, title);

            // A later array with the same name replaces an earlier one in the map.
            themes.put(resourcewallpaper.name, resourcewallpaper);
        }

        // Migrates a wallpaper selection stored in the legacy format.
        boolean legacySelection = false;
        Context appcontext = DeviceInfo2.getAppContext();
        SettingsManager settingsmanager = SettingsManager.getInstance();
        // Migration only runs when the stored version code has changed.
        if(settingsmanager.hasVersionCodeChanged(appcontext)) {
            long storedValue = settingsmanager.getLongValue("selected_wallpaper");
            // Bits 8 to 15 equal to 1 mark the old format, whose low byte is a 1-based index.
            // Example: 262 (0x0106) passes the check and yields index 6.
            if((storedValue & 65280L) >>> 8 == 1L)
                legacySelection = true;
            if(legacySelection) {
                int legacyIndex = (int)(255L & storedValue);
                int themeId;
                Theme theme;
                // Index 1 to 3 maps to id 0 to 2, where id 0 becomes the user theme through
                // findThemeById. Index 6 maps to id 3 and index 9 to id 4. Indexes 4, 5, 7 and 8
                // give -1, the day default. Any other index throws.
                switch(legacyIndex - 1) {
                    case 0:
                    case 1:
                    case 2:
                        themeId = legacyIndex - 1;
                        break;
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        themeId = -1;
                        break;
                    case 5:
                        themeId = legacyIndex - 3;
                        break;
                    case 8:
                        themeId = legacyIndex - 5;
                        break;
                    default:
                        throw new IllegalStateException();
                }
                if(themeId < 0)
                    theme = findThemeByName(getDefaultName(false));
                else
                    theme = findThemeById(themeId);
                // With night mode on, the night default goes first, so saveThemes also records it
                // as current; the migrated theme is stored under its own mode's key.
                if(SettingsManager.getInstance().isSettingOn("night_mode"))
                    saveThemes(new Theme[] {
                        findThemeByName(getDefaultName(true)), theme
                    });
                else
                    saveThemes(new Theme[] {
                        theme
                    });
                // Zeroing the setting fails the format check on any later version change, so the
                // migration does not repeat.
                settingsmanager.setLong("selected_wallpaper", 0L);
            }
        }
        // The starting theme is the default for the current night-mode setting, not the saved
        // selection; refreshTheme is what applies the saved one.
        String defaultName = getDefaultName(SettingsManager.getInstance().isSettingOn("night_mode"));
        currentTheme = findThemeByName(defaultName);
        initialized = true;
    }

    static int getWallpaperCount() {
        return wallpaperCount;
    }

    /**
     * Blends foreground over background using the foreground's alpha and returns an opaque colour.
     * Example: red 0 under red 255 at alpha 128 gives f of about 0.502 and red 128.
     */
    public static int blendColor(int background, int foreground) {
        float f = (float)Color.alpha(foreground) / 255F;
        int r = interpolate(Color.red(background), Color.red(foreground), f);
        int g = interpolate(Color.green(background), Color.green(foreground), f);
        int b = interpolate(Color.blue(background), Color.blue(foreground), f);
        return Color.rgb(r, g, b);
    }

    private static int interpolate(int from, int to, float fraction) {
        float start = from;
        // The cast truncates toward zero rather than rounding.
        return (int)(start + (to - start) * fraction);
    }

    /**
     * Id 0 is answered without the map; any other id is found by a linear scan, and an id with no
     * theme throws IllegalStateException.
     */
    static Theme findThemeById(int id) {
        if(id == 0)
            return UserAvatar.getInstance();
        Iterator<Theme> themeIterator = themes.values().iterator();
        while(themeIterator.hasNext()) {
            Theme theme = themeIterator.next();
            if(theme.id == id)
                return theme;
        }

        throw new IllegalStateException();
    }

    /**
     * fragment picks the key (normal, night or current) inside the selected_theme JSON. A stored
     * name that is neither user nor a registered wallpaper, or any parse failure, yields the
     * default for isNight.
     */
    private static String readSelectedName(String fragment, boolean isNight) {
        String name;
        String json = SettingsManager.getInstance().getStringValue("selected_theme");
        try {
            name = (new JSONObject(json)).getJSONObject(fragment).getString("");
            boolean flag;
            if(!"user".equals(name) && themes.get(name) == null)
                flag = false;
            else
                flag = true;
            if(!flag)
                name = getDefaultName(isNight);
            return name;
        } catch(JSONException exception) {
            name = getDefaultName(isNight);
        }
        return name;
    }

    /**
     * Applies the theme saved for the requested mode with mode switching allowed, so choosing
     * night can trigger the transition animation.
     */
    public static void applyThemeMode(boolean nightMode) {
        String theme = nightMode ? "night" : "normal";
        String selected = readSelectedName(theme, nightMode);
        applyThemeName(selected, true);
    }

    /**
     * Returns false when there is no main activity, or when a windowed activity gets a null
     * drawable. A windowless activity loads no drawable and passes null on to the background view.
     * allowModeSwitch lets the theme's night flag overwrite the night_mode setting.
     */
    private static boolean applyTheme(Theme theme, boolean allowModeSwitch) {
        OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
        if(mainActivity == null) {
            return false;
        }
        Drawable drawable = null;
        boolean windowless = DeviceInfo2.getMainActivity().windowless;
        if(!windowless)
            drawable = theme.loadDrawable(mainActivity);
        if(windowless || drawable != null) {
            boolean nightMode;
            nightMode = theme.nightMode;
            
            // The transition only plays when the theme's night flag differs from the current
            // setting; the setting is written first, so any later read already sees the new mode.
            if(allowModeSwitch && nightMode != SettingsManager.getInstance().isSettingOn("night_mode")) {
                SettingsManager.getInstance().setBoolean("night_mode", nightMode);
                OperaMainActivity activity = mainActivity;
                LayoutInflater inflater = activity.getLayoutInflater();
                ViewGroup root = null;
                // The cut-scene view is inflated without a parent and added on top of the main
                // frame; its child images carry the animation.
                View inProgressContainer = inflater.inflate(R.layout.nightmode_cut_scene, root);
                NightModeCutScenes cutScenes = (NightModeCutScenes)inProgressContainer;
                FrameLayout frameLayout;
                frameLayout = (FrameLayout)activity.findViewById(R.id.main);
                frameLayout.addView(cutScenes);
                // The requested orientation is saved before it is changed and handed to
                // restoreRunnable, which is posted after timeoutDuration.
                int originalOrientation = activity.getRequestedOrientation();
                int desiredOrientation = DeviceInfo.getDisplayOrientationDegrees(activity);
                activity.setRequestedOrientation(desiredOrientation);
                NightModeCutSceneRunnable restoreRunnable = new NightModeCutSceneRunnable(activity, frameLayout, cutScenes, originalOrientation);

                ImageView mainFilter;
                ImageView secondaryFilter;
                // Entering night mode drives the bottom image on the main path and the middle
                // image on the secondary path; leaving night mode swaps them.
                if(nightMode) {
                      mainFilter = cutScenes.bottomImage;
                      secondaryFilter = cutScenes.middleImage;
                  } else {
                      mainFilter = cutScenes.middleImage;
                      secondaryFilter = cutScenes.bottomImage;
                  }
                assert cutScenes.bottomImage != null && cutScenes.middleImage != null;
                View parentOfCutScenes = (View)cutScenes.getParent();
                int more;
                // Sizes are based on the container's shorter side. Example: 1080 by 1920 gives
                // 1080, so the image widths become 507 and 518.
                if (parentOfCutScenes.getWidth() > parentOfCutScenes.getHeight())
                    more = parentOfCutScenes.getHeight();
                else
                    more = parentOfCutScenes.getWidth();
                cutScenes.bottomImage.getLayoutParams().width = (int)(0.47F * (float)more);
                cutScenes.middleImage.getLayoutParams().width = (int)(0.48F * (float)more);

                assert cutScenes.topImage != null && cutScenes.overlayView != null;
                // The top image shows a capture of the container, taken before the new background
                // is installed further down.
                cutScenes.topImage.setImageDrawable(cutScenes.captureView((View)cutScenes.getParent()));
                int overlayColor;
                // -1 is opaque white as an ARGB int; entering night mode uses the night overlay
                // colour instead. Either colour then fades from full to none after
                // revealStartDelay.
                if (nightMode)
                    overlayColor = cutScenes.getResources().getColor(R.color.night_mode_overlay);
                else
                    overlayColor = -1;
                cutScenes.overlayView.setBackgroundColor(overlayColor);
                Animator overlayFadeAnimator = ObjectAnimator.ofFloat(cutScenes.overlayView, "alpha",
                    new float[] {
                      1.0F, 0.0F
                });
                overlayFadeAnimator.setInterpolator(new AccelerateInterpolator());
                overlayFadeAnimator.setStartDelay(NightModeCutScenes.revealStartDelay);
                overlayFadeAnimator.setDuration(NightModeCutScenes.revealDuration);
                overlayFadeAnimator.start();
                Animator topFadeAnimator;
                // The captured screen fades dimmer when entering night mode (0.4 to 0.1) than when
                // leaving it (0.95 to 0.3).
                if (nightMode)
                    topFadeAnimator = ObjectAnimator.ofFloat(cutScenes.topImage, "alpha",
                        new float[] {
                          0.4F, 0.1F
                    });
                else
                    topFadeAnimator = ObjectAnimator.ofFloat(cutScenes.topImage, "alpha",
                        new float[] {
                          0.95F, 0.3F
                    });
                topFadeAnimator.setDuration(NightModeCutScenes.lateStartDelay);
                topFadeAnimator.start();
                View view = (View)cutScenes.getParent();
                int width;
                width = view.getWidth();
                int height;
                height = view.getHeight();

                ValueAnimator animatedValueAnimator;
                animatedValueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animatedValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                animatedValueAnimator.setDuration(NightModeCutScenes.holdDuration);
                // Main path: a 0-to-1 value over holdDuration drives a BezierViewAnimator whose
                // offsets are fractions of the container size. It is followed by a fade in and a
                // delayed fade out, played together.
                BezierViewAnimator bezierViewAnimator = new BezierViewAnimator(
                    mainFilter, -0.9F * (float)width, 0.03F * (float)width,
                    0.9F * (float)height, 0.0F * (float)height, true);
                animatedValueAnimator.addUpdateListener(bezierViewAnimator);
                ObjectAnimator in = ObjectAnimator.ofFloat(mainFilter, "alpha", new float[] {
                  0.0F, 1.0F
                });
                in.setDuration(NightModeCutScenes.holdDuration);

                ObjectAnimator out = ObjectAnimator.ofFloat(mainFilter, "alpha", new float[] {
                  1.0F, 0.0F
                });
                out.setStartDelay((NightModeCutScenes.slideDuration - 100));
                out.setDuration(NightModeCutScenes.fadeOutDuration);
                AnimatorSet animatorSetCompatIn = new AnimatorSet();
                animatorSetCompatIn.playTogether(in, out);
                AnimatorSet animatorSetCompat = new AnimatorSet();
                animatorSetCompat.playSequentially(animatedValueAnimator, animatorSetCompatIn);
                // The main sequence begins 100 ms before shrinkDuration has elapsed.
                animatorSetCompat.setStartDelay(NightModeCutScenes.shrinkDuration - 100);
                new Handler().postDelayed(new CutScenesRunnable(cutScenes),
                    NightModeCutScenes.holdDuration + NightModeCutScenes.shrinkDuration);

                ValueAnimator animatedValueAnimator_2;
                animatedValueAnimator_2 = ValueAnimator.ofFloat(0.0F, 1.0F);
                animatedValueAnimator_2.setDuration(NightModeCutScenes.holdDuration);
                // The secondary path begins at shrinkDuration and then fades from 0.5 up to 1
                // while also fading down to 0.1.
                BezierViewAnimator bezierViewAnimator_2 = new BezierViewAnimator(
                    secondaryFilter, width * 0.0F, width * 0.9F,
                    height * 0.0F, height * 0.9F, false);
                animatedValueAnimator_2.addUpdateListener(bezierViewAnimator_2);
                animatedValueAnimator_2.setStartDelay(NightModeCutScenes.shrinkDuration);
                ObjectAnimator in_2 = ObjectAnimator.ofFloat(secondaryFilter, "alpha", new float[] {
                  0.5F, 1.0F
                });
                in_2.setDuration(NightModeCutScenes.shrinkDuration);
                ObjectAnimator out_2 = ObjectAnimator.ofFloat(secondaryFilter, "alpha", new float[] {
                  1.0F, 0.1F
                });
                out_2.setDuration(NightModeCutScenes.holdDuration);
                AnimatorSet animatorSetCompatIn_2 = new AnimatorSet();
                animatorSetCompatIn_2.playTogether(in_2, out_2);
                AnimatorSet animatorSetCompat_2 = new AnimatorSet();
                animatorSetCompat_2.playSequentially(animatedValueAnimator_2, animatorSetCompatIn_2);
                // Each image gets its starting alpha before its delayed set begins, since nothing
                // sets alpha during the delay.
                IoUtils.setAlpha(mainFilter, 0.0f);
                animatorSetCompat.start();
                IoUtils.setAlpha(secondaryFilter, 0.5f);
                animatorSetCompat_2.start();

                new Handler().postDelayed(restoreRunnable, NightModeCutScenes.timeoutDuration);
                // Once the transition is scheduled, listeners and web content switch to the new
                // mode; only entering night mode is logged.
                EventBus.post(new EnabledFlag(nightMode));
                WebSettingsHelper.setNightMode(nightMode);
                if(nightMode)
                    EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.PV_NIGHT_MODE.reportName);
            }
            // From here the steps run for every apply that got this far, whether or not the mode
            // changed.
            currentTheme = theme;
            OupengBackgroundView.setDrawable(drawable);
            theme.onApplied();
            EventBus.post(new RefreshEvent(initialized));
            initialized = false;
            // Stores the theme under its mode's key and as current.
            saveThemes(new Theme[] {
                theme
            });
            // For the user theme, the decoded bitmap is written back to the wallpaper URI on a new
            // thread.
            if("user".equals(theme.name) && (drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                Thread thread = new Thread(new BitmapSaver(mainActivity, bitmap));
                thread.start();
            }
            EventBus.post(new ThemeAppliedEvent());
            return true;
        }
        return false;
    }

    static boolean applyThemeByName(String name) {
        return applyThemeName(name, true);
    }

    static String getCurrentName() {
        return currentTheme.name;
    }

    static Uri getPreviewUri() {
        ImagePicker.getInstance();
        return ImagePicker.getTempUri("wallpaper_prev.png");
    }

    private static String getDefaultName(boolean nightMode) {
        String dayName = dayThemeName;
        String nightName = nightThemeName;
        return nightMode ? nightName : dayName;
    }

    /**
     * Re-applies the theme stored as current, or the default for the present night setting, and
     * does not let it switch modes.
     */
    public static void refreshTheme() {
        String defaultName = readSelectedName("current", SettingsManager.getInstance().isSettingOn("night_mode"));
        applyThemeName(defaultName, false);
    }

    /**
     * Copies the wallpaper file to the preview URI, flags the user theme for reloading and applies
     * it with mode switching allowed. An IOException during the copy is ignored and the apply
     * still happens.
     */
    static void copyWallpaperFile(Context context) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            inputStream = contentResolver.openInputStream(getWallpaperUri());
            outputStream = contentResolver.openOutputStream(getPreviewUri());
            FileUtils.copyStream(inputStream, outputStream);
        } catch(IOException exception) {
        } finally {
            // Each stream is closed in its own call.
            IoUtils.closeAll(new Closeable[] {
                inputStream
            });
            IoUtils.closeAll(new Closeable[] {
                outputStream
            });
        }
        UserAvatar avatar = UserAvatar.getInstance();
        avatar.needsUpdate = true;
        applyTheme(avatar, true);
    }

    private static boolean applyThemeName(String name, boolean flag) {
        Theme theme = findThemeByName(name);
        return applyTheme(theme, flag);
    }

    /**
     * True only when the current theme is not the day default and the settings_ui_color value is
     * 1.
     */
    public static boolean usesThemeColors() {
        return !dayThemeName.equals(currentTheme.name)
                && SettingsManager.getInstance().getIntValue("settings_ui_color") == 1;
    }

    public static int getTintColor() {
        return currentTheme.tintColor;
    }

    static Uri getWallpaperUri() {
        ImagePicker.getInstance();
        return ImagePicker.getTempUri("wallpaper.png");
    }

    /**
     * Returns the user theme instance whichever theme is current; WallpaperFragment uses it for
     * the user slot.
     */
    static Theme getCurrentTheme() {
        return UserAvatar.getInstance();
    }

    /**
     * user resolves to UserAvatar's instance; any other name must be registered, or
     * IllegalStateException is thrown with that name.
     */
    private static Theme findThemeByName(String name) {
        Theme theme;
        if(!"user".equals(name)) {
            theme = (Theme)themes.get(name);
            if(theme == null)
                throw new IllegalStateException("Not found:" + name);
            else
                return theme;
        }
        return UserAvatar.getInstance();
    }

    // The first theme given is also stored as the current one.
    private static void saveThemes(Theme... themes) {
        // Each theme overwrites the entry for its own mode. If the stored setting does not parse
        // as JSON, nothing is saved.
        try {
            SettingsManager settingsManager = SettingsManager.getInstance();
            String json = settingsManager.getStringValue("selected_theme");
            JSONObject selection = new JSONObject(json);
            boolean first = true;
            for (Theme theme : themes) {
                JSONObject themeJson = theme.toJson();
                selection.put(theme.nightMode ? "night" : "normal", themeJson);
                if (first) {
                    selection.put("current", themeJson);
                    first = false;
                }
            }
            SettingsManager.getInstance().setString("selected_theme", selection.toString());
        } catch (JSONException exception) {
        }
    }

    /**
     * The matrix zeroes every colour input and adds the tint's channels as constants while keeping
     * the source alpha, so each pixel becomes the tint colour at its own opacity.
     */
    private static ColorFilter createTintFilter(int tintColor) {
        return new ColorMatrixColorFilter(new float[] {
            0F, 0F, 0F, 0F, Color.red(tintColor), 0F, 0F, 0F, 0F, Color.green(tintColor), 0F, 0F, 0F, 0F, Color.blue(tintColor), 0F, 0F, 0F, 1.0F, 0.0F
        });
    }

    /**
     * req true tints with the current theme's colour; false removes any filter.
     */
    public static void applyColorFilter(Drawable drawable, boolean req) {
        if (req) {
            ColorFilter filter = createTintFilter(currentTheme.tintColor);
            drawable.setColorFilter(filter);
            return;
        }
        drawable.clearColorFilter();
    }

    public static void applyCurrentFilter(ImageView image) {
        ColorFilter filter = createTintFilter(currentTheme.tintColor);
        image.setColorFilter(filter);
    }

    public static void applyFilter(ImageView image, int tint) {
        ColorFilter filter = createTintFilter(tint);
        image.setColorFilter(filter);
    }

    public static void clearFilter(ImageView image) {
        image.clearColorFilter();
    }

    public static void applyGrayscale(ImageView image) {
        // Every output colour channel is grey from the luma weights 0.299, 0.587 and 0.114, and
        // alpha is scaled to 0.28 of the source.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[] {
          0.299F, 0.587F, 0.114F, 0F, 0F, 0.299F, 0.587F, 0.114F, 0F, 0F, 0.299F, 0.587F, 0.114F, 0F, 0F, 0.0F, 0.0F, 0.0F, 0.28F, 0.0F
        });
        image.setColorFilter(filter);
    }
}
