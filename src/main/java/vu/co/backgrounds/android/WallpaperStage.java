/*
 * Base of a wallpaper scene shared by StartActivity and LiveWallpaperService. start binds it to a
 * context, loads settings from default preferences and registers for their changes. setActive then
 * registers or drops the sensor listener and turns the shared SoundEffects on or off. drawStage
 * advances imageIndex over imageCount images, randomly or in order, at most once per 100 ms.
 * Subclasses supply setSize and may override the drawing, sensor and tick hooks.
 */
package vu.co.backgrounds.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.Random;

public abstract class WallpaperStage implements SharedPreferences.OnSharedPreferenceChangeListener, SensorListener {

  protected int imageCount;

  protected Context context;
  protected SensorManager sensorManager;
  protected SharedPreferences prefs;

  protected boolean firstFrame = true;
  protected boolean visible;
  protected boolean soundEnabled = true;
  private boolean shakeEnabled = true;
  protected boolean vibrationEnabled = true;

  protected float mTiltDelta = 0;
  protected float mLastOffsetAutoScroll = 0;

  protected int imageIndex = 0;
  protected Random random = new Random();

  long mLastTime = 0;
  boolean mRandomOrder = true;

  /**
   * Static, so one SoundEffects serves every stage, and releaseAll affects them all.
   */
  protected static SoundEffects sound = null;
  
  
  protected int width = 320;
  protected int height = 480;

  public WallpaperStage() {
    // One sound engine shared by all stages
    if (sound == null) {
      sound = new SoundEffects();
    }
  }

  public boolean start(Context ctx) {
    context = ctx;
    firstFrame = true;

    // init acts only once until release, so later start calls reuse the same sound pool.
    sound.init(ctx);

    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    prefs.registerOnSharedPreferenceChangeListener(this);
    // A null key still reloads every setting, since the listener ignores the key.
    onSharedPreferenceChanged(prefs, null);

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    return true;
  }

  public final int getImageIndex() {
    return imageIndex;
  }

  public void drawStage(Canvas canvas) {
    // Only a visible stage advances. While firstFrame is true the image never changes, and because
    // mLastTime starts at 0, the first check after firstFrame is cleared passes at once.
    if (visible) {
      // change the image after 100 ms (if not first frame)
      if (!firstFrame && (SystemClock.elapsedRealtime() - mLastTime > 100)) {
        if (mRandomOrder) {
          int previousIndex = imageIndex;
          // Draws random indexes until one differs from the current index.
          while (previousIndex == imageIndex) {
            imageIndex = random.nextInt(imageCount);
          }
        } else {
          imageIndex++;
          // Wraps to 0, e.g. with imageCount 3 the order is 0, 1, 2, 0.
          if (imageIndex == imageCount) {
            imageIndex = 0;
          }
        }
        mLastTime = SystemClock.elapsedRealtime();
      }
    }
  }

  public void onTick() {
  }

  public final void setActive(boolean isDisplayed) {
    this.visible = isDisplayed;

    if (this.visible) {
      // listen to orientation and acceleration for shakes
      if (sensorManager != null && shakeEnabled) {
        // Registered only when shake is enabled; the SensorListener API takes a bitmask of
        // sensors.
        sensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION | SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI);
      }

      // Vibration is flagged available while visible and cleared when hidden, regardless of the
      // vibrationEnabled setting.
      sound.vibrationAvailable = true;
      if (soundEnabled) {
        sound.setActive(true);
      }
    } else {
      // stop listening to the sensors
      if (sensorManager != null) {
        sensorManager.unregisterListener(this);
      }
      // Sound is always paused on hide, even when it is disabled in settings.
      sound.setActive(false);
      // stop any running vibration
      if (sound.getVibrator() != null) {
        sound.getVibrator().cancel();
      }
      sound.vibrationAvailable = false;
    }
  } /* setActive() */

  public static void releaseAll() {
    sound.stopAll();
    sound.release();
  }

  public abstract void setSize(int w, int h);

  @Override
  public void onAccuracyChanged(int sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(int sensor, float[] values) {
  }

  public void updateTilt(float xOffset) {
    // The delta is the previous offset minus the new one, e.g. moving from 0.25 to 0.5 gives
    // -0.25.
    mTiltDelta = mLastOffsetAutoScroll - xOffset;
    mLastOffsetAutoScroll = xOffset;
  }

  public static void onTap() {
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  	// Every key is reread whatever changed, and imageIndex is reset to the saved value (default
  	// 0), so any preference change returns to the saved image.
  	soundEnabled = sharedPreferences.getBoolean("sound_enabled", true);
    vibrationEnabled = sharedPreferences.getBoolean("vibration_enabled", true);
    shakeEnabled = sharedPreferences.getBoolean("shake_enabled", true);
    // Turning shake off unregisters at once, while turning it on takes effect at the next
    // setActive(true); on the first call from start, sensorManager is still null.
    if (!shakeEnabled) {
      if (sensorManager != null) {
        sensorManager.unregisterListener(this);
      }
    }

    // restore the last chosen image
    imageIndex = sharedPreferences.getInt(StartActivity.IMAGE_INDEX, 0);
  }
} /* end WallpaperStage */
