/*
 * Renders a live wallpaper: a ten-frame background loop panned sideways by the tilt offset, a
 * field of falling flakes, and an occasional sleigh crossing the screen. setSize loads the frames
 * at screen height and then calls onTick, which rebuilds every flake with its own endless
 * animation set and start position. drawStage then draws background, sleigh and flakes on each
 * call. firstFrame is held true while these rebuild, so drawStage draws nothing meanwhile, and the
 * frame bitmaps are static and shared by every instance.
 */
package vu.co.backgrounds.wallpaper.icesnowrink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vu.co.backgrounds.android.AnimatedDrawable;
import vu.co.backgrounds.android.WallpaperStage;

/**
 * Draws the live wallpaper: an animated background, falling snow flakes
 * and a santa sleigh flying across the screen now and then.
 */

public final class SnowRenderer extends WallpaperStage {
	
	/**
	 * Number of background animation frames.
	 */
	private static final int NUM_FRAMES = 10;
	
	/**
	 * The background animation frames, scaled to the screen height.
	 */
	private static Bitmap[] frames = new Bitmap[NUM_FRAMES];
	
	/**
	 * Time at which the current animation frame was first shown.
	 */
	private long lastFrameTime;
	
	/**
	 * The flying santa sprite, null until the first flight.
	 */
	private AnimatedDrawable santaSprite;
	/**
	 * The sleigh image, bounded to its intrinsic size in start and wrapped in a fresh sprite for
	 * each flight.
	 */
	private Drawable santa;
	
	/**
	 * Per-flight offset applied before the sprite's own translation; santaX is picked in -15..14
	 * and santaY is minus the sleigh height.
	 */
	private float santaX;
	private float santaY;
	
	/**
	 * Positions of all the flakes currently on screen.
	 */
	private int[][] flakePositions;
	
	/**
	 * All flakes that are currently on screen.
	 */
	private List<AnimatedDrawable> flakes = new ArrayList<AnimatedDrawable>();
	
	/**
	 * The two snow flake images.
	 */
	private Drawable snowFlake;
	private Drawable snowFlake2;
	/**
	 * Replaced by onTick with max(width, height) / 5, so a 720x1280 screen gets 256 flakes.
	 */
	private int flakeCount = 100;
	
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator(1.0f);
	/**
	 * Shared source for sleigh timing and every flake's random values.
	 */
	Random random2 = new Random();
	
	public static final int SLEIGH = 2;
	

	@Override
	public final boolean start(Context context) {
		boolean result = super.start(context);
		imageCount = NUM_FRAMES;
		
		sound.loadSleighBells();
		
		snowFlake = context.getResources().getDrawable(R.drawable.snow_flake);
		snowFlake.setBounds(0,0,snowFlake.getIntrinsicWidth(),snowFlake.getIntrinsicHeight());
		
		snowFlake2 = context.getResources().getDrawable(R.drawable.snow_flake_2);
		snowFlake2.setBounds(0,0,snowFlake2.getIntrinsicWidth(),snowFlake2.getIntrinsicHeight());
		
		santa = context.getResources().getDrawable(R.drawable.santa);
		santa.setBounds(0,0,santa.getIntrinsicWidth(),santa.getIntrinsicHeight());
		
		// Starts the background panned halfway, so it is centred until updateTilt supplies an
		// offset.
		mLastOffsetAutoScroll = 0.5f;
		
		return result;
	}
	
	@Override
	public final void drawStage(Canvas canvas) {
		// firstFrame is held true while setSize or onTick rebuild frames and flakes.
		if ( !visible || firstFrame ) {
			return;
		}
		
		// Show next frame after 150 milliseconds
		if( SystemClock.elapsedRealtime() - lastFrameTime > 150L ) {
			imageIndex++;
			
			// Back to first frame after last one
			if(imageIndex==NUM_FRAMES) {
				imageIndex = 0;
			}

			
			lastFrameTime = SystemClock.elapsedRealtime();	
		}
		
		canvas.save();
		// Pans by a fraction of the overhang: with offset 0.5, a 1200-pixel-wide frame on a
		// 720-pixel screen is shifted by -240, centring it; 0 aligns left edges and 1 aligns right
		// edges.
		canvas.translate(mLastOffsetAutoScroll * (width - frames[imageIndex].getWidth()), 0);
		
		canvas.drawBitmap(frames[imageIndex], 0, 0, null);

		canvas.restore();
		
		if (santaSprite!=null && !santaSprite.isFinished()) {
			canvas.save();
			canvas.translate(santaX, santaY);
			santaSprite.draw(canvas);
			canvas.restore();
		}
		
		// Start the sleigh!
		if (random2.nextInt(50)==0 && imageIndex==0 && (santaSprite==null || santaSprite.isFinished())) {
	        // Moves from left of the screen to past its right edge while rising from height/2 to
	        // just above the top, over six seconds at constant speed.
	        Animation flyingAnim = new TranslateAnimation(-width/2-santa.getIntrinsicWidth(),width+santa.getIntrinsicWidth()*2,height/2,0-santa.getIntrinsicHeight());
	        flyingAnim.setDuration(6000);        
	        flyingAnim.initialize(10, 10, 10, 10);
	        flyingAnim.setInterpolator(linearInterpolator);
			santaX = random2.nextInt(30) - 15;
	        santaY = -santa.getIntrinsicHeight();
	        
	        AnimationSet animSet = new AnimationSet(true);
	        animSet.addAnimation(flyingAnim);
			santaSprite = new AnimatedDrawable(santa, animSet);
	        
	        if (soundEnabled) {
	        	sound.playSleighBells();
	        }
		}
		
		// Relies on flakes and flakePositions both holding flakeCount entries, as onTick builds
		// them.
		for(int i=0;i<flakeCount;i++) {
			Drawable flake = flakes.get(i);
			canvas.save();
			
			canvas.translate(flakePositions[i][0], flakePositions[i][1]);
			
			flake.draw(canvas);
			
			canvas.restore();
		}
	}
	
