// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads and reaches no server.
package com.startapp.android.publish.splash;

public interface SplashHideListener {
  void splashHidden();
}
