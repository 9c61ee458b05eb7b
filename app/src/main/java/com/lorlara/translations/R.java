package com.lorlara.translations;

public final class R {
  private R() {}

  public static final class attr {
    public static int FontName = 2130903040;

    public static int FontStyle = 2130903041;

    public static int TranslationSummaryOffRes = 2130903044;

    public static int TranslationSummaryOnRes = 2130903045;

    public static int smarterHint = 2130904096;

    public static int smarterText = 2130904097;

    private attr() {}
  }

  public static final class color {
    public static int smarterpod_bg = 2131034970;

    private color() {}
  }

  public static final class drawable {
    public static int logo_smarter_apps = 2131165417;

    private drawable() {}
  }

  public static final class id {
    public static int bold = 2131296583;

    public static int italic = 2131296810;

    public static int light = 2131296931;

    public static int loading_logo = 2131297054;

    public static int loading_retrying_info = 2131297055;

    public static int medium = 2131297115;

    public static int regular = 2131297234;

    private id() {}
  }

  public static final class layout {
    public static int activity_loading = 2131492906;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2131820618;

    public static int something_went_wrong_try_again = 2131821246;

    private string() {}
  }

  public static final class styleable {
    public static int[] SmarterTextView = {
      2130903040, 2130903041, 2130903044, 2130903045, 2130904096, 2130904097
    };

    public static int SmarterTextView_FontName = 0;

    public static int SmarterTextView_FontStyle = 1;

    public static int SmarterTextView_TranslationSummaryOffRes = 2;

    public static int SmarterTextView_TranslationSummaryOnRes = 3;

    public static int SmarterTextView_smarterHint = 4;

    public static int SmarterTextView_smarterText = 5;

    private styleable() {}
  }
}
