/*
 * Callbacks a host implements to receive a tool id with its arguments bundle.
 */
package com.telvivo.m2.ui.editor.tools;

import android.os.Bundle;

public interface OnToolsListener {
  void onSelectBeautyInstruments(int id, Bundle arguments);
  
  void onShowSubTools(int id, Bundle arguments);
}
