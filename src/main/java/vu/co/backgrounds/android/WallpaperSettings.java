/*
 * Shows the preference screen inflated from the livewallpaper_settings XML, and PreferenceActivity
 * saves each change itself.
 */
package vu.co.backgrounds.android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings of the activity and the wallpaper. The check boxes write the default shared
 * preferences, which every started stage listens to.
 */
public class WallpaperSettings extends PreferenceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.livewallpaper_settings);
  }
}
