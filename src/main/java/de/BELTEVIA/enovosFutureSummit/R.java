package de.BELTEVIA.enovosFutureSummit;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int splashScreenBG=0x7f040003;
        public static final int splashScreen_background=0x7f040000;
        public static final int unitrier_schmuckfarbe=0x7f040001;
        public static final int unitrier_schriftfarbe=0x7f040002;
    }
    public static final class drawable {
        public static final int default2x=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon2x=0x7f020002;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f060001;
        public static final int ndw_web_view=0x7f060000;
        public static final int titleText=0x7f060002;
    }
    public static final class layout {
        public static final int ndw_main_view=0x7f030000;
        public static final int ndw_splashscreen_view=0x7f030001;
        public static final int ndw_titlebar_view=0x7f030002;
    }
    public static final class string {
        public static final int altTextSplashScreen=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int aufrufGMAPS=0x7f050006;       
        public static final int aufrufQR=0x7f050005;
        public static final int fetchGPSData=0x7f050007;
        public static final int pageLoadMsg=0x7f05000c;
        public static final int titlebar_text=0x7f050001;
        
        
        public static final int trennzeichen1=0x7f050003;
        public static final int trennzeichen2=0x7f050004;
        
        public static final int turnOnGPS=0x7f050008;
        public static final int turnOnGPSAnswerOk=0x7f050009;
        public static final int turnOnInternet=0x7f05000a;
        public static final int turnOnInternetAnswerOk=0x7f05000b;
    }
}
