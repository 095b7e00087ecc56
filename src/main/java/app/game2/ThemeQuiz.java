/*
 * Builds rounds for a picture-and-word quiz. A static table maps each theme key to a QuizQuestion
 * of entry keys, and createRound turns one of twelve mode strings into a QuizRound with a title,
 * images and tagged buttons. The mode is stored on the round as attribute_mode, and prepareGame
 * reads it back to decide which screen sections the GameFragment adds, so the two mode lists must
 * stay in step. Value modes draw shuffled entries from the requested theme. Theme modes ignore
 * that theme and draw from a fixed, shuffled list of seventeen themes with overlapping ones
 * pruned. In every mode the round's answer is one of its own button tags.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.QuizQuestion;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.QuizRound;
import com.belrolin.brain.model.game.Round;
import com.google.android.gms.internal.measurement.QuizAndShapeHelpers;

import app.game.screen.GameFragment;
import app.game.TextFormatter;
import app.game.GameRegistry;
import app.game.ColorPalette;
import app.util.ArrayUtils;
import app.util.RandomUtils;
import app.text.StringFormats;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Extends BaseFlipGame, whose shared random source decides the yes/no answers. Every difficulty
 * tier below delegates to createRound.
 */
public final class ThemeQuiz extends BaseFlipGame {

    /**
     * Maps a theme key to its QuizQuestion, is shared by every round and is filled once by the
     * static initializer. Because the map is raw, each lookup below casts the value back to
     * QuizQuestion. A key missing from the map yields null, so any later use of that question's
     * icons fails.
     */
    public static final HashMap questions = new HashMap();

