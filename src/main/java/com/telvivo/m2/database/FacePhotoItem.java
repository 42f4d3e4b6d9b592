package com.telvivo.m2.database;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class FacePhotoItem extends RealmObject {

	/**
	 * For a proxy the Realm context is injected first, then each string field is set to an empty string rather
	 * than left null.
	 */
	public FacePhotoItem() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$fullPath("");
		realmSet$dir("");
		realmSet$name("");
	}

	public void realmSet$dir(String dir) {}

	public void realmSet$fullPath(String fullPath) {}

	public void realmSet$name(String name) {}

}
