/*
 * Shows a dialog with no title, built from the apprate_dialog layout, with its title and text
 * filled from the app_name string, unless a stored flag says the prompt is over. The three button
 * listeners share the one preferences object and the one dialog taken in show. Only Rate and No
 * thanks write the flag, and always as true, so once it is set every later call returns before
 * building anything.
 */
package vu.co.backgrounds.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks the user to rate the app. Rate and No thanks end the prompt for good; Remind me later lets
 * it show again at a later start. The answer is kept in the default shared preferences.
 */
public final class RatingPrompt {

  private static final String DONT_SHOW = "rating_dont_show";

  public static void show(final Activity activity) {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    // An unset key reads as false, so a fresh install shows the prompt.
    if (prefs.getBoolean(DONT_SHOW, false)) {
      return;
    }
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.apprate_dialog);
    String appName = activity.getString(R.string.app_name);
    ((TextView) dialog.findViewById(R.id.rating_title)).setText("Rate " + appName);
    ((TextView) dialog.findViewById(R.id.rating_description)).setText("If you enjoy " + appName
        + ", please take a moment to rate it. Thanks for your support!");

    dialog.findViewById(R.id.rating_ratebtn).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        StartActivity.openMarket(activity, activity.getString(R.string.ownMarketURL));
        // commit writes synchronously, so the flag is stored before the dialog is dismissed.
        prefs.edit().putBoolean(DONT_SHOW, true).commit();
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.rating_remindbtn).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Nothing is written here, so the next call to show displays the prompt again.
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.rating_nothanksbtn).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        prefs.edit().putBoolean(DONT_SHOW, true).commit();
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
