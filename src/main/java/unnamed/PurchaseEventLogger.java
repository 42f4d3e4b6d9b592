/*
 * Reports one completed purchase to several analytics services in turn. It first makes the
 * Facebook app events call with the price and currency, then sends two AppsFlyer events, then asks
 * Qonversion to sync purchases. The Facebook call is skipped when the logger instance or its class
 * is in ErrorLogger.disabledObjects. Any throwable from that call goes to
 * ErrorLogger.handleThrowable, so it never stops the later reports. The AppsFlyer and Qonversion
 * calls have no such guard.
 */
package unnamed;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.qonversion.android.sdk.Qonversion;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PurchaseEventLogger implements ddd {
    public PurchaseEventLogger() {
    }

    @Override
    public final void logPurchase(Context context, ProductDetailsEntry productDetailsEntry, String transactionId, String userID) {
        double priceDouble = productDetailsEntry.price;
        com.facebook.appevents.l logger = new com.facebook.appevents.l(context, null);
        // BigDecimal.valueOf goes through the double's shortest string form, so a price of 4.99
        // becomes exactly 4.99 rather than its binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(priceDouble);
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217,
        // and that happens before any event is sent.
        Currency currency = Currency.getInstance(productDetailsEntry.currencyCode);
        Set set = ErrorLogger.disabledObjects;
        // Both the instance and its class are checked, so adding either one to disabledObjects
        // turns the call off.
        if (!set.contains(logger)) {
            try {
                try {
                    if (!set.contains(logger) && !set.contains(com.facebook.appevents.l.class)) {
                        try {
                            logger.h(decimal, currency, null, false, null);
                        } catch (Throwable th) {
                            ErrorLogger.handleThrowable(com.facebook.appevents.l.class, th);
                        }
                    }
                } catch (Throwable th1) {
                    ErrorLogger.handleThrowable(logger, th1);
                }
            } catch (Throwable th2) {
                ErrorLogger.handleThrowable(logger, th2);
            }
        }
        // The event name carries the product id, which gives one event name per product.
        AppsFlyerLib.getInstance().logEvent(context, ParamUtils.concatStrings("af_purchase_", productDetailsEntry.product.id), MapsKt.mapOf(
                new Pair<String, String>("af_content_id", productDetailsEntry.product.id),
                new Pair<String, String>("af_content_type", "product"),
                new Pair<String, Double>("af_revenue", priceDouble),
                new Pair<String, String>("af_currency", productDetailsEntry.currencyCode),
                new Pair<String, String>("transactionId", transactionId)
        ));
        // Sends the same revenue, currency and transaction under one fixed name, adds user_ID, and
        // sets af_content_id to the literal product rather than the product id.
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase_agg", MapsKt.mapOf(
                new Pair<String, String>("user_ID", userID),
                new Pair<String, String>("af_content_type", "product"),
                new Pair<String, String>("af_content_id", "product"),
                new Pair<String, Double>("af_revenue", priceDouble),
                new Pair<String, String>("af_currency", productDetailsEntry.currencyCode),
                new Pair<String, String>("transactionId", transactionId)
        ));
        // Runs only after both logEvent calls return; an exception from either one skips it.
        Qonversion.Companion.getSharedInstance().syncPurchases();
    }
}