    static
    {
        // The map is emptied before filling, so the duplicate check in addQuestion only sees
        // themes declared in this block.
        questions.clear();
        // addQuestion registers each theme under its key and returns the question to fill.
        // Declaring the same theme key twice here would throw and make class initialization fail.
        final QuizQuestion hand = addQuestion("hand");
        // addPair takes two distinct keys per entry, one specific to the entry and one value key.
        // Themes such as hand, gauge_1, gauge_2, dice and number reuse the same c_number keys
        // while their first keys stay distinct.
        hand.addPair("hand_1", "c_number_1");
        hand.addPair("hand_2", "c_number_2");
        hand.addPair("hand_3", "c_number_3");
        hand.addPair("hand_4", "c_number_4");
        hand.addPair("hand_5", "c_number_5");
        final QuizQuestion battery = addQuestion("battery");
        battery.addPair("battery_20", "untranslatable_percentage_20");
        battery.addPair("battery_40", "untranslatable_percentage_40");
        battery.addPair("battery_60", "untranslatable_percentage_60");
        battery.addPair("battery_80", "untranslatable_percentage_80");
        final QuizQuestion continent = addQuestion("continent");
        // addWord passes a single name per entry, whereas addPair passes two keys.
        continent.addWord("africa");
        continent.addWord("asia");
        QuizAndShapeHelpers.addWords(continent, "europe", "oceania", "north_america", "south_america");
        final QuizQuestion media = addQuestion("media");
        media.addWord("eject");
        media.addWord("pause");
        media.addWord("play");
        media.addWord("stop");
        final QuizQuestion chess = addQuestion("chess");
        chess.addWord("bishop");
        chess.addWord("knight");
        chess.addWord("pawn");
        chess.addWord("rook");
        final QuizQuestion furniture = addQuestion("furniture");
        furniture.addWord("bookcase");
        QuizAndShapeHelpers.addWords(furniture, "chair", "desk", "sofa", "wardrobe");
        final QuizQuestion office = addQuestion("office");
        office.addWord("eraser");
        office.addWord("glue");
        office.addWord("pencil");
        office.addWord("ruler");
        office.addWord("stapler");
        final QuizQuestion insect = addQuestion("insect");
        insect.addWord("ant");
        insect.addWord("butterfly");
        insect.addWord("dragonfly");
        insect.addWord("grasshopper");
        insect.addWord("honey_bee");
        insect.addWord("ladybug");
        insect.addWord("mosquito");
        final QuizQuestion planet = addQuestion("planet");
        planet.addWord("earth");
        planet.addWord("jupiter");
        QuizAndShapeHelpers.addWords(planet, "mars", "neptune", "saturn", "uranus");
        final QuizQuestion face = addQuestion("face");
        face.addWord("alien");
        face.addWord("robot");
        face.addWord("clown");
        face.addWord("ghost");
        // The three percentage themes and battery share the same four percentage value keys; only
        // the first key of each pair differs.
        final QuizQuestion percentage1 = addQuestion("percentage_1");
        percentage1.addPair("percentage_1_20", "untranslatable_percentage_20");
        percentage1.addPair("percentage_1_40", "untranslatable_percentage_40");
        percentage1.addPair("percentage_1_60", "untranslatable_percentage_60");
        percentage1.addPair("percentage_1_80", "untranslatable_percentage_80");
        final QuizQuestion percentage2 = addQuestion("percentage_2");
        percentage2.addPair("percentage_2_20", "untranslatable_percentage_20");
        percentage2.addPair("percentage_2_40", "untranslatable_percentage_40");
        percentage2.addPair("percentage_2_60", "untranslatable_percentage_60");
        percentage2.addPair("percentage_2_80", "untranslatable_percentage_80");
        final QuizQuestion percentage3 = addQuestion("percentage_3");
        percentage3.addPair("percentage_3_20", "untranslatable_percentage_20");
        percentage3.addPair("percentage_3_40", "untranslatable_percentage_40");
        percentage3.addPair("percentage_3_60", "untranslatable_percentage_60");
        percentage3.addPair("percentage_3_80", "untranslatable_percentage_80");
        final QuizQuestion gauge1 = addQuestion("gauge_1");
        gauge1.addPair("gauge_1_1", "c_number_1");
        gauge1.addPair("gauge_1_2", "c_number_2");
        gauge1.addPair("gauge_1_3", "c_number_3");
        gauge1.addPair("gauge_1_4", "c_number_4");
        gauge1.addPair("gauge_1_5", "c_number_5");
        final QuizQuestion gauge2 = addQuestion("gauge_2");
        gauge2.addPair("gauge_2_1", "c_number_1");
        gauge2.addPair("gauge_2_2", "c_number_2");
        gauge2.addPair("gauge_2_3", "c_number_3");
        gauge2.addPair("gauge_2_4", "c_number_4");
        gauge2.addPair("gauge_2_5", "c_number_5");
        final QuizQuestion plant = addQuestion("plant");
        plant.addWord("bamboo");
        plant.addWord("cactus");
        QuizAndShapeHelpers.addWords(plant, "lotus", "palm_tree", "rose", "sunflower");
        final QuizQuestion food = addQuestion("food");
        food.addWord("cheese");
        food.addWord("fries");
        food.addWord("hamburger");
        food.addWord("pizza");
        food.addWord("popcorn");
        QuizAndShapeHelpers.addWords(food, "rice", "salad", "soup", "sushi");
        final QuizQuestion nature = addQuestion("nature");
        nature.addWord("desert");
        nature.addWord("jungle");
        nature.addWord("rainbow");
        nature.addWord("tornado");
        nature.addWord("volcano");
        final QuizQuestion electronic = addQuestion("electronic");
        electronic.addWord("laptop");
        electronic.addWord("keyboard");
        electronic.addWord("camera");
        electronic.addWord("printer");
        electronic.addWord("smartphone");
        electronic.addWord("tv");
        final QuizQuestion tool = addQuestion("tool");
        tool.addWord("axe");
        tool.addWord("drill");
        tool.addWord("hacksaw");
        QuizAndShapeHelpers.addWords(tool, "hammer", "scissors", "screwdriver", "wrench");
        final QuizQuestion weather = addQuestion("weather");
        weather.addWord("rain");
        weather.addWord("snow");
        weather.addWord("sun");
        weather.addWord("thunderstorm");
        weather.addWord("wind");
        final QuizQuestion game = addQuestion("game");
        // chess is both a theme key and an entry of the game theme. Uniqueness is checked only for
        // theme keys, so an entry name may repeat across themes.
        game.addWord("chess");
        game.addWord("mahjong");
        game.addWord("jigsaw_puzzle");
        game.addWord("pinball");
        final QuizQuestion color = addQuestion("color");
        color.addWord("black");
        color.addWord("blue");
        color.addWord("gray");
        color.addWord("white");
        final QuizQuestion shape = addQuestion("shape");
        shape.addWord("circle");
        shape.addWord("square");
        shape.addWord("star");
        shape.addWord("triangle");
        final QuizQuestion dice = addQuestion("dice");
        dice.addPair("dice_1", "c_number_1");
        dice.addPair("dice_2", "c_number_2");
        dice.addPair("dice_3", "c_number_3");
        dice.addPair("dice_4", "c_number_4");
        dice.addPair("dice_5", "c_number_5");
        dice.addPair("dice_6", "c_number_6");
        final QuizQuestion animal = addQuestion("animal");
        animal.addWord("beaver");
        animal.addWord("camel");
        QuizAndShapeHelpers.addWords(animal, "cat", "dog", "dolphin", "elephant");
        QuizAndShapeHelpers.addWords(animal, "giraffe", "kangaroo", "monkey", "penguin");
        QuizAndShapeHelpers.addWords(animal, "polecat", "rabbit", "squirrel", "whale");
        final QuizQuestion clothing = addQuestion("clothing");
        clothing.addWord("backpack");
        clothing.addWord("gloves");
        clothing.addWord("necklace");
        clothing.addWord("pants");
        clothing.addWord("robe");
        QuizAndShapeHelpers.addWords(clothing, "scarf", "socks", "sunglasses", "umbrella");
        clothing.addWord("watch");
        final QuizQuestion transport = addQuestion("transport");
        transport.addWord("airplane");
        transport.addWord("bike");
        transport.addWord("boat");
        QuizAndShapeHelpers.addWords(transport, "car", "helicopter", "motorcycle", "skateboard");
        transport.addWord("tractor");
        transport.addWord("train");
        transport.addWord("truck");
        final QuizQuestion vegetable = addQuestion("vegetable");
        vegetable.addWord("broccoli");
        QuizAndShapeHelpers.addWords(vegetable, "carrot", "corn", "cucumber", "eggplant");
        QuizAndShapeHelpers.addWords(vegetable, "fennel", "mushroom", "olive", "onion");
        vegetable.addWord("potato");
        final QuizQuestion fruit = addQuestion("fruit");
        fruit.addWord("apple");
        fruit.addWord("apricot");
        fruit.addWord("banana");
        QuizAndShapeHelpers.addWords(fruit, "cherry", "lemon", "coconut", "grape");
        QuizAndShapeHelpers.addWords(fruit, "kiwifruit", "orange", "pear", "pineapple");
        fruit.addWord("strawberry");
        fruit.addWord("watermelon");
        final QuizQuestion body = addQuestion("body");
        body.addWord("bone");
        body.addWord("brain");
        body.addWord("eye");
        body.addWord("tongue");
        body.addWord("tooth");
        final QuizQuestion operator = addQuestion("operator");
        operator.addWord("addition");
        operator.addWord("division");
        operator.addWord("multiplication");
        operator.addWord("subtraction");
        final QuizQuestion direction = addQuestion("direction");
        direction.addWord("up");
        direction.addWord("right");
        direction.addWord("down");
        direction.addWord("left");
        final QuizQuestion suit = addQuestion("suit");
        suit.addWord("clubs_suit");
        suit.addWord("diamonds_suit");
        suit.addWord("hearts_suit");
        suit.addWord("spades_suit");
        final QuizQuestion instrument = addQuestion("instrument");
        instrument.addWord("accordion");
        QuizAndShapeHelpers.addWords(instrument, "drum", "guitar", "piano", "saxophone");
        instrument.addWord("trumpet");
        final QuizQuestion number = addQuestion("number");
        number.addPair("number_1", "c_number_1");
        number.addPair("number_2", "c_number_2");
        number.addPair("number_3", "c_number_3");
        number.addPair("number_4", "c_number_4");
        number.addPair("number_5", "c_number_5");
        number.addPair("number_6", "c_number_6");
        number.addPair("number_7", "c_number_7");
        number.addPair("number_8", "c_number_8");
        number.addPair("number_9", "c_number_9");
        final QuizQuestion sign = addQuestion("sign");
        sign.addWord("no_bicycles");
        sign.addWord("no_littering");
        QuizAndShapeHelpers.addWords(sign, "no_mobile_phones", "no_one_under_18", "no_pedestrians", "no_smoking");
        sign.addWord("non_potable_water");
        final QuizQuestion sport = addQuestion("sport");
        sport.addWord("badminton");
        sport.addWord("baseball");
        sport.addWord("basketball");
        QuizAndShapeHelpers.addWords(sport, "bowling", "boxing", "curling", "golf");
        QuizAndShapeHelpers.addWords(sport, "ice_hockey", "soccer", "tennis", "volleyball");
        final QuizQuestion time = addQuestion("time");
        // time holds twelve pairs, from time_0000 to time_1100, and each has its own value key.
        time.addPair("time_0000", "untranslatable_time_0000");
        time.addPair("time_0100", "untranslatable_time_0100");
        time.addPair("time_0200", "untranslatable_time_0200");
        time.addPair("time_0300", "untranslatable_time_0300");
        time.addPair("time_0400", "untranslatable_time_0400");
        time.addPair("time_0500", "untranslatable_time_0500");
        time.addPair("time_0600", "untranslatable_time_0600");
        time.addPair("time_0700", "untranslatable_time_0700");
        time.addPair("time_0800", "untranslatable_time_0800");
        time.addPair("time_0900", "untranslatable_time_0900");
        time.addPair("time_1000", "untranslatable_time_1000");
        time.addPair("time_1100", "untranslatable_time_1100");
        final QuizQuestion bird = addQuestion("bird");
        bird.addWord("rooster");
        bird.addWord("chick");
        QuizAndShapeHelpers.addWords(bird, "dove", "eagle", "duck", "swan");
        QuizAndShapeHelpers.addWords(bird, "owl", "flamingo", "peacock", "parrot");
    }

