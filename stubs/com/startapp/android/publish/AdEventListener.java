// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads and reaches no server.
package com.startapp.android.publish;

public interface AdEventListener {
  void onReceiveAd(Ad ad);

  void onFailedToReceiveAd(Ad ad);
}
