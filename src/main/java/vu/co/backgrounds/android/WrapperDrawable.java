/*
 * Forwards drawing, sizing, opacity and paint settings to a wrapped Drawable, so a subclass such
 * as AnimatedDrawable needs to override only draw. With no wrapped drawable, draw and the setters
 * do nothing, sizes report -1 and opacity reports TRANSPARENT.
 */
package vu.co.backgrounds.android;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class WrapperDrawable extends Drawable {
  private Drawable drawable;

  public WrapperDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  /**
   * Subclasses reach the wrapped drawable only through this getter, as the field is private.
   */
  public final Drawable getDrawable() {
    return drawable;
  }

  @Override
  public void draw(Canvas canvas) {
    if (drawable != null) {
      drawable.draw(canvas);
    }
  }

  @Override
  public int getIntrinsicWidth() {
    // -1 is the Drawable convention for having no intrinsic size.
    return drawable != null ? drawable.getIntrinsicWidth() : -1;
  }

  @Override
  public int getIntrinsicHeight() {
    return drawable != null ? drawable.getIntrinsicHeight() : -1;
  }

  @Override
  public int getOpacity() {
    return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
  }

  @Override
  public void setFilterBitmap(boolean filter) {
    if (drawable != null) {
      drawable.setFilterBitmap(filter);
    }
  }

  @Override
  public void setDither(boolean dither) {
    if (drawable != null) {
      drawable.setDither(dither);
    }
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    if (drawable != null) {
      drawable.setColorFilter(cf);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }

  }
}
