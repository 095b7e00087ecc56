/*
 * Keeps the app's named colors and several hex color tables as static data. The static block fills
 * colorsByName through registerColor, which rejects repeated names, and getColor later looks names
 * up and throws for unknown ones, so lookups depend on that block having run when the class
 * loaded. The shade maps pair a base hex with a darker hex. randomPaletteShades uses the shared
 * Random to pick a hue list, and getBorderShadeKeys hands a copy of the border keys to
 * ArrayUtils.shuffle. The light and dark name lists built in the block are local and are not kept
 * after it ends.
 */
package app.game;

import com.belrolin.brain.model.ColorMeta;

import app.text.StringFormat;

import app.util.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

/**
 * Every member is static and the class is abstract, so it is used through its name and never
 * instantiated directly.
 */
public abstract class ColorPalette {

    /*
     * All available colors.
     */
    public static final TreeMap colorsByName = new TreeMap();

    /**
     * An unseeded Random, so the list chosen by randomPaletteShades varies from run to run.
     */
    public static final Random random = new Random();

    /*
     * Alternative color palettes.
     */
    public static final String[] accentColors = new String[] {
            "#2763d2", /* indigo */
            "#dd436e", /* pink */
            "#04a2bf", /* cyan */
            "#eb7c23", /* orange */
            "#b33c96",  /* brightish pink */
    };

    /**
     * Built as an anonymous HashMap subclass whose instance initializer runs these puts. The keys
     * are lowercase, so get with an uppercase hex such as "#0F71CE" returns null.
     */
    public static final HashMap<String, String> shadeMap = new HashMap<String, String>() {{
        // Each value is darker than its key; for example #0f71ce maps to #023f93.
        put("#0f71ce", "#023f93");
        put("#0fbf24", "#057e19");
        put("#d63566", "#840f32");
        put("#ffef38", "#deae1d");
        put("#7a066b", "#4e0044");
        put("#a0a0a0", "#676767");
        put("#50c2fd", "#2277cc");
        put("#5d24b2", "#1f0574");
    }};

    /**
     * Keys are hexcolors. Values are just more shaded version of it.
     */
    public static final HashMap<String, String> shadeMapWithBlack = new HashMap<String, String>() {{
        // Holds the same eight pairs as shadeMap plus a black entry, so a change to any of the
        // eight pairs needs the same change in shadeMap for the two maps to agree.
        put("#0f71ce", "#023f93");
        put("#0fbf24", "#057e19");
        put("#d63566", "#840f32");
        put("#ffef38", "#deae1d");
        put("#7a066b", "#4e0044");
        put("#a0a0a0", "#676767");
        put("#50c2fd", "#2277cc");
        put("#5d24b2", "#1f0574");
        put("#000000", "#000000"); // black shouldnt be shaded
    }};

    /**
     * Sixteen base colors mapped to darker border colors; getBorderShadeKeys works on these keys.
     */
    public static final HashMap<String, String> borderShades = new HashMap<String, String>() {{
        put("#645df1", "#443ec0");
        put("#f4ac00", "#cb8101");
        put("#4b8deb", "#1f65c8");
        put("#e15195", "#be2d71");
        put("#e26161", "#bc3232");
        put("#00a493", "#007266");
        put("#7336e2", "#4c14b2");

        // Four of these keys, cyan, indigo #2763d2, orange and pink, are the same hex strings as
        // entries of accentColors, so those accent colors have a border shade here, while #b33c96
        // does not.
        put("#04a2bf", "#04809b"); // cyan
        put("#2763d2", "#0e409c"); // indigo
        put("#c52db5", "#8d1981");

        put("#37aa3f", "#1f8626");
        put("#eb7c23", "#c15e0e"); // orange
        put("#9835d7", "#66129c"); // purple
        put("#491ad0", "#2e0a93"); // indigo
        put("#dd436e", "#a81840"); // pink
        put("#008bcb", "#055ba5"); // light blue

    }};

