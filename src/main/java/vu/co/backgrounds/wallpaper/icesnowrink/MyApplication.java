package vu.co.backgrounds.wallpaper.icesnowrink;

import vu.co.backgrounds.android.BaseApplication;
import vu.co.backgrounds.android.WallpaperStage;

public class MyApplication extends BaseApplication {

	/**
	 * Returns the stage that draws this wallpaper.
	 */
	@Override
	public final WallpaperStage getStage() {
		// Each call builds a new renderer; background frames are static and shared.
		return new SnowRenderer();
	}

}
