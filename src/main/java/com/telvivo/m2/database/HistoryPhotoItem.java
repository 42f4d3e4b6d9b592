package com.telvivo.m2.database;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class HistoryPhotoItem extends RealmObject {

	/**
	 * Injects the Realm context when this is a proxy, then sets uriString to an empty string; timestamp is left unset.
	 */
	public HistoryPhotoItem() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$uriString("");
	}

	public void realmSet$timestamp(long timestamp) {}

	public void realmSet$uriString(String uriString) {}

}
