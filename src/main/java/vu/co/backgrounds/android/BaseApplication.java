/*
 * Holds process-wide flags and the WallpaperStage that StartActivity and LiveWallpaperService both
 * fetch through getStage.
 */
package vu.co.backgrounds.android;

import android.app.Application;

public class BaseApplication extends Application {

  private static BaseApplication instance;

  public static boolean loaded = false;
  public static boolean paused = false;
  public static boolean wallpaperActive = false;
  public static boolean premium = false;
  	
  /**
   * WallpaperStage shared by the activity and the live wallpaper
   */
  protected WallpaperStage stage;
  
  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
  
  /**
   * Returns null until stage is assigned, and nothing in this class assigns it.
   */
  public WallpaperStage getStage() {
    return stage;
  }
}
