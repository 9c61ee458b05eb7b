package com.github.gcacace.signaturepad;

/**
 * Binding field ids for data binding; 0 (_all) stands for every bindable property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int viewModel = 2;
}
