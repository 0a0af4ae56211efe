/*
 * Tests SoundEffects against Robolectric's shadow SoundPool. It reaches the private soundPool
 * field by reflection to see whether a pool exists and what it played.
 */
package vu.co.backgrounds.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import vu.co.backgrounds.wallpaper.icesnowrink.R;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectsTest {

  private final SoundEffects sound = new SoundEffects();

  private boolean bellsRing() {
    SoundPool pool = ReflectionHelpers.getField(sound, "soundPool");
    // Clearing first means only this call's play is checked.
    shadowOf(pool).clearPlayed();
    sound.playSleighBells();
    return shadowOf(pool).wasResourcePlayed(R.raw.sleighbells);
  }

  @Test
  public void releaseEndsThePoolOnceAndInitStartsAfresh() {
    sound.init(RuntimeEnvironment.getApplication());
    sound.loadSleighBells();
    sound.setActive(true);
    sound.release();
    assertNull(ReflectionHelpers.getField(sound, "soundPool"));
    // A second release, with the pool already gone, must return without throwing.
    sound.release();
    long before = SystemClock.uptimeMillis();
    sound.playSleighBells();
    // An unchanged uptime shows that playing with no pool returned at once, without waiting on the
    // clock.
    assertEquals(before, SystemClock.uptimeMillis());

    sound.init(RuntimeEnvironment.getApplication());
    assertNotNull(ReflectionHelpers.getField(sound, "soundPool"));
    // Sounds are loaded again into the fresh pool before the bells are checked.
    sound.loadSleighBells();
    assertTrue(bellsRing());
  }
}
