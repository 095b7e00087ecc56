/*
 * Reads and writes the locale list of an Android Configuration; setLocales unwraps the holder's
 * delegate and casts it to LocaleList.
 */
package app.locale;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {
    
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
    
    public static void setLocales(Configuration configuration, LocaleHolder locales) {
        configuration.setLocales((LocaleList)locales.delegate.unwrap());
    }
}
