/*
 * Declares an empty interface that GalleryDataRepositoryImpl implements.
 */
package com.telvivo.m2.data.repository

interface GalleryDataRepository
