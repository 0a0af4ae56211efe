/*
 * Robolectric tests that start StartActivity and press each button of the rating prompt it shows.
 * Preferences persist across the several starts within one test, which is how a second start sees
 * what the first press stored. Each test begins with fresh app state.
 */
package vu.co.backgrounds.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

  private StartActivity activity;

  /** Starts the app and returns the prompt that this start showed, or null. */
  private Dialog start() {
    // Counting first keeps a prompt from an earlier start from being taken for this one, since
    // getLatestDialog would still return that old prompt.
    int shown = ShadowDialog.getShownDialogs().size();
    activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
  }

  @Test
  public void showsOnceTheSplashHidesAndRemindMeLaterShowsItAgain() {
    Dialog prompt = start();
    assertTrue(prompt.isShowing());
    assertEquals("Rate Ice Snow Rink", ((TextView) prompt.findViewById(R.id.rating_title)).getText().toString());
    assertTrue(((TextView) prompt.findViewById(R.id.rating_description)).getText().toString().contains("Ice Snow Rink"));

    prompt.findViewById(R.id.rating_remindbtn).performClick();
    assertFalse(prompt.isShowing());
    // Remind me later stored nothing, so the next start shows a new prompt.
    assertTrue(start().isShowing());
  }

  @Test
  public void rateOpensTheMarketAndEndsThePrompt() {
    Dialog prompt = start();
    prompt.findViewById(R.id.rating_ratebtn).performClick();
    assertEquals("market://details?id=vu.co.backgrounds.wallpaper.icesnowrink",
        shadowOf(activity).getNextStartedActivity().getDataString());
    assertFalse(prompt.isShowing());
    // After Rate the flag is set, so the second start shows no dialog at all.
    assertNull(start());
  }

  @Test
  public void noThanksEndsThePrompt() {
    Dialog prompt = start();
    prompt.findViewById(R.id.rating_nothanksbtn).performClick();
    assertFalse(prompt.isShowing());
    assertNull(start());
  }
}
