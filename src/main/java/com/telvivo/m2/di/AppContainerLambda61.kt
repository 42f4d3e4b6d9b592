/*
 * Holds a reference to an AppContainer and declares no behavior.
 */
package com.telvivo.m2.di

class AppContainerLambda61(val container: AppContainer) {
}
