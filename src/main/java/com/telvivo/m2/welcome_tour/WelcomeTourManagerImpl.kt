package com.telvivo.m2.welcome_tour

import com.telvivo.m2.analytics.AnalyticsManager

/**
 * The welcome tour's manager: the pages log their views through its analytics manager.
 */
class WelcomeTourManagerImpl(val analyticsManager: AnalyticsManager)
