/*
 * Declares the hook through which a SmarterEditText receives its injected members.
 */
package com.lorlara.translations.ui.customViews;

public interface SmarterEditText_GeneratedInjector {
  void injectSmarterEditText(SmarterEditText smarterEditText);
}