    /**
     * Sixteen pairs written in uppercase hex, unlike the lowercase maps above; "#FF8A80" finds
     * "#D50000", but "#ff8a80" finds nothing.
     */
    public static final HashMap<String, String> accentShades = new HashMap<String, String>() {{
        put("#FF8A80", "#D50000");
        put("#FF80AB", "#C51162");
        put("#EA80FC", "#AA00FF");
        put("#B388FF", "#6200EA");
        put("#8C9EFF", "#304FFE");
        put("#82B1FF", "#2962FF");
        put("#80D8FF", "#0091EA");
        put("#84FFFF", "#00B8D4");
        put("#A7FFEB", "#00BFA5");
        put("#B9F6CA", "#00C853");
        put("#CCFF90", "#64DD17");
        put("#F4FF81", "#AEEA00");
        put("#FFFF8D", "#FFD600");
        put("#FFE57F", "#FFAB00");
        put("#FFD180", "#FF6D00");
        put("#FF9E80", "#DD2C00");
    }};

    static {

        // Both name lists live only in this block, so what is added to them is discarded once
        // class initialization finishes.
        final List<String> lightColorNames = new ArrayList<>();
        final List<String> darkColorNames = new ArrayList<>();

        /* BEGIN Non-color specific. */

        ColorPalette.registerColor("window_background", "#EEF0F8");
        // Each registerColor call adds one name. Because repeats throw a RuntimeException, a
        // duplicate anywhere in this block makes class initialization fail, and no getColor call
        // can succeed afterwards.
        ColorPalette.registerColor("navbar_background", "#706EDA");
        ColorPalette.registerColor("navbar_text", "#FFFFFF");
        ColorPalette.registerColor("navbar_icons", "#FFFFFF");

        ColorPalette.registerColor("panel_background", "#D9E1F8");
        ColorPalette.registerColor("panel_border", "#D5DBEB");
        ColorPalette.registerColor("panel_highlight", "#C4CDEA");

        ColorPalette.registerColor("app_button_background", "#FFFFFF");
        ColorPalette.registerColor("app_button_border", "#E1E3EA");
        ColorPalette.registerColor("app_button_text", "#000000");
        ColorPalette.registerColor("app_button_pressed_background", "#EEEEEE");

        ColorPalette.registerColor("text_default", "#000000");
        ColorPalette.registerColor("text_faded", "#616161");

        ColorPalette.registerColor("row_background", "#FFFFFF");

        ColorPalette.registerColor("native_ad_background","#FFF9C4");

        ColorPalette.registerColor("native_ad_link","#0000FF");

        lightColorNames.add("window_background");
        lightColorNames.add("navbar_background");
        lightColorNames.add("navbar_text");

        lightColorNames.add("panel_background");
        lightColorNames.add("panel_border");
        lightColorNames.add("panel_highlight");

        lightColorNames.add("app_button_background");
        lightColorNames.add("app_button_border");
        lightColorNames.add("app_button_text");
        lightColorNames.add("app_button_pressed_background");


        lightColorNames.add("text_default");
        lightColorNames.add("text_faded");

        lightColorNames.add("row_background");

        /* Percentage. */

        ColorPalette.registerColor("percentage_regular_text", "#0F049E"); // outer: #C3C3C3, inner: #398DF4
        // The regular and gold percentage groups each register a text, an inner and an outer color
        // under parallel names.
        ColorPalette.registerColor("percentage_regular_inner", "#398DF4");
        ColorPalette.registerColor("percentage_regular_outer", "#C3C3C3");

        ColorPalette.registerColor("percentage_gold_text", "#A67C00");
        ColorPalette.registerColor("percentage_gold_inner", "#FFBF00");
        ColorPalette.registerColor("percentage_gold_outer", "#FFDC73");

        lightColorNames.add("percentage_regular_text");
        lightColorNames.add("percentage_regular_inner");
        lightColorNames.add("percentage_regular_outer");

        lightColorNames.add("percentage_gold_text");
        lightColorNames.add("percentage_gold_inner");
        lightColorNames.add("percentage_gold_outer");

        /* Line charts. */

        ColorPalette.registerColor("line_chart_line", "#0D47A1");
        // Both chart colors join the interface names in lightColorNames.
        ColorPalette.registerColor("line_chart_fill", "#90CAF9");

        lightColorNames.add("line_chart_line");
        lightColorNames.add("line_chart_fill");

        /* Game specific. BEGIN */

        ColorPalette.registerColor("game_header_text", "#000000");
        // Names registered from here on are added to darkColorNames instead of lightColorNames.
        ColorPalette.registerColor("game_status_text", "#9E9E9E");

        darkColorNames.add("game_header_text");
        darkColorNames.add("game_status_text");

        ColorPalette.registerColor("input_border", "#E1E3EA");
        ColorPalette.registerColor("input_background", "#FFFFFF");
        ColorPalette.registerColor("input_text_background", "#9835D7");
        ColorPalette.registerColor("input_text_border", "#9835D7");

        darkColorNames.add("input_border");
        darkColorNames.add("input_background");
        darkColorNames.add("input_text_background");
        darkColorNames.add("input_text_border");

        // Confetti names end in 0 to 4, so a name can be formed by appending an index in that
        // range; 5 would reach getColor as an unknown name and throw.
        ColorPalette.registerColor("confetti_0", "#2979FF");
        ColorPalette.registerColor("confetti_1", "#76FF03");
        ColorPalette.registerColor("confetti_2", "#D50000");
        ColorPalette.registerColor("confetti_3", "#D500F9");

        ColorPalette.registerColor("confetti_4", "#FF9100");


        // The right answer and the wrong answer each use one hex for both their background and
        // their border.
        ColorPalette.registerColor("right_answer_background", "#64DD17");
        ColorPalette.registerColor("right_answer_border", "#64DD17");

        ColorPalette.registerColor("wrong_answer_background", "#E73223");
        ColorPalette.registerColor("wrong_answer_border", "#E73223");

        darkColorNames.add("confetti_0");
        darkColorNames.add("confetti_1");
        darkColorNames.add("confetti_2");
        darkColorNames.add("confetti_3");
        darkColorNames.add("confetti_4");

        darkColorNames.add("right_answer_background");
        darkColorNames.add("right_answer_border");

        darkColorNames.add("wrong_answer_background");
        darkColorNames.add("wrong_answer_border");
    }

