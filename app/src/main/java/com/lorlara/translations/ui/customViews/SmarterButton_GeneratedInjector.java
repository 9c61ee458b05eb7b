/*
 * Declares the hook through which a SmarterButton receives its injected members.
 */
package com.lorlara.translations.ui.customViews;

public interface SmarterButton_GeneratedInjector {
  void injectSmarterButton(SmarterButton smarterButton);
}
