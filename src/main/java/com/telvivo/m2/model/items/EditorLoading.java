/*
 * Three loading states for an editor: Empty, Success and Fail.
 */
package com.telvivo.m2.model.items;

public enum EditorLoading {
    Empty, Success, Fail
}
