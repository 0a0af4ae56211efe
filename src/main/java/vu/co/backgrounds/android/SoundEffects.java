package vu.co.backgrounds.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.HashMap;

import vu.co.backgrounds.wallpaper.icesnowrink.SnowRenderer;

/**
 * Wraps one SoundPool and the vibrator. init must run before loading, playing, stopping or
 * releasing.
 */
public final class SoundEffects {

  private boolean active = false;
  private boolean initialized = false;

  private Context context;
  private AudioManager audioManager;
  private SoundPool soundPool;
  private HashMap<Integer, Integer> soundIds;
  private HashMap<Integer, Integer> streamIds;

  boolean vibrationAvailable = false;
  protected Vibrator vibrator;

  public SoundEffects() {
    active = false;
  }

  public final Vibrator getVibrator() {
    return vibrator;
  }

  /**
   * Acts only when the state changes. True resumes the stored streams and false pauses them,
   * matching WallpaperStage.setActive, which passes true when the stage becomes visible.
   */
  public final void setActive(boolean active) {
    if (this.active != active) {
      if (active) {
        if (soundPool != null) {
          for (Integer id : streamIds.values()) {
            soundPool.resume(id);
          }
        }
      } else {
        if (soundPool != null) {
          for (Integer id : streamIds.values()) {
            soundPool.pause(id);
          }
        }
      }
      this.active = active;
    }
  }

  public final void init(Context ctx) {
    // Runs once. Later calls keep the first context until release resets the flag.
    if (!initialized) {
      context = ctx;
      // Up to four streams play at once on the music stream.
      soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
      soundIds = new HashMap<Integer, Integer>();
      streamIds = new HashMap<Integer, Integer>();

      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vibrationAvailable = (vibrator != null);

      initialized = true;
    }
  }

  /*
   * sounds
   */
  public final void loadSleighBells() {
    // Loads the sample once under key SLEIGH. Later calls do nothing.
    if (!soundIds.containsKey(SnowRenderer.SLEIGH))
      soundIds.put(SnowRenderer.SLEIGH, soundPool.load(context, vu.co.backgrounds.wallpaper.icesnowrink.R.raw.sleighbells, 1));
  }

  public final void playSleighBells() {
    // Plays only while active, as WallpaperStage.setActive sets it when the stage is visible, and
    // only until release, which another stage sharing this engine may already have called.
    if (!active || soundPool == null)
      return;

    // Volume is the music level as a fraction. For example, 7 of 15 gives about 0.47.
    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int numIter = 100;
    int streamId = (streamIds.get(SnowRenderer.SLEIGH) != null) ? streamIds.get(SnowRenderer.SLEIGH) : 0;
    if (streamId > 0) {
      soundPool.resume(streamId);
    } else {
      int counter = 0;
      // play returns 0 while the sample is still loading, so it retries every 100 ms up to 100
      // times. That is about 10 seconds, blocking the calling thread.
      while (streamId <= 0 && counter++ < numIter) {
        SystemClock.sleep(100);

        if (soundPool != null && soundIds != null && soundIds.get(SnowRenderer.SLEIGH) != null) {
          streamId = soundPool.play(soundIds.get(SnowRenderer.SLEIGH), volume, volume, 1, 0, 1f);
        }
      } /* while (streamId <= 0) */
    }
  }

  public final void stopAll() {
    for (Integer id : streamIds.values())
      soundPool.stop(id);
    streamIds.clear();
  }

  /**
   * Does nothing unless initialized, so repeated calls are harmless. Afterwards init may run
   * again.
   */
  public final void release() {
    if (initialized) {
      soundPool.release();
      soundPool = null;
      soundIds.clear();
      streamIds.clear();
      audioManager.unloadSoundEffects();
      initialized = false;
    }
  }
}