	@Override
	public final void onTick() {
		firstFrame = true;
	
		// The nextInt bounds below need a width above zero and a height of at least 4.
		flakeCount = Math.max(width, height) / 5;
		
		flakes.clear();
		
		flakePositions = new int[flakeCount][];
		
		for(int i=0;i<flakeCount;i++) {
			// Move the flake from the top
			
			// The random speeds of each flake, and offsets
			int durationTime = 10*height + random2.nextInt(5 * height);
			int offset = random2.nextInt(durationTime);
			
			// false lets each child keep its own interpolator, so shrinking accelerates while
			// falling and turning stay linear.
			AnimationSet animSet = new AnimationSet(false);
			
			Drawable drawable;

			if (random2.nextBoolean()) {
				drawable = snowFlake;
			} else {
				drawable = snowFlake2;
			}
			
			// Drifts sideways by height/8 minus up to height/4 (for 1280, -159 to 160) while
			// dropping from just above the top to the bottom edge.
			Animation flyingAnim = new TranslateAnimation(0,height/8 - random2.nextInt(height/4),0,height + drawable.getIntrinsicHeight());
	        flyingAnim.setDuration(durationTime);
	        flyingAnim.setInterpolator(linearInterpolator);
	        flyingAnim.setRepeatCount(Animation.INFINITE);
	        flyingAnim.initialize(10, 10, 10, 10);
			
	        // Set starting position
	        int startingX = random2.nextInt(width);
	        int startingY = -drawable.getIntrinsicHeight();
	        flakePositions[i] = new int[] { startingX, startingY };
	        
	        // Rotate
			Animation rotateAnim = new RotateAnimation(random2.nextInt(360), random2.nextInt(360), drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);
	        rotateAnim.setDuration(durationTime);        
	        rotateAnim.setInterpolator(linearInterpolator);
	        rotateAnim.setRepeatCount(Animation.INFINITE);
	        rotateAnim.initialize(10, 10, 10, 10);
			
	        // Shrink the flake as it falls
			Animation scaleAnim = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f, drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);
	        scaleAnim.setDuration(durationTime);        
	        scaleAnim.setInterpolator(accelerateInterpolator);
	        scaleAnim.setRepeatCount(Animation.INFINITE);
	        scaleAnim.initialize(10, 10, 10, 10);
	        
	        animSet.addAnimation(scaleAnim);
	        animSet.addAnimation(rotateAnim);
	        animSet.addAnimation(flyingAnim);
	        
	        // All three children share one offset so their cycles stay in step; the set's own
	        // random offset staggers when flakes first appear.
	        rotateAnim.setStartOffset(offset);
	        flyingAnim.setStartOffset(offset);
	        scaleAnim.setStartOffset(offset);
	        
	        animSet.setRepeatCount(Animation.INFINITE);
	        animSet.setStartOffset(random2.nextInt(5 * height));
	        animSet.startNow();
	        
	        flakes.add(new AnimatedDrawable(drawable, animSet));
		}
		
		firstFrame = false;
	}
	
	@Override
	public final void setSize(int width, int height) {
		firstFrame = true;
		
		this.width = width;
		this.height = height;
		
		BitmapFactory.Options options = new BitmapFactory.Options();

        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        
		for(int i=0;i<NUM_FRAMES;i++) {
			// Only (re)load frames that are missing or do not match the screen height
			if(frames[i]==null || frames[i].getHeight()!=height) {
				// Relies on frame00 to frame09 having consecutive resource ids.
				Bitmap frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.frame00 + i, options);
				
				if (frame.getHeight()!=height) {
					if (frames[i]!=null && frames[i]!=frame) {
						frames[i].recycle();
					}
					
					// Keeps the aspect ratio; multiplying before dividing keeps integer precision,
					// e.g. 800x600 scaled to height 1200 gives width 1600.
					frames[i] = Bitmap.createScaledBitmap(frame, frame.getWidth()*height/frame.getHeight(), height, true);
				} else {
					frames[i] = frame;
				}
			}
		}
		
		// Re-position the snow
		onTick();
		
		firstFrame = false;
	}
	
	@Override
	public final void updateTilt(float x) {
		// Stored unclamped and read by drawStage as the pan fraction.
		mLastOffsetAutoScroll = x;
	}
	
}
