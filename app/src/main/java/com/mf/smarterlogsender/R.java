package com.mf.smarterlogsender;

public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 2131820618;

    public static int error_occured = 2131820815;

    public static int sending_logs_started = 2131821208;

    private string() {}
  }
}
