// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads and reaches no server.
package com.startapp.android.publish;

public interface AdDisplayListener {
  void adHidden(Ad ad);

  void adDisplayed(Ad ad);

  void adClicked(Ad ad);
}
