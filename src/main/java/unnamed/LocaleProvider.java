package unnamed;

/**
 * The language and time zone to report; written from its user (DefaultLocaleProvider), which implements both.
 */
public interface LocaleProvider {
    String getLanguage();

    String getTimeZoneId();
}
