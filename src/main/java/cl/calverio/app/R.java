package cl.calverio.app;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099682;
    public static int splashBackground = 2131100396;
    public static int white = 2131100405;

    private color() {
    }
  }

  public static final class drawable {
    public static int background_splash = 2131230841;
    public static int calverio_launcher_preview = 2131230850;
    public static int ic_launcher_background = 2131230889;
    public static int logo192 = 2131230898;
    public static int splash = 2131230972;

    private drawable() {
    }
  }

  public static final class id {
    public static int webView = 2131296753;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_main = 2131492892;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_foreground = 2131623937;
    public static int ic_launcher_round = 2131623938;

    private mipmap() {
    }
  }

  public static final class style {
    public static int Base_Theme_Calverio = 2131886169;
    public static int Theme_Calverio = 2131886626;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132017152;
    public static int data_extraction_rules = 2132017153;

    private xml() {
    }
  }

  public static final class string {
    public static int app_name = 2131820572;
    public static int gcm_defaultSenderId = 2131820624;
    public static int google_api_key = 2131820628;
    public static int google_app_id = 2131820629;
    public static int google_crash_reporting_api_key = 2131820630;
    public static int google_storage_bucket = 2131820631;
    public static int project_id = 2131820740;

    private string() {
    }
  }
}
