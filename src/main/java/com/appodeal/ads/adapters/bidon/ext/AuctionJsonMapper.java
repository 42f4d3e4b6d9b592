/*
 * Turns one auction's results into JSON through a builder callback whose `kind` field picks the
 * branch. Kind 0 fills an object with the waterfall name, a latency figure and a
 * `network_responses` array. It builds that array by creating a second mapper with kind 1, which
 * takes the default branch. That branch adds one object per ad unit and then one per no-bid entry,
 * each filled by `JsonObjectFiller` with kind 4.
 */
package com.appodeal.ads.adapters.bidon.ext;

import com.appodeal.ads.JsonObjectFiller;
import com.appodeal.ads.ext.JsonArrayBuilder;
import com.appodeal.ads.ext.JsonObjectBuilder;
import com.appodeal.ads.ext.JsonObjectBuilderKt;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.bidon.sdk.ads.AdUnitInfo;
import org.bidon.sdk.ads.AuctionInfo;

import unnamed.ResultHolder3;

/**
 * `kind` selects the branch on each `invoke`: 0 fills an auction object, and any other value fills
 * the responses array. `auctionInfo` is read again on every call.
 */
public final class AuctionJsonMapper implements Function1 {
    public final int kind;
    public final AuctionInfo auctionInfo;

    public AuctionJsonMapper(AuctionInfo auctionInfo, int kind) {
        this.kind = kind;
        this.auctionInfo = auctionInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        AuctionInfo auctionInfo = this.auctionInfo;
        switch (i) {
            case 0:
                JsonObjectBuilder jsonObjectBuilder = (JsonObjectBuilder) obj;
                jsonObjectBuilder.getClass();
                try {
                    Result.Companion companion = ResultHolder3.companion;
                    Iterable<AdUnitInfo> adUnits = auctionInfo.getAdUnits();
                    Long l = null;
                    Long l2 = null;
                    // Collects every non-null fill finish timestamp across the ad units and keeps
                    // the largest. `l` stays null when there are no ad units or none has a finish
                    // time.
                    if (adUnits != null) {
                        ArrayList arrayList = new ArrayList();
                        for (AdUnitInfo adUnitInfo : adUnits) {
                            Long fillFinishTs = adUnitInfo.getFillFinishTs();
                            if (fillFinishTs != null) {
                                arrayList.add(fillFinishTs);
                            }
                        }
                        l = (Long) CollectionsKt.maxOrNull(arrayList);
                    }
                    // Keeps the smallest non-null fill start timestamp. `l2` stays null in the
                    // same cases as `l`.
                    Iterable<AdUnitInfo> adUnits2 = auctionInfo.getAdUnits();
                    if (adUnits2 != null) {
                        ArrayList arrayList2 = new ArrayList();
                        for (AdUnitInfo adUnitInfo2 : adUnits2) {
                            Long fillStartTs = adUnitInfo2.getFillStartTs();
                            if (fillStartTs != null) {
                                arrayList2.add(fillStartTs);
                            }
                        }
                        l2 = (Long) CollectionsKt.minOrNull(arrayList2);
                    }
                    jsonObjectBuilder.hasValue("waterfall_name", auctionInfo.getAuctionConfigurationUid());
                    // Latency stays null unless both bounds exist. For example, start 1000 and
                    // finish 4500 give (4500 - 1000) / 1000 = 3, since long division truncates.
                    jsonObjectBuilder.hasValue("waterfall_latency", (l2 == null || l == null) ? null : Long.valueOf((l.longValue() - l2.longValue()) / 1000));
                    // The array comes from a nested mapper with kind 1, so it sends control to the
                    // default branch with the same `auctionInfo`.
                    jsonObjectBuilder.hasArray("network_responses", JsonObjectBuilderKt.jsonArray(new AuctionJsonMapper(auctionInfo, 1)));
                    Result.Companion companion2 = ResultHolder3.companion;
                } catch (Throwable th) {
                    Result.Companion companion3 = ResultHolder3.companion;
                }
                return Unit.INSTANCE;
            default:
                JsonArrayBuilder jsonArrayBuilder = (JsonArrayBuilder) obj;
                jsonArrayBuilder.getClass();
                Iterable<AdUnitInfo> adUnits3 = auctionInfo.getAdUnits();
                ArrayList arrayList3 = null;
                if (adUnits3 != null) {
                    // Presized to the collection's size, or 10 when the Iterable is not a
                    // Collection. `arrayList3` stays null when there are no ad units and is passed
                    // to `putValues` as null.
                    arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(adUnits3, 10));
                    for (AdUnitInfo adUnitInfo3 : adUnits3) {
                        arrayList3.add(JsonObjectBuilderKt.jsonObject(new JsonObjectFiller(adUnitInfo3, 4)));
                    }
                }
                jsonArrayBuilder.putValues(arrayList3);
                // No-bid entries are converted the same way and added after the ad units, so ad
                // units come first in array order.
                Iterable<AdUnitInfo> noBids = auctionInfo.getNoBids();
                ArrayList arrayList4 = null;
                if (noBids != null) {
                    arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(noBids, 10));
                    for (AdUnitInfo adUnitInfo4 : noBids) {
                        arrayList4.add(JsonObjectBuilderKt.jsonObject(new JsonObjectFiller(adUnitInfo4, 4)));
                    }
                }
                jsonArrayBuilder.putValues(arrayList4);
                return Unit.INSTANCE;
        }
    }
}
