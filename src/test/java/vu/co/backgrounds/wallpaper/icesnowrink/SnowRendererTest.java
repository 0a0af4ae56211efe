/*
 * Tests SnowRenderer's sizing and frame timing on Robolectric. It reads the private frames, flakes
 * and flakeCount fields by reflection.
 */
package vu.co.backgrounds.wallpaper.icesnowrink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SnowRendererTest {

  private final SnowRenderer renderer = new SnowRenderer();

  @Test
  public void setSizeScalesTheFramesToTheHeightAndSnowsByTheLongerSide() {
    renderer.start(RuntimeEnvironment.getApplication());
    renderer.setSize(480, 800);
    // frames is static, so every renderer shares the one scaled set.
    for (Bitmap frame : ReflectionHelpers.<Bitmap[]>getStaticField(SnowRenderer.class, "frames")) {
      assertEquals(800, frame.getHeight());
      // The width keeps the 64:48 ratio at the new height: 64 * 800 / 48 = 1066 in integer
      // division.
      assertEquals(64 * 800 / 48, frame.getWidth());
    }
    assertEquals(160, ReflectionHelpers.<List<?>>getField(renderer, "flakes").size());
    // For a 480x800 surface the longer side is 800, which gives 160 flakes, and the list and the
    // count agree.
    assertEquals(160, (int) ReflectionHelpers.<Integer>getField(renderer, "flakeCount"));
  }

  @Test
  public void framesChangeEvery150msAndWrapAround() {
    renderer.start(RuntimeEnvironment.getApplication());
    renderer.setSize(480, 800);
    renderer.setActive(true);
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(151));
    // The first draw after 151 ms sets the index that the steps below count from.
    renderer.drawStage(canvas);
    int first = renderer.getImageIndex();

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    renderer.drawStage(canvas);
    // 100 ms is under the 150 ms step, so the index holds.
    assertEquals(first, renderer.getImageIndex());
    for (int step = 1; step <= 10; step++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(151));
      renderer.drawStage(canvas);
      // Each 151 ms adds one, modulo 10: a first index of 7 reaches 0 at step 3.
      assertEquals((first + step) % 10, renderer.getImageIndex());
    }
  }
}
