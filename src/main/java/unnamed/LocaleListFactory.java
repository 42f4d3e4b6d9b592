/*
 * Parses a comma-separated string of BCP 47 language tags into an Android LocaleList.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleListFactory {
    public static LocaleList parseLocaleList(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
