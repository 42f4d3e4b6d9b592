package com.telvivo.m2.ui.editor

/**
 * Declares no members, so implementing it adds no methods.
 */
interface CategoryExitAnimator
