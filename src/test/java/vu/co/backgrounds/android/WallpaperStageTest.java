/*
 * Tests WallpaperStage through SnowRenderer, a concrete stage, against the default shared
 * preferences. The tests check what start reads and how later commits reach the stage with no
 * further call on it. Both tests use the same app and prefs objects, and each begins with fresh
 * preferences.
 */
package vu.co.backgrounds.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import vu.co.backgrounds.wallpaper.icesnowrink.SnowRenderer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStageTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
  private final WallpaperStage stage = new SnowRenderer();

  @Test
  public void readsTheSettingsAtStartAndFollowsTheirChanges() {
    prefs.edit().putBoolean("sound_enabled", false).putInt(StartActivity.IMAGE_INDEX, 4).commit();
    stage.start(app);
    assertFalse(stage.soundEnabled);
    // vibration_enabled was never written, so it reads true by default.
    assertTrue(stage.vibrationEnabled);
    assertEquals(4, stage.getImageIndex());

    prefs.edit().putBoolean("sound_enabled", true).putBoolean("vibration_enabled", false).commit();
    // The new values arrive without any call on the stage, so start must have left it listening to
    // preference changes.
    assertTrue(stage.soundEnabled);
    assertFalse(stage.vibrationEnabled);
  }

  @Test
  public void shakeOffLetsTheSensorsGoAndKeepsThemOff() {
    ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    stage.start(app);
    stage.setActive(true);
    assertFalse(sensors.getListeners().isEmpty());

    prefs.edit().putBoolean("shake_enabled", false).commit();
    // Turning shake off unregisters the accelerometer listener at once, even while the stage is
    // active.
    assertTrue(sensors.getListeners().isEmpty());
    stage.setActive(false);
    stage.setActive(true);
    // A later activation keeps honouring the setting and registers nothing.
    assertTrue(sensors.getListeners().isEmpty());
  }
}
