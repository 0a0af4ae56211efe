/*
 * Shows a WallpaperStage inside an activity: the constructor starts the stage, size changes and
 * touches are forwarded to it, and each onDraw draws the stage and then invalidates the view.
 */
package vu.co.backgrounds.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class AnimationView extends View implements View.OnTouchListener {
  private WallpaperStage stage = null;

  public AnimationView(Context ctx, WallpaperStage stage) {
    super(ctx);
    setFocusable(true);
    setFocusableInTouchMode(true);

    this.setOnTouchListener(this);

    this.stage = stage;
    // Starting here binds the stage's preferences and sensor manager to this view's context.
    this.stage.start(ctx);
  }

  public WallpaperStage getStage() {
    return stage;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    stage.setSize(w, h);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    WallpaperStage.onTap();
    // Returning true consumes every touch.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    stage.drawStage(canvas);
    // Invalidating inside onDraw schedules the next draw, so the stage is redrawn continuously.
    invalidate();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
