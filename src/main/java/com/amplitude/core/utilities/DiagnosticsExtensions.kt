package com.amplitude.core.utilities
