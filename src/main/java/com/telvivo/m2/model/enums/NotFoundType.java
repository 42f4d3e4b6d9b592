/*
 * Lists the not-found outcomes: NONE, FACE, BODY and MULTIPLE_FACES.
 */
package com.telvivo.m2.model.enums;

public enum NotFoundType {
    NONE,
    FACE,
    BODY,
    MULTIPLE_FACES
}
