/*
 * Runs the shared WallpaperStage as a live wallpaper. The service starts the stage in onCreate and
 * releases the shared sound engine in onDestroy. Each WallpaperEngine draws the stage on a Handler
 * loop that reposts itself every 40 ms while visible. It keeps portrait dimensions by rotating the
 * canvas and touch points on a landscape surface, and it forwards scroll offsets to the stage's
 * tilt.
 */
package vu.co.backgrounds.android;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {
  private WallpaperStage stage;

  @Override
  public void onCreate() {
    super.onCreate();

    stage = ((BaseApplication) getApplication()).getStage();
    // The stage comes from the application, so the activity and every engine share this one
    // instance and its state.
    stage.start(this.getBaseContext());
  }

  @Override
  public void onDestroy() {
    // Static call: stops and releases the sound engine shared by all stages.
    WallpaperStage.releaseAll();
    super.onDestroy();
  }

  @Override
  public Engine onCreateEngine() {
    return new WallpaperEngine();
  }

  final class WallpaperEngine extends Engine {
    SensorManager sensors = null;
    private final Handler handler = new Handler();
    /**
     * Each run draws one frame, and drawFrame reposts this runnable, which forms the render loop.
     */
    private final Runnable drawRunnable = new Runnable() {
      public final void run() {
        drawFrame();
      }
    };
    private boolean visible;
    private int width = 320;
    private int height = 480;
    private boolean rotated;

    WallpaperEngine() {
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);

      sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
      setTouchEventsEnabled(true);
    }

    @Override
    public final void onOffsetsChanged(float xOffset,
        float yOffset, float xOffsetStep,
        float yOffsetStep, int xPixelOffset,
        int yPixelOffset) {
      // Only the horizontal offset is used; the stage turns it into a tilt delta.
      stage.updateTilt(xOffset);
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
      // Maps landscape touch points into the portrait frame, e.g. with width 480 a touch at (700,
      // 100) becomes (380, 700).
      if (rotated)
        event.setLocation(width - event.getY(), event.getX());
      if (stage != null)
        WallpaperStage.onTap();
      super.onTouchEvent(event);
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder,
        int format, int width, int height) {
      super.onSurfaceChanged(surfaceHolder, format, width, height);
      // Width is always kept no larger than height, e.g. an 800x480 surface stores width 480 and
      // height 800 and sets rotated.
      if (width > height) {
        this.width = height;
        this.height = width;
        rotated = true;
      } else {
        this.width = width;
        this.height = height;
        rotated = false;
      }
      if (stage != null) {
        stage.setSize(this.width, this.height);
      }
      drawFrame();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
      this.visible = visible;

      // Toggling the stage also starts or stops its sensors and sound.
      stage.setActive(visible);

      if (visible) {
        // One draw restarts the loop, because drawFrame schedules the next frame.
        drawFrame();
      } else {
        handler.removeCallbacks(drawRunnable);
      }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      this.visible = false;
      handler.removeCallbacks(drawRunnable);
    }

    final void drawFrame() {
      final SurfaceHolder holder = getSurfaceHolder();
      Canvas canvas = null;
      try {
        // lockCanvas can return null, e.g. when the surface is not ready; the frame is then
        // skipped, but the next one is still scheduled while visible.
        canvas = holder.lockCanvas();
        if (canvas != null) {
          // Rotates by -90 degrees about (width/2, width/2) so the stage, sized with portrait
          // width and height, is drawn turned onto the landscape surface.
          if (rotated)
            canvas.rotate(-90, width / 2, width / 2);
          stage.drawStage(canvas);
        }
      } finally {
        if (canvas != null) {
          holder.unlockCanvasAndPost(canvas);
        }
      }
      // Clearing first leaves at most one pending frame, even when drawFrame is also called from
      // surface or visibility changes.
      handler.removeCallbacks(drawRunnable);
      if (visible) {
        // 40 ms between frames gives at most 25 frames per second.
        handler.postDelayed(drawRunnable, 40 /*
                           * frame rate!
                           */);
      }
    } /*
       * End drawFrame
       */
  } /*
         * End WallpaperEngine
         */
} /*
     * End LiveWallpaperService
     */
