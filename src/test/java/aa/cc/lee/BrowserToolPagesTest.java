/*
 * Each test opens a tool through a ToolMenu entry on a bare host activity, then calls open().
 * open() builds the started BrowserToolsActivity, reads the asset its web view loaded and
 * evaluates that page's first inline script into a shared scope. js() then calls the page's
 * functions in that scope. open() must run first in every test, and all js() calls in one test
 * share globals, so variables such as b, c or st set in one call are read in the next. Results are
 * compared as strings, mostly through JSON.stringify.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.toolmenu.ToolMenu;

/**
 * The bundled game and tool pages, and the three pages only BrowserToolsActivity names: the page the activity loads,
 * opened as the menu opens it, holds the game's or tool's rules. Its script runs in Rhino with only
 * {@code window} given (all a page touches at load); the rule functions are then called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserToolPagesTest {
    private final Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
    private Scriptable scope;

    /** Starts the page the menu call opened and evaluates the script of the asset it loads. */
    private void open() throws Exception {
        Intent started = shadowOf(menu).getNextStartedActivity();
        BrowserToolsActivity a = Robolectric.buildActivity(BrowserToolsActivity.class, started).setup().get();
        String url = shadowOf(a.root).getLastLoadedUrl();
        String html;
        try (InputStream in = a.getAssets().open(url.substring("file:///android_asset/".length()))) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text between the first <script> and the first </script>, where 8 is the length
        // of "<script>". If a page has more script blocks, only the first one is used.
        String script = html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>"));
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            scope = cx.initStandardObjects();
            // Uses the asset URL as the source name, so script errors name the page.
            cx.evaluateString(scope, "var window = {};\n" + script, url, 0, null);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    private String js(String expression) {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            // Context.toString gives the JavaScript string form of any result, so booleans arrive
            // as "true" or "false" and numbers as, for example, "14".
            return org.mozilla.javascript.Context.toString(cx.evaluateString(scope, expression, "test", 1, null));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    @Test
    public void game2048MergesEachPairOnceAndScoresIt() throws Exception {
        ToolMenu.openCalculatorTool(menu, "2048");
        open();
        // [2,2,4,4] becomes [4,8,0,0] with score 4 + 8 = 12, and each tile merges only once.
        assertEquals("{\"row\":[4,8,0,0],\"score\":12}", js("JSON.stringify(slideRow([2, 2, 4, 4]))"));
        // Direction 1 pushes right. From 2,2,2 the rightmost pair merges into 4 at the end, and
        // the leftover 2 sits beside it.
        assertEquals("[0,0,2,4]", js("JSON.stringify(move([[2, 2, 2, 0], [0, 0, 0, 0], [0, 0, 0, 0], [0, 0, 0, 0]], 1).grid[0])"));
        assertEquals("false", js("canMove([[2, 4, 2, 4], [4, 2, 4, 2], [2, 4, 2, 4], [4, 2, 4, 2]])"));
    }

    @Test
    public void reversiFlipsTheClosedLineOnly() throws Exception {
        ToolMenu.openCalculatorTool(menu, "黑白棋");
        open();
        // On a new board, placing player 1 at (2, 3) flips exactly one disc, the one at [3,3].
        assertEquals("[[3,3]]", js("var b = newBoard(); JSON.stringify(flips(b, 2, 3, 1))"));
        // After that move player 1 has 4 discs and player 2 has 1. Placing player 2 in the corner
        // (0, 0) returns false.
        assertEquals("false 4:1", js("place(b, 2, 3, 1); place(b, 0, 0, 2) + ' ' + count(b, 1) + ':' + count(b, 2)"));
        assertEquals("[2,2]", js("JSON.stringify(bestMove(b, 2))"));
    }

    @Test
    public void calculatorKeepsPrecedenceAndDegrees() throws Exception {
        ToolMenu.openUtilityTool(menu, "科学计算器");
        open();
        // Expected results: × binds tighter than + (14); the minus applies after the power (−4); ^
        // groups to the right (2^9 = 512); √16 + 120 = 124; sin(30) in degrees formats as 0.5; and
        // division by zero formats as 错误.
        assertEquals("14 -4 512 124 0.5 错误", js("[calc('2+3×4'), calc('−2^2'), calc('2^3^2'), calc('√(16)+5!'),"
                + " format(calc('sin(30)')), format(calc('1÷0'))].join(' ')"));
        assertEquals("错误", js("try { calc('1+') } catch (e) { '错误' }"));
    }

    @Test
    public void colourTestHasOneLighterTileAndGrows() throws Exception {
        ToolMenu.openCalculatorTool(menu, "色彩敏感度测试");
        open();
        assertEquals("2 9", js("levelOf(1).size + ' ' + levelOf(20).size"));
        // A random source fixed at 0.5 makes the round repeatable, so size, odd index and colours
        // can be compared exactly. The odd tile differs only in lightness, 63% against 45%.
        assertEquals("{\"size\":4,\"odd\":8,\"color\":\"hsl(180,70%,45%)\",\"oddColor\":\"hsl(180,70%,63%)\"}",
                js("JSON.stringify(makeRound(3, function () { return 0.5; }))"));
    }

    @Test
    public void cubeFaceTurnsMoveTheRightStickers() throws Exception {
        ToolMenu.openCalculatorTool(menu, "魔方");
        open();
        // Turning F moves L-coloured stickers into the U-face row where p[2] is 1. netCell must
        // still map all 54 stickers to distinct cells.
        assertEquals("LLL 54", js("var c = turn(newCube(), 'F'), cells = {};"
                + " c.forEach(function (t) { cells[netCell(t)] = t.c; });"
                + " c.filter(function (t) { return faceOf(t) === 'U' && t.p[2] === 1; }).map(function (t) { return t.c; }).join('')"
                + " + ' ' + Object.keys(cells).length"));
        // Repeating R U R' U' returns the cube to solved after 6 rounds, and k counts those
        // rounds.
        assertEquals("6", js("var c = newCube(), k = 0;"
                + " do { turn(c, 'R'); turn(c, 'U'); turn(c, 'R', true); turn(c, 'U', true); k++; } while (!solved(c)); k"));
    }

    @Test
    public void cube3dDrawsTurnedStickersWhereTheyMoved() throws Exception {
        ToolMenu.openUtilityTool(menu, "3D魔方");
        open();
        // The front face's top-middle sticker, after U, faces left: drawn on the left face's plane.
        assertEquals("F [-69,-46,0]", js("var c = newCube(), s = c.filter(function (t) { return t.c === 'F' && t.p[1] === 1 && t.p[0] === 0; })[0];"
                + " turn(c, 'U'); s.c + ' ' + JSON.stringify(stickerMatrix(s, 46).slice(12, 15))"));
        // c already had one U turn from the previous call. One more makes two quarter turns, which
        // is not solved. Two further turns make four, which is solved again.
        assertEquals("false true", js("turn(c, 'U'); var once = solved(c); turn(c, 'U'); turn(c, 'U'); once + ' ' + solved(c)"));
    }

    @Test
    public void cardMatchKeepsPairsAndTurnsBackMisses() throws Exception {
        ToolMenu.openBrowserTool(menu, "扑克牌配对");
        open();
        assertEquals("16 2", js("var d = deal(8, Math.random); d.cards.length + ' '"
                + " + d.cards.filter(function (c) { return rank(c) === rank(d.cards[0]); }).length"));
        assertEquals("[2] 1 false", js("var st = { cards: ['♠A', '♥2', '♦A', '♣2'], open: [], done: [false, false, false, false], moves: 0 };"
                + " pick(st, 0); pick(st, 1); pick(st, 2); JSON.stringify(st.open) + ' ' + st.moves + ' ' + st.done[0]"));
        // st carries over from the last call. Picking 0 pairs it with the still-open card 2 (both
        // aces), then 1 and 3 pair the twos, and each pair adds one move.
        assertEquals("true 3", js("pick(st, 0); pick(st, 1); pick(st, 3); finished(st) + ' ' + st.moves"));
    }

    @Test
    public void pocketWatchShowsTheTimeAndSwings() throws Exception {
        ToolMenu.openUtilityTool(menu, "催眠怀表");
        open();
        // At 21:30:15 the hour hand is at 9 × 30 + 30 × 0.5 + 15 / 240 = 285.125°. The minute hand
        // is at 30 × 6 + 15 × 0.1 = 181.5° and the second hand at 15 × 6 = 90°.
        assertEquals("{\"hour\":285.125,\"minute\":181.5,\"second\":90}", js("JSON.stringify(handAngles(21, 30, 15))"));
        assertEquals("28 0", js("Math.round(swingAngle(0.75, 28, 3)) + ' ' + Math.round(swingAngle(1.5, 28, 3))"));
    }

    @Test
    public void pinGameFailsOnlyNearAnotherPin() throws Exception {
        ToolMenu.openBrowserTool(menu, "见缝插针");
        open();
        // hits reports true for 6.25 against 0.02, whose gap of about 0.05 rad runs across the 2π
        // wrap.
        assertEquals("true false true", js("hits([Math.PI / 2], landing(0.1)) + ' ' + hits([Math.PI / 2], landing(0.3))"
                + " + ' ' + hits([6.25], 0.02)"));
        assertEquals("2 6", js("levelOf(1).pins.length + ' ' + levelOf(1).shots"));
    }

    @Test
    public void laneRunnerDiesUnlessItJumpsTheBlock() throws Exception {
        ToolMenu.openBrowserTool(menu, "一个都不能死");
        open();
        // A block at RUNNER_X hits a grounded runner. After jump and 0.15 s of stepping it no
        // longer does.
        assertEquals("true false", js("var r = { y: 0, vy: 0 }, b = { x: RUNNER_X, w: 10, h: 30 };"
                + " var hit = collide(r, b); jump(r); stepRunner(r, 0.15); hit + ' ' + collide(r, b)"));
        assertEquals("0", js("for (var i = 0; i < 100; i++) stepRunner(r, 0.02); r.y"));
        assertEquals("false", js("var w = newWorld(1, Math.random); w.lanes[0].blocks.push(b); update(w, 0.01, Math.random)"));
    }

    @Test
    public void stackGameCutsTheOverhang() throws Exception {
        ToolMenu.openCalculatorTool(menu, "切积木");
        open();
        // cut keeps the overlap with the block below. Moving x 100 over 70 to 230 leaves x 100, w
        // 130. A 2px offset counts as perfect and keeps the full width. No overlap gives null.
        assertEquals("{\"x\":100,\"w\":130,\"perfect\":false} {\"x\":70,\"w\":160,\"perfect\":true} null",
                js("JSON.stringify(cut(70, 160, 100, 160)) + ' ' + JSON.stringify(cut(70, 160, 72, 160)) + ' ' + JSON.stringify(cut(70, 160, 240, 160))"));
        // x moves by v × t, so 130 + 100 × 0.5 = 140, and the velocity comes back reversed to
        // -100.
        assertEquals("140 -100", js("var m = { x: 130, w: 160, v: 100 }; slide(m, 0.5); m.x + ' ' + m.v"));
    }
}
