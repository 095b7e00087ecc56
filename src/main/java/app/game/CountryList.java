/*
 * Holds fifty two-letter lowercase codes in one array; as an interface field it is implicitly
 * public, static and final, but its elements can still be reassigned.
 */
package app.game;

public interface CountryList {

    /**
     * The comma after the last code is allowed in a Java array initializer and adds no element.
     */
    String[] countryCodes = new String[]{

        "cn",
        "in",
        "us",
        "id",
        "pk",
        "br",
        "ng",
        "bd",
        "ru",
        "mx",
        "jp",
        "ph",
        "cd",
        "eg",
        "et",
        "vn",
        "ir",
        "de",
        "tr",
        "fr",
        "uk",
        "th",
        "za",
        "it",
        "tz",
        "mm",
        "kr",
        "co",
        "ke",
        "es",
        "ar",
        "dz",
        "sd",
        "ua",
        "ug",
        "iq",
        "pl",
        "ca",
        "ma",
        "uz",
        "sa",
        "af",
        "my",
        "pe",
        "ao",
        "gh",
        "mz",
        "np",
        "ye",
        "ve",

    };
}
