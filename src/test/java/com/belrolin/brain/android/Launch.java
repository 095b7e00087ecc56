package com.belrolin.brain.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.PixelCopy;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SqliteDataSource;
import app.ads.StartupTask;
import app.game.KvStore;
import app.game.ScoreRepository;
import app.game.screen.GameFragment;
import app.util.InstanceCache;

import com.belrolin.brain.android.service.AppService;
import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.game.Round;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start command: starts the program as Android does (Robolectric creates the manifest's
 * Application, then this starts the launcher activity), presses the given taps in turn, prints the
 * texts on the screen after each step and writes a PNG of each screen to target/screens/.
 *
 * <pre>mvn -q test -Dtest=Launch -Dtaps="I agree,Play"</pre>
 *
 * A tap is a visible text or an id name (a view's, else a menu item's); "back" presses Back,
 * "up" the action bar's Up, "wait:N" lets N seconds pass and "restart" starts the launcher activity
 * again. On a game's board "right" and "wrong" tap a card the round takes as right or as wrong,
 * "screen" taps the board beside the cards (ends memorising), "play" answers right until the game
 * is over, and "sleep:N" lets N seconds of wall-clock time pass (the game results' clock), then one
 * on the screen's clock. -Dseconds=N lets N seconds pass after every step. The settings (shared
 * preferences) are kept in target/launch/ from run to run, as a device keeps them; -Dfresh=true
 * starts with none.
 * Not a test of its own: surefire runs it only when named (-Dtest=Launch).
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
    static final File SCREENS = new File("target/screens");
    static final File PREFS = new File("target/launch/prefs.txt");

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Set<ActivityController<?>> stopped = new HashSet<>();
    int step;

    @Test
    public void run() throws Exception {
        joinStartup();
        restorePrefs();
        mailApp();
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) old.delete();
        startLauncher();
        show("start");
        try {
            for (String tap : System.getProperty("taps", "").split(",")) {
                tap = tap.trim();
                if (tap.isEmpty()) continue;
                press(tap);
                if (stack.isEmpty()) {
                    System.out.println("== " + (step + 1) + ". " + tap + " -> the program has closed its last screen");
                    break;
                }
                show(tap);
            }
        } finally {
            savePrefs();
        }
    }

    /** The Application starts its start-up work on the thread "startup"; taps wait for it as a user would. */
    public static void joinStartup() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("startup")) thread.join(60_000);
        }
    }

    /**
     * For a test: the start-up work done, and the shared stores (InstanceCache outlives a test) on this
     * test's own empty database.
     */
    public static void freshStores() throws InterruptedException {
        joinStartup();
        ((SqliteDataSource) ScoreRepository.db).helper = null;
        InstanceCache.getInstance(KvStore.class).cache.clear();
    }

    void startLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launch);
    }

    void press(String tap) {
        if (tap.startsWith("wait:")) {
            idle(Integer.parseInt(tap.substring(5).trim()));
            return;
        }
        if (tap.startsWith("sleep:")) {
            try {
                Thread.sleep(1000L * Integer.parseInt(tap.substring(6).trim()));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle(1);
            return;
        }
        Dialog dialog = dialog();
        Activity activity = top();
        switch (tap) {
            case "back":
                if (dialog != null) dialog.dismiss();
                else activity.onBackPressed();
                break;
            case "up":
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
                break;
            case "screen":
            case "right":
            case "wrong":
            case "play":
                play((GameActivity) activity, tap);
                break;
            case "restart":
                while (!stack.isEmpty()) close(stack.size() - 1);
                startLauncher();
                break;
            default:
                View root = dialog != null ? dialog.getWindow().getDecorView() : activity.findViewById(android.R.id.content);
                View target = find(root, tap);
                if (target == null && dialog == null) target = find(activity.getWindow().getDecorView(), tap);
                if (target != null) {
                    View hit = clickable(target);
                    if (hit.hasOnClickListeners()) hit.performClick();
                    else GamePlayTest.tap(hit);
                } else {
                    int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                    if (id == 0 || !activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id))) {
                        throw new AssertionError("Nothing to tap named '" + tap + "' on the screen:\n" + String.join("\n", texts(root)));
                    }
                }
        }
        idle(Integer.getInteger("seconds", 0));
    }

    /**
     * Answers on a game's board: "right" or "wrong" taps what the round takes as right or as wrong,
     * "screen" taps beside the cards (ends memorising), and "play" answers right, three seconds
     * apart, until the game is over.
     */
    void play(GameActivity activity, String tap) {
        for (int taps = 0; taps < 400 && !(tap.equals("play") && activity.game.isFinished()); taps++) {
            GameFragment board = activity.findGameFragment();
            Round round = board.game.currentRound();
            boolean memorising = round.getMeta().hasTag("initPhase") ? round.context.isPhaseStart()
                    : round.getMeta().hasTag("innerEquation") && board.game.context.isPhaseStart();
            if (tap.equals("screen") || memorising && tap.equals("play")) {
                long now = SystemClock.uptimeMillis();
                int y = activity.findViewById(android.R.id.content).getHeight() - 5;
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
            } else {
                answer(board, !tap.equals("wrong"));
            }
            if (!tap.equals("play")) return;
            idle(3);
        }
    }

    /**
     * Taps a card of the shown round that it takes as right (the next it expects) or as wrong (one
     * it does not take, else one out of the expected order).
     */
    static void answer(app.game.screen.GameFragment board, boolean right) {
        List<View> together = together(board, right);
        if (together != null) {
            if (together.isEmpty()) throw new AssertionError("no " + (right ? "right" : "wrong") + " cards to tap");
            for (View card : together) GamePlayTest.tap(card);
            return;
        }
        com.belrolin.brain.model.game.Round round = board.game.currentRound();
        String[] expected = round.options != null ? round.options : round.answers;
        View pick = null;
        for (com.belrolin.brain.model.IFlipView card : board.inputViews) {
            String id = card.getViewId();
            if (!((View) card).isShown() || !((View) card).isEnabled()) continue;
            boolean next = expected == null ? round.isCorrect(id) && !round.isCompleted(id)
                    : round.selection.size() < expected.length && expected[round.selection.size()].equals(round.getKey(id));
            if (right ? next : !round.isCorrect(id)) {
                pick = (View) card;
                break;
            }
            if (!right && !next && !round.isCompleted(id) && pick == null) pick = (View) card;
        }
        if (pick == null) throw new AssertionError("no " + (right ? "right" : "wrong") + " card to tap");
        GamePlayTest.tap(pick);
    }

    /**
     * The cards that answer together, else null: the inner equation's answer while it is shown,
     * both cards of a pair (wrong: of two values), the numbers of a group that adds up to the target
     * (wrong: numbers that do not), the cells whose presses lit the grid.
     */
    static List<View> together(app.game.screen.GameFragment board, boolean right) {
        com.belrolin.brain.model.game.Round round = board.game.currentRound();
        List<View> cards = new ArrayList<>();
        for (androidx.fragment.app.Fragment shown : board.getParentFragmentManager().getFragments()) {
            if (shown instanceof app.game.screen.InnerEquationFragment && !shown.isHidden()) {
                app.game.screen.InnerEquationFragment equation = (app.game.screen.InnerEquationFragment) shown;
                for (com.belrolin.brain.model.IFlipView cell : equation.cellViews) {
                    if (equation.childRound.isCorrect(cell.getViewId().substring("innerEquation:".length())) == right) return List.of((View) cell);
                }
            }
        }
        for (com.belrolin.brain.model.IFlipView card : board.inputViews) {
            if (((View) card).isShown() && ((View) card).isEnabled() && !round.isCompleted(card.getViewId())) cards.add((View) card);
        }
        if (round instanceof com.belrolin.brain.model.game.PairsRound || round instanceof com.belrolin.brain.model.game.EquivalentRound
                || round instanceof com.belrolin.brain.model.game.MatchRound) {
            for (View a : cards) for (View b : cards) {
                if (a != b && round.getKey((String) a.getTag()).equals(round.getKey((String) b.getTag())) == right) return List.of(a, b);
            }
        } else if (round instanceof com.belrolin.brain.model.game.TargetRound) {
            int operands = round.getIntAttribute("attribute_operands_per_operation"), sum = 0;
            for (List<Integer> values : ((com.belrolin.brain.model.game.TargetRound) round).groups) {
                List<View> group = new ArrayList<>(cards);
                group.removeIf(card -> !values.contains(Integer.valueOf(round.getKey((String) card.getTag()))));
                if (right && group.size() == values.size()) return group;
            }
            if (right || cards.size() <= operands) return new ArrayList<>();
            List<View> wrong = new ArrayList<>(cards.subList(0, operands));
            for (View card : wrong) sum += Integer.parseInt(round.getKey((String) card.getTag()));
            if (sum == round.getIntAttribute("attribute_result")) wrong.set(0, cards.get(operands));
            return wrong;
        } else if (round instanceof com.belrolin.brain.model.game.GreenRound) {
            cards.removeIf(card -> !right || !java.util.Arrays.asList(round.labels).contains(round.getKey((String) card.getTag())));
            return cards;
        } else {
            return null;
        }
        return new ArrayList<>();
    }

    /** Runs the main looper (letting seconds pass), then follows activity starts and finishes. */
    void idle(int seconds) {
        for (int round = 0; round < 20; round++) {
            if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            else shadowOf(Looper.getMainLooper()).idle();
            seconds = 0;
            if (!followActivities()) return;
        }
    }

    boolean followActivities() {
        boolean changed = false;
        if (stack.isEmpty()) return false;
        Activity activity = top();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (next != null) {
            changed = true;
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("   (leaves the app: " + next + ")");
            } else {
                start(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                close(i);
                if (wasTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed && !stack.isEmpty();
    }

    void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    while (stack.size() > i) close(stack.size() - 1);
                    break;
                }
            }
        }
        if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(type, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close(int i) {
        ActivityController<?> controller = stack.remove(i);
        if (!stopped.remove(controller)) controller.pause().stop();
        controller.destroy();
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    void show(String label) throws IOException {
        step++;
        Activity activity = top();
        Dialog dialog = dialog();
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawn as a device's hardware renderer draws: each view on a canvas of its own size.
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + step + ". " + label + " -> " + activity.getClass().getSimpleName()
                + (bar != null && bar.isShowing() ? ": " + bar.getTitle() : ""));
        for (String text : texts(activity.findViewById(android.R.id.content))) System.out.println("   " + text);
        if (dialog != null) {
            System.out.println("   [dialog]");
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println("   " + text);
        }
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - box.getWidth()) / 2f, (decor.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        String name = String.format("%02d-%s.png", step, label.replaceAll("[^A-Za-z0-9]+", "_"));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** A text or id on the screen; lists are scrolled through, as a finger would. */
    static View find(View root, String tap) {
        View found = findText(root, tap);
        if (found == null) found = findId(root, tap);
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                found = findText(list, tap);
            }
        }
        return found;
    }

    static void collectLists(View view, List<RecyclerView> lists) {
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) lists.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View findId(View root, String name) {
        for (String pkg : new String[] {root.getContext().getPackageName(), "android"}) {
            int id = root.getResources().getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    /** A tap lands on the view or on the nearest parent that takes clicks or touches (cards, tabs), as a finger does. */
    static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || shadowOf(v).getOnTouchListener() != null) return v;
        }
        return view;
    }

    static void restorePrefs() throws IOException {
        if (Boolean.getBoolean("fresh") || !PREFS.exists()) return;
        SharedPreferences.Editor editor = prefs().edit();
        for (String line : Files.readAllLines(PREFS.toPath(), StandardCharsets.UTF_8)) {
            String[] p = line.split("\t", 3);
            switch (p[0]) {
                case "boolean": editor.putBoolean(p[1], Boolean.parseBoolean(p[2])); break;
                case "long": editor.putLong(p[1], Long.parseLong(p[2])); break;
                case "int": editor.putInt(p[1], Integer.parseInt(p[2])); break;
                case "float": editor.putFloat(p[1], Float.parseFloat(p[2])); break;
                default: editor.putString(p[1], p[2]);
            }
        }
        editor.commit();
        // The kept settings were there when the process started: its start-up work reads them.
        new StartupTask((AppService) RuntimeEnvironment.getApplication()).run();
    }

    /** A mail app, as a device has one, so that mailto: intents find it and leave the app. */
    static void mailApp() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
    }

    static void savePrefs() throws IOException {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) continue;
            String type = value instanceof Boolean ? "boolean" : value instanceof Long ? "long"
                    : value instanceof Integer ? "int" : value instanceof Float ? "float" : "string";
            out.append(type).append('\t').append(entry.getKey()).append('\t').append(value).append('\n');
        }
        PREFS.getParentFile().mkdirs();
        Files.write(PREFS.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