    /**
     * Registers a fresh QuizQuestion under theme and returns it for filling. On a duplicate key it
     * throws instead of replacing the earlier question, so an existing theme's entries are not
     * overwritten.
     */
    public static QuizQuestion addQuestion(String theme)
    {
        if (questions.containsKey(theme))
        {
            throw new RuntimeException("There is already a question with theme: " + theme);
        }
        final QuizQuestion question = new QuizQuestion();
        questions.put(theme, question);
        return question;
    }

    /**
     * Builds a theme's title key by joining the c_theme_ prefix and the theme through
     * StringFormats. Round titles and text buttons later pass this key through
     * TextFormatter.translate.
     */
    public static String themeName(String theme)
    {
        return StringFormats.withPrefix("c_theme_", theme);
    }

    /**
     * Reads back the mode that createRound stored, so it expects a round made by createRound. If
     * getAttribute returns null, the string switch throws NullPointerException. The cast assumes
     * the controller is a GameFragment and throws ClassCastException otherwise.
     */
    @Override
    public final void prepareGame(IGameController controller, Game game)
    {
        final String mode = game.currentRound().getAttribute("attribute_mode");
        // Icon modes add the header, text modes the question area and boolean modes both. Every
        // wrong_answer variant also adds the banner, and every mode adds the inputs last.
        switch (mode) {
        case "icon_value":
        case "icon_theme":
            ((GameFragment)controller).addHeaderSuffix();
            ((GameFragment)controller).addInputsSuffix();
            break;
        case "text_value_wrong_answer":
        case "text_theme_wrong_answer":
            ((GameFragment)controller).addQuestionsSuffix();
            ((GameFragment)controller).addBannerSuffix();
            ((GameFragment)controller).addInputsSuffix();
            break;
        case "text_value":
        case "text_theme":
            ((GameFragment)controller).addQuestionsSuffix();
            ((GameFragment)controller).addInputsSuffix();
            break;
        case "icon_value_wrong_answer":
        case "icon_theme_wrong_answer":
            ((GameFragment)controller).addHeaderSuffix();
            ((GameFragment)controller).addBannerSuffix();
            ((GameFragment)controller).addInputsSuffix();
            break;
        case "boolean_value":
        case "boolean_theme":
            ((GameFragment)controller).addHeaderSuffix();
            ((GameFragment)controller).addQuestionsSuffix();
            ((GameFragment)controller).addInputsSuffix();
            break;
        case "boolean_value_wrong_answer":
        case "boolean_theme_wrong_answer":
            ((GameFragment)controller).addHeaderSuffix();
            ((GameFragment)controller).addQuestionsSuffix();
            ((GameFragment)controller).addBannerSuffix();
            ((GameFragment)controller).addInputsSuffix();
            break;
        // Any mode missing from this switch stops the game here, including a mode added to
        // createRound without a matching case.
        default:
            throw new RuntimeException("Unknown mode: " + mode);
        }
    }

