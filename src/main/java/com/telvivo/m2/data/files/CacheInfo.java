/*
 * Pairs a cache key with an isUndo flag that starts true.
 */
package com.telvivo.m2.data.files;

public final class CacheInfo {

	public String key = "";

	public boolean isUndo = true;

	public CacheInfo(String key) {
		this.key = key;
	}

}
