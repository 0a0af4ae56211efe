// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads and reaches no server.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.splash.SplashHideListener;

/**
 * Every load reports an ad received, and showing one reports it displayed and then hidden. The
 * splash shows nothing and reports itself hidden on the main looper.
 */
public class StartAppAd extends Ad {

  public enum AdMode {
    FULLPAGE
  }

  public StartAppAd(Context context) {
  }

  public static void init(Activity activity, String devId, String appId) {
  }

  public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config,
      Object adPreferences, final SplashHideListener listener) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        listener.splashHidden();
      }
    });
  }

  public void loadAd(AdEventListener listener) {
    listener.onReceiveAd(this);
  }

  public void loadAd(AdMode mode, AdEventListener listener) {
    listener.onReceiveAd(this);
  }

  public void showAd(AdDisplayListener listener) {
    listener.adDisplayed(this);
    listener.adHidden(this);
  }

  public void close() {
  }
}
