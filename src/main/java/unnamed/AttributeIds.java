/*
 * Lookup tables of int ids: each int[] lists the ids for one named component, and each int
 * constant named Prefix_name gives a position in the array called Prefix. Constants are sorted by
 * name, not by position, so AppTheme_compatTextSelectHandleLeft is 0 while
 * AppTheme_compatActionModeCopyDrawable, declared before it, is 4. Some arrays repeat ids found in
 * others, so one id can sit at different positions depending on which array is read. All members
 * are static final and nothing is computed.
 */
package unnamed;

/**
 * Final, so no subclass can add constants under this name; every member is read statically.
 */
public final class AttributeIds {
    /**
     * Only index into the one-element AnimatedToggleSwitch array.
     */
    public static final int AnimatedToggleSwitch_animated = 0;
    /**
     * The eleven AppTheme indices use 0 through 10 exactly once each, one per entry of the
     * AppTheme array; changing a value here makes it read a neighbouring entry instead.
     */
    public static final int AppTheme_compatActionModeCopyDrawable = 4;
    public static final int AppTheme_compatActionModeCutDrawable = 3;
    public static final int AppTheme_compatActionModePasteDrawable = 5;
    public static final int AppTheme_compatActionModeSelectAllDrawable = 6;
    public static final int AppTheme_compatTextEditNoPasteWindowLayout = 8;
    public static final int AppTheme_compatTextEditPasteWindowLayout = 7;
    public static final int AppTheme_compatTextEditSideNoPasteWindowLayout = 10;
    public static final int AppTheme_compatTextEditSidePasteWindowLayout = 9;
    public static final int AppTheme_compatTextSelectHandle = 2;
    public static final int AppTheme_compatTextSelectHandleLeft = 0;
    public static final int AppTheme_compatTextSelectHandleRight = 1;
    /**
     * CaptionedSeekBar order is caption 0, def_value 1, min_value 2, max_value 3, step_size 4, so
     * min_value sits before max_value although its name sorts after.
     */
    public static final int CaptionedSeekBar_caption = 0;
    public static final int CaptionedSeekBar_def_value = 1;
    public static final int CaptionedSeekBar_max_value = 3;
    public static final int CaptionedSeekBar_min_value = 2;
    public static final int CaptionedSeekBar_step_size = 4;
    /**
     * Value 0 here matches CaptionedSeekBar_caption, FramelessButton_caption and
     * SettingsStatusButton_caption, and all four arrays start with the same id, so each caption
     * index reads that one id.
     */
    public static final int Captioned_caption = 0;
    /**
     * Only index into the one-element CompressionMode array.
     */
    public static final int CompressionMode_compression_mode = 0;
    /**
     * The eighteen DragSortListView indices cover 0 through 17 with no gaps; click_remove_id is
     * 16, and use_default_controller, at 17, is the last slot of the array.
     */
    public static final int DragSortListView_click_remove_id = 16;
    public static final int DragSortListView_collapsed_height = 0;
    public static final int DragSortListView_drag_enabled = 10;
    public static final int DragSortListView_drag_handle_id = 14;
    public static final int DragSortListView_drag_scroll_start = 1;
    public static final int DragSortListView_drag_start_mode = 13;
    public static final int DragSortListView_drop_animation_duration = 9;
    public static final int DragSortListView_fling_handle_id = 15;
    public static final int DragSortListView_float_alpha = 6;
    public static final int DragSortListView_float_background_color = 3;
    public static final int DragSortListView_max_drag_scroll_speed = 2;
    public static final int DragSortListView_remove_animation_duration = 8;
    public static final int DragSortListView_remove_enabled = 12;
    public static final int DragSortListView_remove_mode = 4;
    public static final int DragSortListView_slide_shuffle_speed = 7;
    public static final int DragSortListView_sort_enabled = 11;
    public static final int DragSortListView_track_drag_sort = 5;
    public static final int DragSortListView_use_default_controller = 17;
    /**
     * DynamicSpaceView puts maxWidth at 0 and maxHeight at 1, the same positions as
     * MinMaxLinearLayout_maxWidth and MinMaxLinearLayout_maxHeight, and both arrays begin with the
     * same two ids.
     */
    public static final int DynamicSpaceView_maxHeight = 1;
    public static final int DynamicSpaceView_maxWidth = 0;
    public static final int EditStateImageButton_state_edited = 0;
    public static final int FastScrollButton_state_direction_up = 0;
    /**
     * FavoriteGridView positions run horizontalSpacing 0, verticalSpacing 1, itemTitleColor 2.
     */
    public static final int FavoriteGridView_horizontalSpacing = 0;
    public static final int FavoriteGridView_itemTitleColor = 2;
    public static final int FavoriteGridView_verticalSpacing = 1;
    /**
     * In FolderPreviewLayout, item_spacing comes first at 0 and folder_tint second at 1.
     */
    public static final int FolderPreviewLayout_folder_tint = 1;
    public static final int FolderPreviewLayout_item_spacing = 0;
    /**
     * FramelessButton reads caption at 0, the id it shares with the other caption arrays, and
     * image at 1.
     */
    public static final int FramelessButton_caption = 0;
    public static final int FramelessButton_image = 1;
    /**
     * IndeterminateBar_background and LazyLoadingView_background are both 0, and both arrays open
     * with the same id, so either index reads that id from its own array.
     */
    public static final int IndeterminateBar_background = 0;
    public static final int IndeterminateBar_foreground = 1;
    public static final int LazyLoadingTextView_drawablePosition = 0;
    /**
     * LazyLoadingView positions: background 0, srcRequiredState 1, src 2, fullStateSrc 3, one per
     * entry of its four-element array.
     */
    public static final int LazyLoadingView_background = 0;
    public static final int LazyLoadingView_fullStateSrc = 3;
    public static final int LazyLoadingView_src = 2;
    public static final int LazyLoadingView_srcRequiredState = 1;
    /**
     * LoadingProgressBar puts the tip drawable at 0 and the drawable height at 1.
     */
    public static final int LoadingProgressBar_progress_drawable_height = 1;
    public static final int LoadingProgressBar_progress_tip_drawable = 0;
    /**
     * These five index the separate MinMaxLinearLayout_LayoutParams array, not MinMaxLinearLayout:
     * minWidth 0, minHeight 1, maxWidth 2, maxHeight 3, gravity 4.
     */
    public static final int MinMaxLinearLayout_LayoutParams_layout_gravity = 4;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxHeight = 3;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxWidth = 2;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minHeight = 1;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minWidth = 0;
    /**
     * MinMaxLinearLayout orders its five entries maxWidth 0, maxHeight 1, orientation 2, minWidth
     * 3, minHeight 4, the reverse of its LayoutParams for min and max.
     */
    public static final int MinMaxLinearLayout_maxHeight = 1;
    public static final int MinMaxLinearLayout_maxWidth = 0;
    public static final int MinMaxLinearLayout_minHeight = 4;
    public static final int MinMaxLinearLayout_minWidth = 3;
    public static final int MinMaxLinearLayout_orientation = 2;
    /**
     * NightMode positions: night_mode 0, night_mode_tint 1, night_mode_bg_tint 2.
     */
    public static final int NightMode_night_mode = 0;
    public static final int NightMode_night_mode_bg_tint = 2;
    public static final int NightMode_night_mode_tint = 1;
    public static final int OperaListView_fixItemHeight = 1;
    public static final int OperaListView_lineFilled = 0;
    public static final int PageIndicator_page_drawable = 0;
    public static final int PageIndicator_spacing = 1;
    public static final int PopupSearchEngineGridView_searchTitleColor = 0;
    /**
     * The seven Popup_LayoutParams indices use 0 through 6: decoration_top, decoration_bottom,
     * then the four insets left, top, right, bottom, then inset_by_padding.
     */
    public static final int Popup_LayoutParams_decoration_bottom = 1;
    public static final int Popup_LayoutParams_decoration_inset_bottom = 5;
    public static final int Popup_LayoutParams_decoration_inset_by_padding = 6;
    public static final int Popup_LayoutParams_decoration_inset_left = 2;
    public static final int Popup_LayoutParams_decoration_inset_right = 4;
    public static final int Popup_LayoutParams_decoration_inset_top = 3;
    public static final int Popup_LayoutParams_decoration_top = 0;
    public static final int Portrait_portrait_mode = 0;
    public static final int SettingsSection_line_thickness = 0;
    public static final int SettingsSection_separator_color = 1;
    /**
     * SettingsStatusButton_status is 1 here while Status_status is 0, yet both read the same id,
     * because that id is second in SettingsStatusButton and first in Status.
     */
    public static final int SettingsStatusButton_caption = 0;
    public static final int SettingsStatusButton_status = 1;
    public static final int SettingsStatusButton_useContentContainerBg = 2;
    /**
     * SlidelinePageIndicator_android_background is 0, and the first SlidelinePageIndicator id
     * equals View[12], the slot that View_android_background names.
     */
    public static final int SlidelinePageIndicator_android_background = 0;
    public static final int SlidelinePageIndicator_selectedColor = 1;
    public static final int Spinner_drawable = 0;
    public static final int Status_status = 0;
    public static final int Theme_use_theme_color = 0;
    public static final int ThumbnailImageView_corner_radius = 0;
    public static final int ThumbnailImageView_tint = 1;
    public static final int ToggleSwitch_enabled = 0;
    public static final int ViewPagerIndicator_SlidelinePageIndicatorStyle = 0;
    /**
     * The View indices use every value from 0 to 44 once, one for each of the 45 entries in the
     * View array.
     */
    public static final int View_android_background = 12;
    public static final int View_android_clickable = 29;
    public static final int View_android_contentDescription = 41;
    public static final int View_android_drawingCacheQuality = 32;
    public static final int View_android_duplicateParentState = 33;
    public static final int View_android_fadeScrollbars = 44;
    public static final int View_android_fadingEdge = 23;
    public static final int View_android_fadingEdgeLength = 24;
    public static final int View_android_fitsSystemWindows = 21;
    public static final int View_android_focusable = 18;
    public static final int View_android_focusableInTouchMode = 19;
    public static final int View_android_hapticFeedbackEnabled = 39;
    public static final int View_android_id = 8;
    public static final int View_android_isScrollContainer = 38;
    public static final int View_android_keepScreenOn = 37;
    public static final int View_android_longClickable = 30;
    public static final int View_android_minHeight = 35;
    public static final int View_android_minWidth = 34;
    public static final int View_android_nextFocusDown = 28;
    public static final int View_android_nextFocusLeft = 25;
    public static final int View_android_nextFocusRight = 26;
    public static final int View_android_nextFocusUp = 27;
    public static final int View_android_onClick = 40;
    public static final int View_android_padding = 13;
    public static final int View_android_paddingBottom = 17;
    public static final int View_android_paddingLeft = 14;
    public static final int View_android_paddingRight = 16;
    public static final int View_android_paddingTop = 15;
    public static final int View_android_saveEnabled = 31;
    public static final int View_android_scrollX = 10;
    public static final int View_android_scrollY = 11;
    public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 5;
    public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 6;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 43;
    public static final int View_android_scrollbarFadeDuration = 42;
    public static final int View_android_scrollbarSize = 0;
    public static final int View_android_scrollbarStyle = 7;
    public static final int View_android_scrollbarThumbHorizontal = 1;
    public static final int View_android_scrollbarThumbVertical = 2;
    public static final int View_android_scrollbarTrackHorizontal = 3;
    public static final int View_android_scrollbarTrackVertical = 4;
    public static final int View_android_scrollbars = 22;
    public static final int View_android_soundEffectsEnabled = 36;
    public static final int View_android_tag = 9;
    public static final int View_android_visibility = 20;
    /**
     * The arrays below fix the order every index above relies on; inserting, removing or
     * reordering an entry shifts what each later index of that prefix reads.
     */
    public static final int[] AnimatedToggleSwitch = {2130772036};
    public static final int[] AppTheme = {2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027,
            2130772028, 2130772029, 2130772030, 2130772031, 2130772032};
    public static final int[] Captioned = {2130771977};
    /**
     * Its first id equals the single Captioned entry, which is why both caption indices are 0.
     */
    public static final int[] CaptionedSeekBar = {2130771977, 2130771985, 2130771986, 2130771987, 2130771988};
    public static final int[] CompressionMode = {2130771993};
    public static final int[] DragSortListView = {2130772039, 2130772040, 2130772041, 2130772042, 2130772043,
            2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052,
            2130772053, 2130772054, 2130772055, 2130772056};
    public static final int[] DynamicSpaceView = {2130771998, 2130771999};
    public static final int[] EditStateImageButton = {2130771997};
    public static final int[] FastScrollButton = {2130771996};
    public static final int[] FavoriteGridView = {2130771970, 2130771971, 2130771972};
    public static final int[] FolderPreviewLayout = {2130771968, 2130771969};
    public static final int[] FramelessButton = {2130771977, 2130771990};
    public static final int[] IndeterminateBar = {2130772016, 2130772017};
    public static final int[] LazyLoadingTextView = {2130772021};
    /**
     * Shares its first id with IndeterminateBar, matching the two background indices that are both
     * 0.
     */
    public static final int[] LazyLoadingView = {2130772016, 2130772018, 2130772019, 2130772020};
    public static final int[] LoadingProgressBar = {2130771991, 2130771992};
    /**
     * The first two ids repeat DynamicSpaceView's, so the max indices agree across both arrays.
     */
    public static final int[] MinMaxLinearLayout = {2130771998, 2130771999, 2130772008, 2130772009, 2130772010};
    public static final int[] MinMaxLinearLayout_LayoutParams = {2130772011, 2130772012, 2130772013, 2130772014,
            2130772015};
    public static final int[] NightMode = {2130771979, 2130771980, 2130771981};
    public static final int[] OperaListView = {2130772033, 2130772034};
    public static final int[] PageIndicator = {2130771994, 2130771995};
    public static final int[] PopupSearchEngineGridView = {2130772035};
    public static final int[] Popup_LayoutParams = {2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
            2130772006, 2130772007};
    public static final int[] Portrait = {2130771978};
    public static final int[] SettingsSection = {2130771975, 2130771976};
    /**
     * Second entry equals the single Status entry, giving status index 1 here and 0 there.
     */
    public static final int[] SettingsStatusButton = {2130771977, 2130771983, 2130771984};
    public static final int[] SlidelinePageIndicator = {16842964, 2130772038};
    public static final int[] Spinner = {2130772000};
    public static final int[] Status = {2130771983};
    public static final int[] Theme = {2130771982};
    public static final int[] ThumbnailImageView = {2130771973, 2130771974};
    public static final int[] ToggleSwitch = {2130771989};
    /**
     * Forty-five ids in index order; entry 12 is also the first SlidelinePageIndicator entry.
     */
    public static final int[] View = {16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879,
            16842960, 16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842970, 16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979,
            16842980, 16842981, 16842982, 16842983, 16842984, 16842985, 16843071, 16843072, 16843285, 16843286,
            16843342, 16843358, 16843375, 16843379, 16843432, 16843433, 16843434};
    public static final int[] ViewPagerIndicator = {2130772037};
}
