/*
 * Robolectric tests of LiveWallpaperService. One checks that the manifest declares the service as
 * a wallpaper whose meta-data names WallpaperSettings. The other drives one engine by hand through
 * create, resize, touch, scroll, visibility and destroy. It reads the service's private stage
 * field by reflection, so the asserts see the very object the engine works on.
 */
package vu.co.backgrounds.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

  @Test
  public void isDeclaredAsAWallpaperWithItsSettings() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // The first service that answers the wallpaper action is taken. With none declared, get(0)
    // throws, and WallpaperInfo throws when the meta-data can't be parsed, hence throws Exception.
    ResolveInfo declared = app.getPackageManager().queryIntentServices(
        new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
    WallpaperInfo wallpaper = new WallpaperInfo(app, declared);
    assertEquals(LiveWallpaperService.class.getName(), wallpaper.getServiceName());
    assertEquals(WallpaperSettings.class.getName(), wallpaper.getSettingsActivity());
  }

  @Test
  public void enginesRunTheServicesStageOnTheirSurface() {
    ServiceController<LiveWallpaperService> service = Robolectric.buildService(LiveWallpaperService.class).create();
    WallpaperStage stage = ReflectionHelpers.getField(service.get(), "stage");
    WallpaperService.Engine engine = service.get().onCreateEngine();
    SurfaceHolder holder = engine.getSurfaceHolder();
    engine.onCreate(holder);

    engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
    assertEquals(480, stage.width);
    assertEquals(800, stage.height);
    // A landscape 800x480 surface leaves the stage at 480x800, so the stage keeps its portrait
    // size whatever the surface's orientation.
    engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 800, 480);
    assertEquals(480, stage.width);
    assertEquals(800, stage.height);
    MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0);
    engine.onTouchEvent(touch);
    // The engine rewrites the event in place: x becomes 480 - 200 = 280 and y takes the old x,
    // 100.
    assertEquals(280, touch.getX(), 0f);
    assertEquals(100, touch.getY(), 0f);

    engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 120, 0);
    assertEquals(0.25f, stage.mLastOffsetAutoScroll, 0f);

    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    // Running the pending tasks first empties the queue, so the next scheduled time below comes
    // from the visibility change alone.
    looper.idle();
    engine.onVisibilityChanged(true);
    assertTrue(stage.visible);
    assertEquals(SystemClock.uptimeMillis() + 40, looper.getNextScheduledTaskTime().toMillis());
    looper.idleFor(Duration.ofMillis(40));
    // After one 40 ms frame runs, another is again 40 ms ahead, so the drawing loop keeps
    // rescheduling itself while visible. Hiding leaves nothing queued, which the looper reports as
    // Duration.ZERO.
    assertEquals(SystemClock.uptimeMillis() + 40, looper.getNextScheduledTaskTime().toMillis());
    engine.onVisibilityChanged(false);
    assertFalse(stage.visible);
    assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

    service.destroy();
    // Destroying the service releases the static sound that every stage shares, leaving its pool
    // null.
    assertNull(ReflectionHelpers.getField(WallpaperStage.sound, "soundPool"));
  }
}
