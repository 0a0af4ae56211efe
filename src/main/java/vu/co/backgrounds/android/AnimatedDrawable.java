/*
 * Draws a wrapped drawable under an Android view Animation: each draw samples the animation at the
 * current animation time, applies its matrix to the canvas and its alpha to the inner drawable,
 * then restores the canvas.
 */
package vu.co.backgrounds.android;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public final class AnimatedDrawable extends WrapperDrawable {
  private Animation animation;
  /**
   * Reused on every draw so getTransformation fills the same object each frame.
   */
  private Transformation transformation = new Transformation();

  public AnimatedDrawable(Drawable drawable, Animation animation) {
    super(drawable);
    this.animation = animation;
  }

  /**
   * Also true when no animation was given.
   */
  public boolean isFinished() {
    return animation == null || animation.hasEnded();
  }

  @Override
  public void draw(Canvas canvas) {
    Drawable drawable = getDrawable();
    if (drawable != null) {
      int sc = canvas.save();
      if (animation != null) {
        // Calculate current animation transformation
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        canvas.concat(transformation.getMatrix());
        // The alpha fraction from 0 to 1 is scaled to 0 to 255, e.g. 0.5 gives 127; it stays set
        // on the inner drawable after this draw.
        drawable.setAlpha((int) (transformation.getAlpha() * 255));
      }
      drawable.draw(canvas);
      // Undoes the concat so later drawing on this canvas is unaffected.
      canvas.restoreToCount(sc);
    }
  }
}
