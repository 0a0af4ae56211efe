package vu.co.backgrounds.wallpaper.icesnowrink;

public final class R {
    public static final class drawable {
        public static final int black_and_white=0x7f020000;
        public static final int border=0x7f020001;
        public static final int fivestar=0x7f020002;
        public static final int frame00=0x7f020003;
        public static final int frame01=0x7f020004;
        public static final int frame02=0x7f020005;
        public static final int frame03=0x7f020006;
        public static final int frame04=0x7f020007;
        public static final int frame05=0x7f020008;
        public static final int frame06=0x7f020009;
        public static final int frame07=0x7f02000a;
        public static final int frame08=0x7f02000b;
        public static final int frame09=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int santa=0x7f02000e;
        public static final int settings=0x7f02000f;
        public static final int share=0x7f020010;
        public static final int show=0x7f020011;
        public static final int snow_flake=0x7f020012;
        public static final int snow_flake_2=0x7f020013;
        public static final int wallpaper=0x7f020014;
    }
    public static final class id {
        public static final int rating_description=0x7f080001;
        public static final int rating_nothanksbtn=0x7f080004;
        public static final int rating_ratebtn=0x7f080002;
        public static final int rating_remindbtn=0x7f080003;
        public static final int rating_title=0x7f080000;
        public static final int startAppBanner=0x7f080006;
        public static final int toolbar=0x7f080005;
        public static final int toolbar1=0x7f080007;
    }
    public static final class layout {
        public static final int apprate_dialog=0x7f030000;
        public static final int toolbar=0x7f030001;
    }
    public static final class raw {
        public static final int sleighbells=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int ownMarketURL=0x7f060001;
        public static final int startapp_devid=0x7f060002;
        public static final int startapp_appid=0x7f060003;
        public static final int sound_enabled=0x7f060004;
        public static final int sound_enabled_summary=0x7f060005;
        public static final int vibra_enabled=0x7f060006;
        public static final int vibra_enabled_summary=0x7f060007;
        public static final int shake_enabled=0x7f060008;
        public static final int shake_enabled_summary=0x7f060009;
        public static final int fblike=0x7f06000a;
        public static final int googleplus1=0x7f06000b;
        public static final int share=0x7f06000c;
        public static final int moreapps=0x7f06000e;
        public static final int imageSuccess=0x7f06000f;
        public static final int imageError=0x7f060010;
        public static final int setWallpaperPre=0x7f060011;
        public static final int setWallpaperPost=0x7f060012;
        public static final int sharePrompt=0x7f060013;
        public static final int setas=0x7f060014;
        public static final int houseAdNote=0x7f060015;
        public static final int notifTicker=0x7f060016;
        public static final int notifDescription=0x7f060017;
        public static final int exit=0x7f06000d;
    }
    public static final class style {
        public static final int Apps=0x7f070000;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
        public static final int livewallpaper_settings=0x7f040001;
    }
}