    /**
     * Yes/no round that shows one image and asks whether it fits title. A coin flip from
     * BaseFlipGame.random sets the answer to right or wrong, and that choice selects the image, so
     * pressing right is correct exactly when rightImage is shown. Unlike the other two builders it
     * does not call round.build; createRound's final build does that.
     */
    public static void buildBooleanRound(QuizRound round, String title, String rightImage, String wrongImage)
    {
        applyRoundMeta(round, "cross");
        round.title = TextFormatter.translate(title);
        if (BaseFlipGame.random.nextBoolean())
        {
            round.answer = "right";
        }
        else
        {
            round.answer = "wrong";
        }
        // For example, if the flip gives wrong, wrongImage is displayed and the player must press
        // the button tagged wrong.
        final String image;
        if (round.answer.equals("wrong"))
        {
            image = wrongImage;
        }
        else
        {
            image = rightImage;
        }
        // One column of three views, with the image between two empty views; the positions are set
        // to 1, 2 and 1.
        round.viewColumns = 1;
        round.viewRows = 3;
        {
            final ViewMeta meta = new ViewMeta();
            meta.setFrontType("type_view_empty");
            meta.position = 1;
            round.addView(meta);
        }
        {
            final ViewMeta meta = new ViewMeta();
            meta.setFrontType("type_view_image");
            meta.setFrontImage(image);
            meta.position = 2;
            round.addView(meta);
        }
        {
            final ViewMeta meta = new ViewMeta();
            meta.setFrontType("type_view_empty");
            meta.position = 1;
            round.addView(meta);
        }
        round.buttonColumns = 1;
        round.buttonRows = 2;
        round.ratio = 1.0;
        // Both buttons use the palette's text-input background and border colors. Their tags,
        // wrong and right, are the only values the answer above can take, so those strings must
        // match exactly.
        final String color = ColorPalette.getColor("input_text_background");
        final String borderColor = ColorPalette.getColor("input_text_border");
        {
            final ViewMeta meta = new ViewMeta();
            meta.tag = "wrong";
            meta.setFrontType("type_button_text");
            meta.setFrontText(TextFormatter.translate("c_affirmation_wrong"));
            meta.applyPadding();
            meta.applyShadow();
            meta.setFrontBackgroundColor(color);
            meta.setBorderColor(borderColor);
            round.addInput(meta);
        }
        {
            final ViewMeta meta = new ViewMeta();
            meta.tag = "right";
            meta.setFrontType("type_button_text");
            meta.setFrontText(TextFormatter.translate("c_affirmation_right"));
            meta.applyPadding();
            meta.applyShadow();
            meta.setFrontBackgroundColor(color);
            meta.setBorderColor(borderColor);
            round.addInput(meta);
        }
    }