    /**
     * Picks one of sixteen hue arrays. The whole table, including the arrays from blueShades and
     * greenShades, is rebuilt on every call, so each caller receives an array no other call holds.
     */
    public static String[] randomPaletteShades() {
        // shades of the selected hue, each scheme going from lightest to darkest

        // red pink purple deeppurple indigo blue lightblue cyan teal green lightgreen lime
        // yellow amber orange deeporange
        final String[][] allShades = new String[][]{
                new String[]{"#ffebee", "#ffdae0", "#ffc9d1", "#ffb8c3", "#ffa7b4", "#ff96a6", "#ff8597", "#ff7489", "#ff637b", "#ff526c", "#ff415e", "#ff304f", "#ff1f41", "#ff0e32", "#fc0026", "#eb0023", "#da0021", "#c9001e", "#b8001c", "#a70019", "#960017", "#850014", "#740011", "#63000f", "#52000c"},
                new String[]{"#fce4ec", "#fad5e1", "#f9c5d6", "#f7b6cc", "#f5a7c1", "#f498b6", "#f288ab", "#f079a1", "#ee6a96", "#ed5a8b", "#eb4b80", "#e93c76", "#e82d6b", "#e61d60", "#da1859", "#cb1753", "#bb154c", "#ac1346", "#9d1140", "#8e103a", "#7e0e33", "#6f0c2d", "#600b27", "#500921", "#41071b"},
                new String[]{"#f3e5f5", "#edd9f0", "#e8ccec", "#e2c0e7", "#dcb4e2", "#d7a8dd", "#d19bd9", "#cb8fd4", "#c683cf", "#c077cb", "#ba6ac6", "#b55ec1", "#af52bc", "#a946b7", "#9d42ab", "#923d9e", "#873892", "#7c3386", "#702f7a", "#652a6d", "#5a2561", "#4e2155", "#431c48", "#38173c", "#2c1230"},
                new String[]{"#ede7f6", "#e4dbf1", "#daceed", "#d1c2e8", "#c8b6e3", "#bfa9df", "#b59dda", "#ac91d6", "#a384d1", "#9a78cc", "#906bc8", "#875fc3", "#7e53be", "#7546ba", "#6d41ae", "#653da2", "#5d3895", "#563389", "#4e2f7d", "#462a70", "#3e2564", "#372158", "#2f1c4b", "#27183f", "#201332"},
                new String[]{"#e8eaf6", "#dcdff1", "#d0d4ec", "#c3c9e8", "#b7bde3", "#abb2de", "#9fa7d9", "#939cd5", "#8691d0", "#7a86cb", "#6e7bc6", "#626fc1", "#5664bd", "#4959b8", "#4453ad", "#3f4da0", "#3a4794", "#354188", "#303b7c", "#2c3570", "#273063", "#222a57", "#1d244b", "#191e3f", "#141833"},
                blueShades(),
                new String[]{"#e1f5fe", "#d1f0fd", "#c0eafd", "#b0e5fc", "#9fdffc", "#8fdafb", "#7ed4fb", "#6ecffa", "#5ec9fa", "#4dc4f9", "#3dbef9", "#2cb9f8", "#1cb3f7", "#0baef7", "#08a3e9", "#0798d9", "#078cc9", "#0681b8", "#0675a8", "#056a97", "#045e87", "#045376", "#034766", "#033c56", "#023045"},
                new String[]{"#e0f7fa", "#d1f3f8", "#c3eff5", "#b4ecf3", "#a6e8f1", "#97e4ee", "#88e0ec", "#7adde9", "#6bd9e7", "#5cd5e5", "#4ed1e2", "#3fcde0", "#31cade", "#23c5da", "#21b8cb", "#1eabbd", "#1c9dae", "#1a90a0", "#178391", "#157682", "#136874", "#105b65", "#0e4e56", "#0c4148", "#093439"},
                new String[]{"#e0f2f1", "#d4edec", "#c8e8e6", "#bce3e1", "#b0dedb", "#a4d9d6", "#98d4d1", "#8ccfcb", "#80cac6", "#74c5c0", "#68c0bb", "#5cbbb6", "#50b6b0", "#48ada7", "#43a19c", "#3e9590", "#398984", "#347d79", "#2f716d", "#2a6562", "#255956", "#204d4b", "#1b413f", "#163533", "#112928"},
                greenShades(),
                new String[]{"#f1f8e9", "#e9f4dc", "#e1f0cf", "#d8ecc2", "#d0e8b5", "#c8e4a9", "#c0df9c", "#b8db8f", "#afd782", "#a7d375", "#9fcf68", "#97cb5b", "#8fc74e", "#86c342", "#7eb93b", "#75ac37", "#6c9f33", "#63922e", "#5b852a", "#527826", "#496b22", "#405e1e", "#38511a", "#2f4516", "#263812"},
                new String[]{"#f9fbe7", "#f5f9d8", "#f2f6ca", "#eef4bb", "#eaf1ad", "#e7ef9e", "#e3ec90", "#e0ea81", "#dce873", "#d8e564", "#d5e355", "#d1e047", "#cdde38", "#cadb2a", "#c0d123", "#b3c320", "#a5b41e", "#98a61c", "#8b9719", "#7d8917", "#707a14", "#626b12", "#555d0f", "#484e0d", "#3a400b"},
                new String[]{"#fffde7", "#fffcd6", "#fffac5", "#fff9b4", "#fff7a3", "#fff692", "#fff581", "#fff370", "#fff25f", "#fff04e", "#ffef3d", "#ffed2c", "#ffec1b", "#ffeb0a", "#f8e400", "#e7d400", "#d6c400", "#c5b500", "#b4a500", "#a39600", "#928600", "#817700", "#706700", "#5f5700", "#4e4800"},
                new String[]{"#fff8e1", "#fff4d0", "#fff0bf", "#ffecae", "#ffe89d", "#ffe48c", "#ffe07b", "#ffdc6a", "#ffd859", "#ffd448", "#ffd037", "#ffcc26", "#ffc815", "#ffc404", "#f2ba00", "#e1ad00", "#d0a000", "#bf9300", "#ae8600", "#9d7900", "#8c6c00", "#7b5f00", "#6a5200", "#594500", "#483800"},
                new String[]{"#fff3e0", "#ffeccf", "#ffe6be", "#ffdfad", "#ffd99c", "#ffd28b", "#ffcc7a", "#ffc569", "#ffbe58", "#ffb847", "#ffb136", "#ffab25", "#ffa414", "#ff9e03", "#f19400", "#e08900", "#cf7f00", "#be7500", "#ad6a00", "#9c6000", "#8b5500", "#7a4b00", "#694100", "#583600", "#472c00"},
                new String[]{"#fbe9e7", "#f9dcd8", "#f6ceca", "#f4c1bb", "#f1b4ad", "#efa69e", "#ec9990", "#ea8c81", "#e87e73", "#e57164", "#e36455", "#e05647", "#de4938", "#db3c2a", "#d13423", "#c33120", "#b42d1e", "#a6291c", "#972619", "#892217", "#7a1f14", "#6b1b12", "#5d170f", "#4e140d", "#40100b"},
        };

        // nextInt(allShades.length) gives 0 to 15; for example 0 picks the red list, 5 the
        // blueShades() list and 9 the greenShades() list.
        return allShades[random.nextInt(allShades.length)];
    }

