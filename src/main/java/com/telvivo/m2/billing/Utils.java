/*
 * Builds once, when the class loads, a map from each currency used by the runtime's locales to one
 * locale that uses it, ordered by currency code.
 */
package com.telvivo.m2.billing;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class Utils {

    public static SortedMap<Currency, Locale> currencyLocaleMap = new TreeMap<>(new Comparator<Currency>() {

        @Override public int compare(Currency c1, Currency c2) {
            return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
        }
    });

    static {
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                // When several locales share a currency, put replaces the entry, so the map keeps
                // the last of them in getAvailableLocales order.
                Currency currency = Currency.getInstance(locale);
                currencyLocaleMap.put(currency, locale);
            } catch (Exception ignore) {
                // Locales without a currency are skipped.
            }
        }
    }
}
