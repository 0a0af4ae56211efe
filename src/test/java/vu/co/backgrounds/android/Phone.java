/*
 * Uses the manifest's launch intent rather than naming the activity, so it opens whatever the
 * launcher would. Frames come from advancing the main looper 40 ms and drawing the decor view into
 * one bitmap, 2000 / 40 = 50 times, so only the last frame ends up in the PNG. The wallpaper part
 * then builds the service and an engine by hand and prints each step.
 */
package vu.co.backgrounds.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: plays the phone's part. It launches the app as the launcher does, runs its frames,
 * saves the screen as target/screen.png, then runs the live wallpaper for a moment.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

  @Test
  public void start() throws Exception {
    // getLaunchIntentForPackage gives null when no activity is declared for the launcher, and the
    // next line would then throw.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    System.out.println("phone: " + RuntimeEnvironment.getApplication().getClass().getName()
        + " started, launching " + launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();

    View screen = activity.getWindow().getDecorView();
    // createBitmap rejects a zero width or height, so this relies on setup having laid the window
    // out.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    for (int time = 0; time < 2000; time += 40) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
      screen.draw(new Canvas(bitmap));
    }
    // The path is relative to the working folder, and the stream throws if no target folder exists
    // there.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("phone: ran 2 s of frames, saved the " + bitmap.getWidth() + "x"
        + bitmap.getHeight() + " screen as target/screen.png");

    ServiceController<LiveWallpaperService> service =
        Robolectric.buildService(LiveWallpaperService.class).create();
    System.out.println("phone: LiveWallpaperService created");
    WallpaperService.Engine engine = service.get().onCreateEngine();
    engine.onCreate(engine.getSurfaceHolder());
    engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
    System.out.println("phone: engine created on a 480x800 surface");
    engine.onVisibilityChanged(true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    System.out.println("phone: wallpaper visible for 400 ms");
    // Hiding first stops the frame loop, so nothing is left queued on the looper when the service
    // is destroyed.
    engine.onVisibilityChanged(false);
    System.out.println("phone: wallpaper hidden");
    service.destroy();
    System.out.println("phone: LiveWallpaperService stopped");
  }
}
