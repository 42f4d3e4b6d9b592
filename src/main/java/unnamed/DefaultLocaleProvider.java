/*
 * Supplies the JVM's current default language code and time-zone ID, reading them afresh on every
 * call.
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;

public final class DefaultLocaleProvider implements LocaleProvider {
    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
