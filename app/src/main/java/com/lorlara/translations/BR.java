package com.lorlara.translations;

/**
 * These ids must stay in step with the InnerBrLookup table in DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int viewModel = 2;
}