    /**
     * Four image buttons in a 2x2 grid, added in the given order. answers needs at least four
     * entries. Tags are the image names, so rightAnswer must equal one of them. Every caller puts
     * the right one first, and createRound shuffles the buttons afterwards.
     */
    public static void buildIconRound(QuizRound round, String rightAnswer, String title, String[] answers)
    {
        // Passes cross as the marker, so a wrong pick uses the cross style while right picks keep
        // the color style from applyRoundMeta.
        applyRoundMeta(round, "cross");
        round.answer = rightAnswer;
        round.title = TextFormatter.translate(title);
        round.buttonColumns = 2;
        round.buttonRows = 2;
        // Reads exactly answers[0] to answers[3]; extra entries are ignored and a shorter array
        // throws ArrayIndexOutOfBoundsException. Each button image is 80 wide, and the tag doubles
        // as the image key.
        for (int index = 0; index < 4; ++index)
        {
            final String tag = answers[index];
            final ViewMeta meta = new ViewMeta();
            meta.tag = tag;
            meta.setFrontType("type_button_image");
            meta.setFrontImage(tag);
            meta.setFrontImageWidth(80);
            round.addInput(meta);
        }
        round.build();
    }

    /**
     * Text round: one image in the middle of a three-row view, with two text buttons below it.
     * Button i shows the translated allTitles[i] but is tagged with allIcons[i], so rightAnswer
     * must be an icon key, not a title. rightIcon only sets the picture and need not equal the
     * answer, which is how the wrong_answer modes ask for the title that does not fit the picture.
     */
    public static void buildTextRound(QuizRound round, String rightAnswer, String rightIcon, String[] allIcons, String[] allTitles)
    {
        applyRoundMeta(round, "color");
        round.answer = rightAnswer;
        round.viewColumns = 1;
        round.viewRows = 3;
        {
            final ViewMeta meta = new ViewMeta();
            meta.setFrontType("type_view_empty");
            meta.position = 1;
            round.addView(meta);
        }
        {
            final ViewMeta meta = new ViewMeta();
            meta.setFrontType("type_view_image");
            meta.setFrontImage(rightIcon);
            meta.position = 2;
            round.addView(meta);
        }
        {
            final ViewMeta meta = new ViewMeta();
            meta.setFrontType("type_view_empty");
            meta.position = 1;
            round.addView(meta);
        }
        round.buttonColumns = 2;
        round.buttonRows = 1;
        // The ratio is 0.25 here, against 1.0 in the yes/no layout. Only the first two entries of
        // each array are read.
        round.ratio = 0.25;
        for (int index = 0; index < 2; ++index)
        {
            final String title = TextFormatter.translate(allTitles[index]);
            final String tag = allIcons[index];
            final ViewMeta meta = new ViewMeta();
            meta.tag = tag;
            meta.setFrontType("type_button_text");
            meta.setFrontText(title);
            round.addInput(meta);
        }
        round.build();
    }

    /**
     * Builds a fresh GameMeta for every round, so no metadata is shared between rounds. The marker
     * becomes wrongStyle: cross for icon and yes/no rounds, color for text rounds. levelCount and
     * levelValues must be set before GameRegistry.computeLevelThresholds, which derives the
     * thresholds from them.
     */
    public static void applyRoundMeta(QuizRound round, String marker)
    {
        final GameMeta meta = new GameMeta();
        meta.code = "quiz";
        meta.category = "focus";
        meta.tags = new String[] { "elements", "single" };
        meta.questionAnimation = "fade";
        meta.inputAnimation = "fade";
        meta.rightStyle = "color";
        meta.learningRightStyle = "color";
        meta.wrongStyle = marker;
        meta.repeatable = true;
        meta.levelCount = 20;
        meta.levelValues = new int[]{ 28, 45, 95 };
        GameRegistry.computeLevelThresholds(meta);
        // The round takes layout 2 and this metadata in every mode, since every mode's path passes
        // through this method.
        round.layout = 2;
        round.gameMeta = meta;
    }

    /**
     * Returns a random icon of theme in slot 0 and the theme's title key in slot 1; callers use
     * slot 0 as a button tag and slot 1 as a title. The icon index comes from
     * RandomUtils.randomInt between 0 and the icon count minus one. An unknown theme gives a null
     * question, which fails on icons.
     */
    public static String[] pickThemeChoices(String theme)
    {
        final String[] results = new String[2];
        final QuizQuestion question = ((QuizQuestion)ThemeQuiz.questions.get(theme));
        results[0] = question.getIcon(RandomUtils.randomInt(0, question.icons.size() - 1));
        results[1] = ThemeQuiz.themeName(theme);
        return results;
    }

