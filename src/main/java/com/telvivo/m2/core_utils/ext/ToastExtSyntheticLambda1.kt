package com.telvivo.m2.core_utils.ext
