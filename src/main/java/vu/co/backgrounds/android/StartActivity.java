/*
 * Starts the app's full-screen preview, which shows an ad splash and a rating prompt and fills the
 * window with an AnimationView of the shared WallpaperStage. A "set as" text button and a settings
 * button sit over the preview, and an inflated toolbar is shown and hidden by the options menu.
 * The "set as" button saves the current image index to default preferences, where the stage reads
 * it back, then opens the live wallpaper chooser and finishes. Lifecycle callbacks switch the
 * stage's sensors and sound on and off. The back key first hides the toolbar, then shows one
 * interstitial ad, then leaves.
 */
package vu.co.backgrounds.android;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.splash.SplashHideListener;

public class StartActivity extends Activity {

  public static final String IMAGE_INDEX = "last_image_index";

  /**
   * Cleared on the first onResume or onRestart, and never set back to true within this class.
   */
  protected static boolean firstLaunch = true;
  
  /**
   * Static, so it holds the pause state of whichever StartActivity instance changed it last.
   */
  public static boolean paused = true;

  /**
   * Static and filled once from the application, so later activity instances reuse the same stage.
   */
  protected static WallpaperStage sharedStage = null;

  protected View animationView;
  
  /**
   * StartApp methods/data/helpers
   * 
   */
  protected StartAppAd startAppAd = new StartAppAd(this);
  /**
   * Records whether an ad is ready; onBackPressed shows one only when adReceived is true.
   */
  protected AdEventListener adListener = new AdEventListener() {
    @Override
    public void onReceiveAd(Ad ad) {

      adReceived = true;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {

      adReceived = false;
    }

  };
  private boolean adReceived = false;
  /**
   * Ensures the back-key ad is shown at most once per activity instance.
   */
  private boolean adShown = false;


  public static final boolean UPPER_TOOLBAR = true;
  public static final boolean SLIDEME_MARKET = false;
  public static final boolean AMAZON_MARKET = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      // Window features must be requested before setContentView, which comes later in this method.
      requestWindowFeature( Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

      //StartApp Initialization
      StartAppAd.init(this, getString(R.string.startapp_devid), getString(R.string.startapp_appid));
      
     // The splash and its rating prompt appear only on Froyo or later; older devices get neither.
     if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
         StartAppAd.showSplash(this, savedInstanceState,
               new SplashConfig()
                 .setTheme(SplashConfig.Theme.OCEAN)
                 .setAppName(getString(R.string.app_name))
                 .setLogo(R.drawable.icon)
                 .setOrientation(SplashConfig.Orientation.AUTO)
               ,
               null, new SplashHideListener() {
                 public void splashHidden() {
                   // The rating prompt waits until the splash has been hidden.
                   RatingPrompt.show(StartActivity.this);
                 }
          });
      }

      if (sharedStage == null) {
        sharedStage = ((BaseApplication)getApplication()).getStage();
      }
  
      // show The Image
      this.animationView = new AnimationView(this, sharedStage);
      // The AnimationView constructor just called starts the stage, binding it to this activity's
      // context.
      animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      FrameLayout finalView = new FrameLayout(this);
      finalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      finalView.addView(animationView);
      
      // Set As... functionality
      LinearLayout buttonHolder = new LinearLayout(this);
      buttonHolder.setLayoutParams(new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT,  
          Gravity.CENTER_HORIZONTAL));
      String text = this.getString(R.string.setas);
      // An empty setas string leaves out the whole "set as" button.
      if (text.length() > 0) {
        TextView setas = new TextView(this);
        setas.setText(text);
        setas.setTextColor(Color.YELLOW);
        setas.setGravity(Gravity.CENTER_VERTICAL );
        setas.setCompoundDrawablesWithIntrinsicBounds(R.drawable.setas, 0, 0, 0);
        setas.setBackgroundResource(R.drawable.border);
        setas.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setas.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
      
            // Remember the shown image for the wallpaper
            if (animationView instanceof AnimationView) {
              // The index is saved so the wallpaper can restore it; committing also notifies the
              // stage, a registered preference listener, which reads the same key back.
              AnimationView a = (AnimationView) animationView;
              SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(StartActivity.this);
              int index = a.getStage().getImageIndex();
              SharedPreferences.Editor editor = prefs.edit();
              editor.putInt(IMAGE_INDEX, index);
              editor.commit();
            }
            Intent intent = new Intent();
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            try {
              // Some devices have no activity for the live wallpaper chooser; the catch shows a
              // message instead.
              startActivity(intent);
              // Show how to pick the wallpaper
              Toast.makeText(StartActivity.this, getString(R.string.setWallpaperPre) + " " + getString(R.string.app_name) + " " + getString(R.string.setWallpaperPost),
                  Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
              Toast.makeText(StartActivity.this, "Sorry, Live Wallpapers NOT supported.",
                  Toast.LENGTH_LONG).show();
            }
            // The activity finishes whether or not the chooser opened.
            StartActivity.this.finish();
          }
        });
        buttonHolder.addView(setas);
      }
      
      // SETTINGS button
      ImageButton settings = new ImageButton(this);
      settings.setBackgroundResource(R.drawable.settings);
      settings.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          startActivity(new Intent(StartActivity.this, WallpaperSettings.class));
        }
      });
      LinearLayout settingsHolder = new LinearLayout(this);
      settingsHolder.setBackgroundResource(R.drawable.border);
      settingsHolder.addView(settings);
      // The settings button sits beside the "set as" button in the same horizontally centred row.
      buttonHolder.addView(settingsHolder);
      
      // Add the button on top of the processing frame
      finalView.addView(buttonHolder);

      // Has dedicated toolbar
      if (UPPER_TOOLBAR) {
        LayoutInflater linf = LayoutInflater.from(getBaseContext());
        // Attaching to finalView places the toolbar over the preview; its starting visibility
        // comes from the layout.
        linf.inflate(R.layout.toolbar, finalView, true);
      }    
      setContentView(finalView);
      
    // On Froyo and later the default ad mode is loaded; earlier versions request a full-page ad.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
    startAppAd.loadAd(adListener);
    } else {
      // Before Froyo load a full page ad
      startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE, adListener);
    }
    }

  @Override 
  public void onBackPressed() {
    
    // The first back press closes a visible toolbar. The next one, if an ad arrived and none has
    // been shown yet, shows the ad and finishes when it is hidden. Otherwise the activity closes
    // normally.
    View toolbar = findViewById(R.id.toolbar);
    if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
      toolbar.setVisibility(View.GONE);
    } else if (!adShown 
          && adReceived 
          && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
      if (adReceived) {
        adShown = true;
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                finish();
          }

            @Override
            public void adDisplayed(Ad ad) {
          }

            @Override
            public void adClicked(Ad ad) {
          }
        }); 
      } 
    } else {
      startAppAd.close();
      super.onBackPressed();
    }
  }

    /**
     * onDestroy: detach the views and release the sounds
     */
    @Override
    protected void onDestroy() {
    recycleView(this.animationView);
    if ( this.animationView instanceof AnimationView) {
      AnimationView a = (AnimationView) this.animationView;
      // releaseAll is static and frees the sound engine shared by every stage, including the one
      // the live wallpaper uses.
      a.getStage().releaseAll();
    } 
    // Requests a garbage collection once the views have been detached.
    System.gc();
    super.onDestroy();
    }

  @Override
    protected void onPause() {
    if ( this.animationView instanceof AnimationView) {
      AnimationView a = (AnimationView) this.animationView;
      // Stops sensors, sound and vibration while the activity is not in front.
      a.getStage().setActive(false);
    }
      paused = true;
      super.onPause();
    }

  @Override
  protected void onRestart() {
    firstLaunch = false;
    super.onRestart();
  }

  @Override
  protected void onResume() {
  if (firstLaunch){
      firstLaunch = false;
    }
  
    if ( this.animationView instanceof AnimationView) {
      AnimationView a = (AnimationView) this.animationView;
      // Restarts sensor listening and, if enabled in settings, sound.
      a.getStage().setActive(true);
    }

    paused = false;
    super.onResume();
  }
    
    /**
     * Shows the toolbar when the menu opens
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toolbar serves as the menu: opening the menu shows it and closing the menu hides it.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
          toolbar.setVisibility(View.VISIBLE);
             }
        return super.onPrepareOptionsMenu(menu);
      }

    /**
     * Hides the toolbar when the menu closes
     */
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
          toolbar.setVisibility(View.GONE);
             }
        super.onOptionsMenuClosed(menu);
      }

    /**
     * The View parameter gives this method the signature that a layout's onClick attribute
     * requires.
     */
    public void closeToolbar(View view) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
          toolbar.setVisibility(View.GONE);
             }
      }
    
    public static void openMarket(Context ctx, String marketLocationExt) {
      
    // Tries the market: scheme first; with no app to handle it, the same path is opened as a Play
    // Store web address.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"+marketLocationExt));
    // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    try {
      ctx.startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" +  marketLocationExt)));
    }
}

    /**
     * Opens the market page of this app
     */
    public void marketRedirect(View view) {
      openMarket(this, this.getString(R.string.ownMarketURL));
      }

    /**
     * Shares a link to this app as text
     */
    public void share(View view) {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
      // The shared text is the web store address followed by the ownMarketURL string.
      sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/"
            + this.getString(R.string.ownMarketURL));
      startActivity(Intent.createChooser(sharingIntent,"Share about our app on:"));
      }

    /**
     * Opens the wallpaper settings
     */
    public void settings(View view) {
      startActivity(new Intent(StartActivity.this, WallpaperSettings.class));
      }

    /**
     * Un associate the drawable resource
     * from the view which allows for garbage
     * collection the ability for recycling
     */
    private void recycleView(View view) {
      // Clearing the background's callback stops the drawable from holding a reference to the
      // view.
      if (view != null && view.getBackground() != null) {
           view.getBackground().setCallback(null);
      }
      if (view instanceof ViewGroup) {
           for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are recycled before removeAllViews, while each child's background is
                // still reachable.
                recycleView(((ViewGroup) view).getChildAt(i));
           } 
           ((ViewGroup) view).removeAllViews();
      }
 }
}
