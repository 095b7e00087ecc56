/*
 * Adapts an android.os.LocaleList to the LocaleSet interface, forwarding each query to the wrapped
 * list.
 */
package app.locale;

import android.os.LocaleList;

import com.google.android.gms.internal.ads.fk2;

import java.util.Locale;

public final class LocaleListWrapper
        implements
            LocaleSet {
    
    public final LocaleList localeList;
    
    public LocaleListWrapper(Object localeList) {
        // Casts the argument, so anything other than a LocaleList throws ClassCastException.
        this.localeList = (LocaleList)localeList;
    }
    
    @Override
    public final boolean equals(Object obj) {
        // Casts obj to LocaleSet, so an argument of another type throws ClassCastException instead
        // of returning false.
        return fk2.g(((LocaleSet)obj).unwrap(), localeList);
    }
    
    @Override
    public final Locale get(int i) {
        return localeList.get(i);
    }
    
    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }
    
    @Override
    public final boolean isEmpty() {
        return localeList.isEmpty();
    }
    
    @Override
    public final int size() {
        return localeList.size();
    }
    
    @Override
    public final String toLanguageTags() {
        return localeList.toLanguageTags();
    }
    
    @Override
    public final String toString() {
        return localeList.toString();
    }
    
    @Override
    public final Object unwrap() {
        // Returns the wrapped list itself, not a copy.
        return this.localeList;
    }
}
