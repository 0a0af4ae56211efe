package vu.co.backgrounds.android;

public final class R {
  public static final class drawable {
    public static final int black_and_white = 2130837504;
    public static final int border;
    public static final int fivestar = 2130837506;
    public static final int icon;
    public static final int setas = 2130837525;
    public static final int settings;
    public static final int share = 2130837520;
    public static final int show = 2130837521;
    public static final int wallpaper;
    static {
      border = 2130837505;
      icon = 2130837517;
      settings = 2130837519;
      wallpaper = 2130837524;
    }
  }

  public static final class id {
    public static final int rating_description;
    public static final int rating_nothanksbtn;
    public static final int rating_ratebtn;
    public static final int rating_remindbtn;
    public static final int rating_title;
    public static final int startAppBanner = 2131230726;
    public static final int toolbar;
    public static final int toolbar1 = 2131230727;
    static {
      rating_description = 2131230721;
      rating_nothanksbtn = 2131230724;
      rating_ratebtn = 2131230722;
      rating_remindbtn = 2131230723;
      rating_title = 2131230720;
      toolbar = 2131230725;
    }
  }

  public static final class layout {
    public static final int apprate_dialog;
    public static final int toolbar;
    static {
      apprate_dialog = 2130903040;
      toolbar = 2130903041;
    }
  }

  public static final class string {
    public static final int app_name;
    public static final int exit = 2131099661;
    public static final int fblike = 2131099658;
    public static final int googleplus1 = 2131099659;
    public static final int houseAdNote = 2131099669;
    public static final int imageError;
    public static final int imageSuccess;
    public static final int moreapps = 2131099662;
    public static final int notifDescription = 2131099671;
    public static final int notifTicker = 2131099670;
    public static final int ownMarketURL;
    public static final int setWallpaperPost;
    public static final int setWallpaperPre;
    public static final int setas;
    public static final int shake_enabled = 2131099656;
    public static final int shake_enabled_summary = 2131099657;
    public static final int share = 2131099660;
    public static final int sharePrompt;
    public static final int sound_enabled = 2131099652;
    public static final int sound_enabled_summary = 2131099653;
    public static final int startapp_appid;
    public static final int startapp_devid;
    public static final int vibra_enabled = 2131099654;
    public static final int vibra_enabled_summary = 2131099655;
    static {
      app_name = 2131099648;
      imageError = 2131099664;
      imageSuccess = 2131099663;
      ownMarketURL = 2131099649;
      setWallpaperPost = 2131099666;
      setWallpaperPre = 2131099665;
      setas = 2131099668;
      sharePrompt = 2131099667;
      startapp_appid = 2131099651;
      startapp_devid = 2131099650;
    }
  }

  public static final class style {
    public static final int Apps = 2131165184;
  }

  public static final class xml {
    public static final int livewallpaper = 2130968576;
    public static final int livewallpaper_settings;
    static {
      livewallpaper_settings = 2130968577;
    }
  }
}
