/*
 * Wraps Play Billing SkuDetails, keeping the id, the price in micros and the currency code, and
 * parses the subscription and free-trial period strings into a count plus a PeriodType.
 * getPeriodMillis and getTrialPeriodMillis then turn those pairs into milliseconds, using a fixed
 * number of days for each unit.
 */
package com.telvivo.m2.billing;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

public final class SkuFullDetails {

    public final int period;

    public final PeriodType periodType;

    public final int trialPeriod;

    public final PeriodType trialPeriodType;

    public final SkuDetails originalSkuDetails;

    public final String id;

    public final long amount_micros;

    public final String currency_code;

    public SkuFullDetails(SkuDetails skuDetails) {
        this.id = skuDetails.getSku();
        skuDetails.getType();
        skuDetails.getPrice();
        this.amount_micros = skuDetails.getPriceAmountMicros();
        this.currency_code = skuDetails.getPriceCurrencyCode();
        this.originalSkuDetails = skuDetails;
        Currency useCurrency;
        // Currency.getInstance throws IllegalArgumentException for a code that is not a supported
        // ISO 4217 code, so such a SKU fails construction.
        Currency currency = Currency.getInstance(this.currency_code);
        SortedMap<Currency, Locale> currencyLocaleMap = Utils.currencyLocaleMap;
        useCurrency = currency;
        useCurrency.getSymbol(Utils.currencyLocaleMap.get(useCurrency));
        String subscriptionPeriod = skuDetails.getSubscriptionPeriod();
        // Period strings look like "P1M": index 1 is read as a single-digit count and index 2 as
        // the unit; a null or empty period gives count 0 and DAY.
        if(!TextUtils.isEmpty(subscriptionPeriod)) {
            char c = subscriptionPeriod.charAt(1);
            // A non-digit at index 1 gives a count of 1 here, but 0 for the trial period below.
            this.period = Character.isDigit(c) ? Character.digit(c, 10) : 1;
            this.periodType = readPeriodType(subscriptionPeriod);
        } else {
            this.period = 0;
            this.periodType = PeriodType.DAY;
        }
        String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
        if(!TextUtils.isEmpty(freeTrialPeriod)) {
            char c = freeTrialPeriod.charAt(1);
            this.trialPeriod = Character.isDigit(c) ? Character.digit(c, 10) : 0;
            this.trialPeriodType = readPeriodType(freeTrialPeriod);
        } else {
            this.trialPeriod = 0;
            this.trialPeriodType = PeriodType.DAY;
        }

    }

    /**
     * Example: "P1W" has 'W' at index 2 and gives WEEK; any other letter there, such as 'Y', gives
     * YEAR, and a string shorter than three characters gives DAY.
     */
    public final PeriodType readPeriodType(String period) {
        if (period.length() < 3) {
            return PeriodType.DAY;
        }
        char type = period.charAt(2);
        switch (type) {
            case 'D':
                return PeriodType.DAY;
            case 'W':
                return PeriodType.WEEK;
            case 'M':
                return PeriodType.MONTH;
            default:
                return PeriodType.YEAR;
        }
    }

    /**
     * Months count as 30 days and years as 365; for example, "P1W" gives 7 days, or 604800000 ms,
     * and "P3D" gives 259200000 ms.
     */
    public final long getPeriodMillis() {
        switch (this.periodType) {
            case DAY:
                return TimeUnit.DAYS.toMillis((long) this.period);
            case WEEK:
                return TimeUnit.DAYS.toMillis((long) (7 * this.period));
            case MONTH:
                return TimeUnit.DAYS.toMillis((long) (30 * this.period));
            case YEAR:
                return TimeUnit.DAYS.toMillis((long) (365 * this.period));
            default:
                return 0;
        }
    }

    public final long getTrialPeriodMillis() {
        switch (this.trialPeriodType) {
            case DAY:
                return TimeUnit.DAYS.toMillis((long) this.trialPeriod);
            case WEEK:
                return TimeUnit.DAYS.toMillis((long) (7 * this.trialPeriod));
            case MONTH:
                return TimeUnit.DAYS.toMillis((long) (30 * this.trialPeriod));
            case YEAR:
                return TimeUnit.DAYS.toMillis((long) (365 * this.trialPeriod));
            default:
                return 0;
        }
    }

    public enum PeriodType {
        DAY,
        WEEK,
        MONTH,
        YEAR
    }

}
