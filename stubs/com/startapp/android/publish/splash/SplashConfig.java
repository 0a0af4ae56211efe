// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads and reaches no server.
package com.startapp.android.publish.splash;

/** The splash's look; the stand-in keeps none of it. */
public class SplashConfig {

  public enum Theme {
    OCEAN
  }

  public enum Orientation {
    AUTO
  }

  public SplashConfig setTheme(Theme theme) {
    return this;
  }

  public SplashConfig setAppName(String appName) {
    return this;
  }

  public SplashConfig setLogo(int resId) {
    return this;
  }

  public SplashConfig setOrientation(Orientation orientation) {
    return this;
  }
}
