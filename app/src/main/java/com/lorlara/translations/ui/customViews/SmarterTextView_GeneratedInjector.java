/*
 * Declares the hook through which a SmarterTextView receives its injected members.
 */
package com.lorlara.translations.ui.customViews;

public interface SmarterTextView_GeneratedInjector {
  void injectSmarterTextView(SmarterTextView smarterTextView);
}
