/*
 * Face-detection loading states: Empty, Start, then Success or Fail.
 */
package com.telvivo.m2.model.items;

public enum FaceDetectLoadingItem {
    Empty, Start, Success, Fail
}
