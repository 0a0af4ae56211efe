/*
 * Robolectric tests of StartActivity's screen. They cover the full-screen animation, the Set as
 * and settings buttons, and the toolbar with its rate, share, settings and hide buttons. They also
 * cover back handling, and how pause, resume and destroy reach the sound and the sensors. Views
 * are found by their position in the scene, so the helpers break if the layout's child order
 * changes. The bells and sensor checks go through the shared WallpaperStage and its static sound,
 * which is why sharedStage is reset before each launch.
 */
package vu.co.backgrounds.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

  private ActivityController<StartActivity> controller;
  private StartActivity activity;
  private ViewGroup scene;

  @Before
  public void launch() {
    // The static stage outlives a single test, so clearing it makes each launch build its own.
    StartActivity.sharedStage = null;
    controller = Robolectric.buildActivity(StartActivity.class).setup();
    activity = controller.get();
    // The scene is the first view inside the content frame: its child 0 is the AnimationView and
    // its child 1 holds the buttons.
    scene = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  private WallpaperStage stage() {
    return ((AnimationView) activity.animationView).getStage();
  }

  private ViewGroup buttons() {
    return (ViewGroup) scene.getChildAt(1);
  }

  private View toolbar() {
    return activity.findViewById(R.id.toolbar);
  }

  private View toolbarButton(int index) {
    return ((ViewGroup) toolbar()).getChildAt(index);
  }

  private static ShadowSoundPool soundPool() {
    return shadowOf((SoundPool) ReflectionHelpers.getField(WallpaperStage.sound, "soundPool"));
  }

  /**
   * Lets the sleigh start at every chance and draws 7.5 s of frames, longer than one flight, then
   * tells whether the bells rang.
   */
  private static boolean bellsRing(WallpaperStage stage) {
    // Every nextInt on random2 now returns 0, the value that lets the sleigh start.
    ReflectionHelpers.setField(stage, "random2", new Random() {
      @Override
      public int nextInt(int bound) {
        return 0;
      }
    });
    soundPool().clearPlayed();
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    for (int frame = 0; frame < 50; frame++) {
      // 50 frames of 151 ms give 7550 ms. Using 151 rather than 150 makes each step cross a 150 ms
      // frame change.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(151));
      stage.drawStage(canvas);
    }
    return soundPool().wasResourcePlayed(vu.co.backgrounds.wallpaper.icesnowrink.R.raw.sleighbells);
  }

  /** Gives the phone an accelerometer and brings the activity back to the front. */
  private ShadowSensorManager withSensors() {
    ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
    sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    // The sensor is added after the activity has resumed, so pausing and resuming lets the
    // activity register for the new accelerometer.
    controller.pause().resume();
    return sensors;
  }

  @Test
  public void showsTheAnimatedSceneFullScreenWithItsButtons() {
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertTrue(scene.getChildAt(0) instanceof AnimationView);
    assertEquals(scene.getChildAt(0).getHeight(), stage().height);
    TextView setas = (TextView) buttons().getChildAt(0);
    assertEquals("Set as wallpaper", setas.getText().toString());
    assertEquals(Color.YELLOW, setas.getCurrentTextColor());
    assertEquals(View.VISIBLE, toolbar().getVisibility());
    // Before any scroll, the stage's offset sits at the middle, 0.5.
    assertEquals(0.5f, stage().mLastOffsetAutoScroll, 0f);

    int index = stage().getImageIndex();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(151));
    scene.getChildAt(0).draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    // 151 ms and one draw advance the image by one, wrapping at 10, so index 9 would go to 0.
    assertEquals((index + 1) % 10, stage().getImageIndex());
  }

  @Test
  public void setAsStoresTheImageAndOpensTheChooser() {
    buttons().getChildAt(0).performClick();

    // The -1 default makes a missing key fail the check instead of matching index 0.
    assertEquals(stage().getImageIndex(), PreferenceManager.getDefaultSharedPreferences(activity)
        .getInt(StartActivity.IMAGE_INDEX, -1));
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
        shadowOf(activity).getNextStartedActivity().getAction());
    assertEquals("Choose Ice Snow Rink in the list to set it as your live wallpaper.",
        ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void setAsWithoutAChooserSaysSoAndFinishes() {
    // With checkActivities on, starting an activity that nothing resolves throws. The chooser
    // launch therefore fails, and the activity shows the not-supported toast and still finishes.
    shadowOf(activity.getApplication()).checkActivities(true);
    buttons().getChildAt(0).performClick();

    assertEquals("Sorry, Live Wallpapers NOT supported.", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void settingsOpenFromBothButtonsAndReachTheShownStage() {
    ((ViewGroup) buttons().getChildAt(1)).getChildAt(0).performClick();
    // The press above hit the first child of the buttons row's second child, and toolbar button 2
    // must open the same component.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WallpaperSettings.class.getName(), intent.getComponent().getClassName());
    toolbarButton(2).performClick();
    assertEquals(intent.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());

    WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class, intent).setup().get();
    CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference("sound_enabled");
    assertEquals(activity.getString(R.string.sound_enabled), sound.getTitle());
    assertEquals(activity.getString(R.string.sound_enabled_summary), sound.getSummary());
    assertTrue(sound.isChecked());
    // The stage started by the activity follows the preference that this settings screen writes,
    // so unchecking sound silences the bells without restarting anything.
    assertTrue(bellsRing(stage()));
    sound.setChecked(false);
    assertFalse(bellsRing(stage()));

    ShadowSensorManager sensors = withSensors();
    assertFalse(sensors.getListeners().isEmpty());
    ((CheckBoxPreference) settings.findPreference("shake_enabled")).setChecked(false);
    // Turning shake off unregisters every sensor listener at once.
    assertTrue(sensors.getListeners().isEmpty());
  }

  @Test
  public void toolbarShowsWithTheMenuAndHides() {
    Menu menu = new RoboMenu(activity);
    toolbarButton(3).performClick();
    assertEquals(View.GONE, toolbar().getVisibility());
    activity.onPrepareOptionsMenu(menu);
    assertEquals(View.VISIBLE, toolbar().getVisibility());
    activity.onOptionsMenuClosed(menu);
    assertEquals(View.GONE, toolbar().getVisibility());
  }

  @Test
  public void rateOpensTheMarketOrElseTheWebPage() {
    toolbarButton(0).performClick();
    assertEquals("market://details?id=vu.co.backgrounds.wallpaper.icesnowrink",
        shadowOf(activity).getNextStartedActivity().getDataString());

    String web = "http://play.google.com/store/apps/details?id=vu.co.backgrounds.wallpaper.icesnowrink";
    // Once activities are checked, the market link resolves to nothing, so the press falls back to
    // the web page, which the fake browser entry makes resolvable.
    shadowOf(activity.getApplication()).checkActivities(true);
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    toolbarButton(0).performClick();
    assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void shareOffersALinkToTheApp() {
    toolbarButton(1).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share about our app on:", chooser.getStringExtra(Intent.EXTRA_TITLE));
    // The share text travels inside the chooser as its EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", share.getType());
    assertEquals("Ice Snow Rink", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("http://play.google.com/store/apps/details?id=vu.co.backgrounds.wallpaper.icesnowrink",
        share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void backHidesTheToolbarFirstThenShowsTheAdAndLeaves() {
    activity.onBackPressed();
    // The toolbar is visible at start, so the first press only hides it and the activity stays
    // open.
    assertEquals(View.GONE, toolbar().getVisibility());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pauseStopsSoundAndSensorsAndDestroyReleasesTheSound() {
    ShadowSensorManager sensors = withSensors();
    assertTrue(bellsRing(stage()));
    controller.pause();
    // Pause unregisters the sensors and stops the bells, and resume brings both back.
    assertTrue(sensors.getListeners().isEmpty());
    assertFalse(bellsRing(stage()));
    controller.resume();
    assertFalse(sensors.getListeners().isEmpty());
    assertTrue(bellsRing(stage()));

    controller.pause().stop().destroy();
    // Destroy releases the static sound, so its pool is null afterwards.
    assertNull(ReflectionHelpers.getField(WallpaperStage.sound, "soundPool"));
  }
}
