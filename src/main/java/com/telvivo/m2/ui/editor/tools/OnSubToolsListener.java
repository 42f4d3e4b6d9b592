/*
 * Callbacks a host implements to learn when sub-tools are applied or closed.
 */
package com.telvivo.m2.ui.editor.tools;

public interface OnSubToolsListener {
  void onApplySubTools();
  
  void onCloseSubTools();
}
