/*
 * Checks text lookup after start-up: keys resolve through strings.xml for screen names, headers,
 * and game and category titles; arguments and plural counts are filled in; and a missing key
 * either passes through or fails, depending on the call.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrolin.brain.model.AppScreen;

import com.belrolin.brain.android.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {
    @Before
    public void start() throws InterruptedException {
        Launch.joinStartup();
    }

    @Test
    public void screenKeysResolveFromStringsXmlAndPlainTextsPassThrough() {
        AppScreen screen = new AppScreen("c_more");
        assertEquals("More", screen.name);
        screen.addHeader("c_game_play");
        assertEquals("Play", screen.items.get(0).text);
        // The key-value item keeps both texts as given; neither is translated.
        screen.addKeyValue("j2objc", "Apache License, Version 2.0");
        assertEquals("j2objc", screen.items.get(1).title);
        assertEquals("Apache License, Version 2.0", screen.items.get(1).text);
        assertEquals("Green", TextFormatter.gameTitle("green"));
        assertEquals("Logic", TextFormatter.categoryTitle("logic"));
    }

    @Test
    public void argumentsAndCountsAreFormattedIntoTheText() {
        assertEquals("Time limit: 90 s", TextFormatter.format("quest_time_limit", 90));
        assertEquals("Better than 80% of players", TextFormatter.percentileText(80));
        // Plural forms pick the noun by count: 0 takes "days", 1 takes "day".
        assertEquals("0 days", TextFormatter.strings.getPlural("c_calendar_duration_day", 0));
        assertEquals("1 day", TextFormatter.strings.getPlural("c_calendar_duration_day", 1));
        assertEquals("29 minutes", TextFormatter.plurals.format("c_calendar_duration_minute", 29));
    }

    @Test
    public void aMissingKeyShowsAsItIsUnlessTheCallerRequiresTheKey() {
        // translate returns the key itself when no string exists, while strings.get throws.
        assertEquals("no_such_key", TextFormatter.translate("no_such_key"));
        try {
            TextFormatter.strings.get("no_such_key");
            fail("strings.get must refuse a missing key");
        } catch (RuntimeException expected) {
            assertEquals("String no_such_key not found in strings.xml", expected.getMessage());
        }
    }
}
