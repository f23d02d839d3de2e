/*
 * Vertical-or-horizontal LinearLayout carrying a section index and a SettingsFragment reference,
 * both public fields assigned by whoever builds the section.
 */
package com.opera.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.SettingsFragment;

public class SettingsSectionView extends LinearLayout {

    public int sectionIndex;
    public SettingsFragment settingsFragment;

    public SettingsSectionView(Context context) {
        super(context);
    }

    public SettingsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
