/*
 * PrivacyUtil's agreement dialog calls onAgree or onRefuse, depending on which button is tapped.
 */
package com.valdezo.thag.cqu.util;

public interface AgreementCallback {
  void onAgree();

  void onRefuse();
}
