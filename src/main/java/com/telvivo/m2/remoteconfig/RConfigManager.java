/*
 * Holds the set of in-app purchase product IDs, which the first getPurchasesIDs call fills and
 * every call returns as the same shared set.
 */
package com.telvivo.m2.remoteconfig;

import com.google.gson.GsonBuilder;

import java.util.HashSet;
import java.util.Set;

public final class RConfigManager {
    public static final RConfigManager INSTANCE = null;
    public static final HashSet<String> purchasesIDs;

    public static final Set<String> getPurchasesIDs() {
        // The set is filled only while it is empty, so later calls return the existing entries
        // without adding them again.
        if (purchasesIDs.isEmpty()) {
            purchasesIDs.add("com.telvivo.m2.ss1year3dtrial19_99");
            purchasesIDs.add("com.telvivo.m2.ss1monthnotrial4_99");
            purchasesIDs.add("com.telvivo.m2.ssonetimepurchase49_99");
            purchasesIDs.add("com.telvivo.m2.wt1year3dtrial19_99");
            purchasesIDs.add("com.telvivo.m2.wt1monthnotrial4_99");
            purchasesIDs.add("com.telvivo.m2.wtonetimepurchase49_99");
        }

        return purchasesIDs;
    }

    static {
        new GsonBuilder().create();
        purchasesIDs = new HashSet<>();
    }
}