    /**
     * Copies the sixteen borderShades keys into a new array and passes it to ArrayUtils.shuffle
     * before returning it, so the map is left unchanged and each call gets its own array.
     */
    public static String[] getBorderShadeKeys() {
        // HashMap key order is unspecified, so the order before the shuffle means nothing.
        final String[] borderShadeKeys = borderShades.keySet().toArray(new String[]{});
        ArrayUtils.shuffle(borderShadeKeys);
        return borderShadeKeys;
    }


    /**
     * A name can be registered only once. A second call with the same name throws a
     * RuntimeException that names it and leaves the first ColorMeta in place, and the hex string
     * is not checked here.
     */
    public static void registerColor(
        final String name,
        final String colorHexCode
    ) {
        if (colorsByName.containsKey(name)) {
            // StringFormat.concat joins the parts; for example "text_default" gives "Color name
            // text_default is already defined".
            throw new RuntimeException(StringFormat.concat("Color name ", name, " is already defined"));
        }

        colorsByName.put(name, new ColorMeta(colorHexCode));
    }

    /**
     * Returns a new 25-entry array on each call, running from #e3f2fd to #052944;
     * randomPaletteShades uses it as its sixth list.
     */
    public static String[] blueShades() {
        return new String[]{"#e3f2fd", "#d3ebfc", "#c3e3fb", "#b3dcfa", "#a4d5f8", "#94cdf7", "#84c6f6", "#74bef5", "#64b7f4", "#54b0f3", "#44a8f2", "#35a1f1", "#259aef", "#1592ee", "#1089e2", "#0f80d2", "#0e76c2", "#0d6cb3", "#0c63a3", "#0a5993", "#095083", "#084673", "#073c63", "#063353", "#052944"};
    }


    /**
     * Returns the hex stored in the name's ColorMeta. An unregistered name throws a
     * RuntimeException containing the name, and a null name makes the TreeMap throw a
     * NullPointerException before that check.
     */
    public static String getColor(String colorName) {
        final ColorMeta cm = (ColorMeta) colorsByName.get(colorName);
        if (null == cm) {
            throw new RuntimeException("Unknown color: " + colorName);
        }
        return cm.hex;
    }

    /**
     * Like blueShades, builds a fresh 25-entry array on each call; it is the tenth list in
     * randomPaletteShades.
     */
    public static String[] greenShades() {
        return new String[]{"#e8f5e9", "#dcf0de", "#d0ebd2", "#c4e6c7", "#b9e0bc", "#addbb0", "#a1d6a5", "#95d19a", "#89cc8e", "#7dc783", "#72c278", "#66bc6c", "#5ab761", "#4eb256", "#48a750", "#439b4a", "#3e8f44", "#39833f", "#347739", "#2f6c33", "#2a602e", "#245428", "#1f4822", "#1a3c1d", "#153017"};
    }

}