    /**
     * Entry point for every round: it stores the mode for prepareGame, builds the layout for that
     * mode, then arranges and builds the round. The theme argument drives only the value modes;
     * theme modes use the fixed list below instead.
     */
    public static QuizRound createRound(GameContext context, final String mode, String theme)
    {
        final QuizRound round = new QuizRound();
        round.context = context;
        // prepareGame reads this attribute back under the same key, so the key and the mode names
        // must match its switch.
        round.setAttribute("attribute_mode", mode);
        final QuizQuestion question = (QuizQuestion)ThemeQuiz.questions.get(theme);
        // questionsCount is one less than the icon count, so allCount equals the icon count and
        // the indexes run from 0 to that count minus one. With four icons, for example, the
        // shuffled array is a permutation of 0, 1, 2 and 3, and icon_value uses all four. A theme
        // with fewer than four icons fails at indexesArray[3] in icon_value, and the other value
        // modes need at least two.
        final int questionsCount = question.icons.size() - 1;
        final int answersCount = 4;
        final int allCount = questionsCount + 1;
        final SecureRandom random = ArrayUtils.random;
        final ArrayList indexes = new ArrayList();
        for (int index = 0; index < allCount; ++index)
        {
            indexes.add(index);
        }
        // The modes below call getIcon and getWord at the same shuffled index for the entry they
        // ask about. The other slots supply distractors, and because the array is a permutation
        // they never repeat that entry's index.
        final int[] indexesArray = ArrayUtils.toIntArray(indexes);
        ArrayUtils.shuffle(indexesArray);
        // Pool for the theme modes: seventeen theme keys, each registered in the static block. The
        // shuffle makes the first element the theme the round asks about.
        final ArrayList themes = new ArrayList();
        themes.add("animal");
        themes.add("bird");
        themes.add("body");
        themes.add("chess");
        themes.add("dice");
        themes.add("direction");
        themes.add("food");
        themes.add("fruit");
        themes.add("furniture");
        themes.add("insect");
        themes.add("number");
        themes.add("operator");
        themes.add("planet");
        themes.add("plant");
        themes.add("sport");
        themes.add("instrument");
        themes.add("vegetable");
        Collections.shuffle(themes);
        // theme1 is the theme asked about in every theme mode; the themes after it serve as
        // distractors.
        final String theme1 = (String)themes.get(0);
        // Drop themes whose icons overlap with the first picked theme
        switch (theme1)
        {
        case "animal":
            themes.remove("bird");
            themes.remove("chess");
            themes.remove("food");
            themes.remove("insect");
            break;
        case "insect":
            themes.remove("animal");
            break;
        case "number":
            themes.remove("dice");
            break;
        case "bird":
            themes.remove("animal");
            themes.remove("food");
            break;
        case "dice":
            themes.remove("number");
            break;
        case "food":
            themes.remove("animal");
            themes.remove("body");
            themes.remove("bird");
            themes.remove("fruit");
            themes.remove("insect");
            themes.remove("plant");
            themes.remove("vegetable");
            break;
        case "chess":
            themes.remove("animal");
            break;
        case "fruit":
            themes.remove("food");
            themes.remove("plant");
            themes.remove("vegetable");
            break;
        case "plant":
            themes.remove("food");
            themes.remove("fruit");
            themes.remove("vegetable");
            break;
        case "vegetable":
            themes.remove("food");
            themes.remove("fruit");
            themes.remove("plant");
            break;
        }
        // Index 0 here is always theme1, because no case removes the picked theme and removing
        // later elements leaves index 0 unchanged. Pruning only checks against theme1, so the
        // remaining themes may still overlap one another. The largest pruning, for food, drops
        // seven themes and leaves ten, so at least the four entries icon_theme reads are always
        // present.
        final String[] differentThemes = (String[])themes.toArray(new String[0]);
        switch (mode) {
        // The title is the word at indexesArray[0]. The four buttons are that entry's icon plus
        // three other icons of the same theme, and the answer is the first icon.
        case "icon_value":
            buildIconRound(round, question.getIcon(indexesArray[0]), question.getWord(indexesArray[0]), new String[] {
                question.getIcon(indexesArray[0]),
                question.getIcon(indexesArray[1]),
                question.getIcon(indexesArray[2]),
                question.getIcon(indexesArray[3])
            });
            break;
        // Built inline with two buttons only. The icon named by the title is added first; the
        // answer is the second icon, which does not match the title.
        case "icon_value_wrong_answer": {
            // Builds the layout by hand with one column and two rows, because buildIconRound
            // always adds four buttons.
            applyRoundMeta(round, "cross");
            round.title = TextFormatter.translate(question.getWord(indexesArray[0]));
            round.answer = question.getIcon(indexesArray[1]);
            round.buttonColumns = 1;
            round.buttonRows = 2;
            for (int index = 0; index < 2; ++index)
            {
                final String tag = question.getIcon(indexesArray[index]);
                final ViewMeta meta = new ViewMeta();
                meta.tag = tag;
                meta.setFrontType("type_button_image");
                meta.setFrontImage(tag);
                meta.setFrontImageWidth(80);
                round.addInput(meta);
            }
            round.build();
        } break;
        // Shows the asked entry's icon over two word buttons, its own word and one distractor. The
        // answer is that icon's tag, so the matching word wins.
        case "text_value": {
            final String rightAnswer = question.getIcon(indexesArray[0]);
            final String[] allIcons = new String[2];
            final String[] allTitles = new String[2];
            for (int index = 0; index < 2; ++index)
            {
                allIcons[index] = question.getIcon(indexesArray[index]);
                allTitles[index] = question.getWord(indexesArray[index]);
            }
            buildTextRound(round, rightAnswer, rightAnswer, allIcons, allTitles);
        } break;
        // The arguments to buildTextRound are passed crosswise: the picture is the icon at
        // indexesArray[0], but the answer is the icon at indexesArray[1]. With entries A then B,
        // the picture shows A and the correct button is the one titled with B's word.
        case "text_value_wrong_answer": {
            final String rightAnswer = question.getIcon(indexesArray[0]);
            final String rightIcon = question.getIcon(indexesArray[1]);
            final String[] allIcons = new String[2];
            final String[] allTitles = new String[2];
            for (int index = 0; index < 2; ++index)
            {
                allIcons[index] = question.getIcon(indexesArray[index]);
                allTitles[index] = question.getWord(indexesArray[index]);
            }
            buildTextRound(round, rightIcon, rightAnswer, allIcons, allTitles);
        } break;
        // Asks for the first theme's name with four icons, one from each of the first four themes
        // in differentThemes. The icon from the titled theme is added first and is the answer.
        case "icon_theme": {
            final String[] results = pickThemeChoices(differentThemes[0]);
            final String theme1a = results[0];
            final String theme1b = results[1];
            buildIconRound(round, theme1a, theme1b, new String[] {
                theme1a,
                ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon(),
                ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[2])).randomIcon(),
                ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[3])).randomIcon()
            });
        } break;
        // The title names differentThemes[0], but the answer is a random icon from
        // differentThemes[1], the button that does not belong to the titled theme. That button is
        // added before the theme1 icon.
        case "icon_theme_wrong_answer": {
            applyRoundMeta(round, "cross");
            final String[] results = pickThemeChoices(differentThemes[0]);
            final String theme1a = results[0];
            final String theme1b = results[1];
            round.title = TextFormatter.translate(theme1b);
            final String theme2 = ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon();
            round.answer = theme2;
            round.buttonColumns = 1;
            round.buttonRows = 2;
            {
                final String tag = theme2;
                final ViewMeta meta = new ViewMeta();
                meta.tag = tag;
                meta.setFrontType("type_button_image");
                meta.setFrontImage(tag);
                meta.setFrontImageWidth(80);
                round.addInput(meta);
            }
            {
                final String tag = theme1a;
                final ViewMeta meta = new ViewMeta();
                meta.tag = tag;
                meta.setFrontType("type_button_image");
                meta.setFrontImage(tag);
                meta.setFrontImageWidth(80);
                round.addInput(meta);
            }
            round.build();
        } break;
        // allIcons has answersCount minus 2, or two, slots. They hold theme1's icon, titled with
        // theme1's name, and a random icon of differentThemes[1], titled with that theme's name.
        // The picture is theme1's icon, which is also the answer.
        case "text_theme": {
            final String[] allIcons = new String[answersCount - 2];
            final String[] results = pickThemeChoices(differentThemes[0]);
            final String rightAnswer = results[0];
            allIcons[0] = rightAnswer;
            final String rightTitle = results[1];
            allIcons[1] = ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon();
            final String[] allTitles = new String[] { rightTitle, ThemeQuiz.themeName(differentThemes[1]) };
            buildTextRound(round, rightAnswer, rightAnswer, allIcons, allTitles);
        } break;
        // The picture is a random icon of differentThemes[1], while the answer stays theme1's
        // icon. The correct button is therefore the title that does not name the pictured theme.
        case "text_theme_wrong_answer": {
            final String[] allIcons = new String[answersCount - 2];
            final String[] allTitles = new String[2];
            final String[] results = pickThemeChoices(differentThemes[0]);
            final String rightAnswer = results[0];
            allIcons[0] = rightAnswer;
            final String rightTitle = results[1];
            final String rightIcon = ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon();
            allIcons[1] = ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon();
            allTitles[0] = rightTitle;
            allTitles[1] = ThemeQuiz.themeName(differentThemes[1]);
            buildTextRound(round, rightAnswer, rightIcon, allIcons, allTitles);
        } break;
        // Yes/no on the asked word: the entry's own icon is the image for right, and the icon at
        // indexesArray[1] is the image for wrong.
        case "boolean_value":
            buildBooleanRound(round, question.getWord(indexesArray[0]), question.getIcon(indexesArray[0]), question.getIcon(indexesArray[1]));
            break;
        // Built inline rather than through buildBooleanRound, so changes to that method's layout
        // or button styling do not reach this case.
        case "boolean_value_wrong_answer": {
            applyRoundMeta(round, "cross");
            round.title = TextFormatter.translate(question.getWord(indexesArray[0]));
            if (BaseFlipGame.random.nextBoolean())
            {
                round.answer = "right";
            }
            else
            {
                round.answer = "wrong";
            }
            final String image;
            // The mapping is the reverse of buildBooleanRound. When the flip says wrong, the asked
            // entry's own icon is shown; when it says right, the icon at indexesArray[1] is shown.
            // So word A over picture A makes wrong the correct press.
            if (round.answer.equals("wrong"))
            {
                image = question.getIcon(indexesArray[0]);
            }
            else
            {
                image = question.getIcon(indexesArray[1]);
            }
            round.viewColumns = 1;
            round.viewRows = 3;
            {
                final ViewMeta meta = new ViewMeta();
                meta.setFrontType("type_view_empty");
                round.addView(meta);
            }
            {
                final ViewMeta meta = new ViewMeta();
                meta.setFrontType("type_view_image");
                meta.setFrontImage(image);
                round.addView(meta);
            }
            {
                final ViewMeta meta = new ViewMeta();
                meta.setFrontType("type_view_empty");
                round.addView(meta);
            }
            round.buttonColumns = 1;
            round.buttonRows = 2;
            round.ratio = 1.0;
            final String color = ColorPalette.getColor("input_text_background");
            final String borderColor = ColorPalette.getColor("input_text_border");
            {
                final ViewMeta meta = new ViewMeta();
                meta.tag = "wrong";
                meta.setFrontType("type_button_text");
                meta.setFrontText(TextFormatter.translate("c_affirmation_wrong"));
                meta.applyPadding();
                meta.applyShadow();
                meta.setFrontBackgroundColor(color);
                meta.setBorderColor(borderColor);
                round.addInput(meta);
            }
            {
                final ViewMeta meta = new ViewMeta();
                meta.tag = "right";
                meta.setFrontType("type_button_text");
                meta.setFrontText(TextFormatter.translate("c_affirmation_right"));
                meta.applyPadding();
                meta.applyShadow();
                meta.setFrontBackgroundColor(color);
                meta.setBorderColor(borderColor);
                round.addInput(meta);
            }
        } break;
        // The title names theme1. The flip decides whether a random theme1 icon is shown (answer
        // right) or a random icon of differentThemes[1] (answer wrong).
        case "boolean_theme":
            buildBooleanRound(round, ThemeQuiz.themeName(differentThemes[0]), ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[0])).randomIcon(), ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon());
            break;
        // Same as boolean_theme with the image arguments swapped: the right answer shows an icon
        // from differentThemes[1], and the wrong answer shows one from theme1.
        case "boolean_theme_wrong_answer":
            buildBooleanRound(round, ThemeQuiz.themeName(differentThemes[0]), ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[1])).randomIcon(), ((QuizQuestion)ThemeQuiz.questions.get(differentThemes[0])).randomIcon());
            break;
        // Unknown modes throw here before any arranging or building; prepareGame rejects the same
        // set of names.
        default:
            throw new RuntimeException("Unknown mode: " + mode);
        }
        // The choice rounds add the right answer first, so its place is drawn here; the yes/no
        // rounds keep their Wrong-then-Right buttons.
        if (!mode.startsWith("boolean"))
        {
            round.arrangeInputs();
        }
        // The two yes/no paths, buildBooleanRound and the inline boolean_value_wrong_answer case,
        // never call build themselves, so this call is their only build.
        round.build();
        return round;
    }

    /**
     * All four difficulty tiers return the same kind of round, an icon_value question on the media
     * theme. Difficulty changes neither the mode nor the theme.
     */
    @Override
    public final Round createBasicRound(GameContext context)
    {
        return createRound(context, "icon_value", "media");
    }

    /**
     * Same call as createBasicRound.
     */
    @Override
    public final Round createStandardRound(GameContext context)
    {
        return createRound(context, "icon_value", "media");
    }

    /**
     * Same call as createBasicRound.
     */
    @Override
    public final Round createExpertRound(GameContext context)
    {
        return createRound(context, "icon_value", "media");
    }

    /**
     * Same call as createBasicRound.
     */
    @Override
    public final Round createAdvancedRound(GameContext context)
    {
        return createRound(context, "icon_value", "media");
    }
}
