/*
 * Declares an empty final class with no fields or methods.
 */
package com.telvivo.m2.data.repository;

public final class WelcomeTourRepository {
}
