/*
 * Robolectric tests that tap through the activities and check the screens, the stored files and
 * the intents each activity starts. Store seeds a file in the app's files directory before an
 * activity reads it, and Start runs an activity through its setup lifecycle. AssertOpened checks
 * the next started activity and its level, and that the caller is finishing. Play replays taps on
 * a fresh level-0 game.
 */
package com.gmail.thephobosproject.diecix10;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    private static void Store(String file, String text) throws Exception
    {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), file).toPath(), text.getBytes());
    }

    private static <T extends Activity> T Start(Class<T> activity, Intent intent)
    {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static Intent Extras(int level, int clickCount)
    {
        return new Intent().putExtra("level", level).putExtra("clickCount", clickCount);
    }

    /**
     * A level of -1 asserts that no level extra was sent, since -1 is the default read back.
     */
    private static Intent AssertOpened(Activity activity, Class<?> next, int level)
    {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertEquals(level, intent.getIntExtra("level", -1));
        assertTrue(activity.isFinishing());
        return intent;
    }

    @Test
    public void startShowsTheStoredTopScores() throws Exception
    {
        Store("TopScores", "12;x\n9\n");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts whatever activity the manifest names as launcher, rather than a fixed class.
        Activity main = Start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println("Opened " + main.getLocalClassName() + ": " + main.getTitle());

        assertTrue((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        assertEquals("12", ((TextView) main.findViewById(R.id.txtScore1)).getText().toString());
        // Only two lines are stored, so the sixth slot is expected to read 0; the first line is
        // expected to show as 12 despite its trailing ";x".
        assertEquals("0", ((TextView) main.findViewById(R.id.txtScore6)).getText().toString());
        assertFalse(main.findViewById(R.id.btnRetry).isEnabled());
        assertTrue(main.findViewById(R.id.adView).isShown());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void helpShowsTheRulesUntilOk()
    {
        TopScoresActivity main = Start(TopScoresActivity.class, new Intent());
        main.findViewById(R.id.btnHelp).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals(main.getString(R.string.help_message), shadowOf(dialog).getMessage().toString());
        assertEquals(main.getTitle(), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the dismissal takes effect before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void levelsAndRetryHandOnTheClickCount()
    {
        TopScoresActivity main = Start(TopScoresActivity.class, new Intent());
        main.findViewById(R.id.btnLevels).performClick();
        // With no extras the count starts at 0, so the Levels button is expected to raise it to 1.
        assertEquals(1, AssertOpened(main, LevelsActivity.class, -1).getIntExtra("clickCount", -1));

        main = Start(TopScoresActivity.class, Extras(3, 5));
        main.findViewById(R.id.btnRetry).performClick();
        // 6, or 0 when an interstitial showed and closed first
        assertEquals(0, AssertOpened(main, GameActivity.class, 3).getIntExtra("clickCount", -1) % 6);
    }

    @Test
    public void openLevelsStartTheGame() throws Exception
    {
        Store("MaxLevel", "2");
        LevelsActivity list = Start(LevelsActivity.class, Extras(0, 4));
        ViewGroup levels = list.findViewById(R.id.levels);
        assertEquals(10, levels.getChildCount());

        // A stored maximum of 2 enables buttons 0 to 2 only.
        for (int i = 0; i < 10; i++)
            assertEquals(i < 3, levels.getChildAt(i).isEnabled());

        assertEquals("3", ((TextView) levels.getChildAt(2)).getText().toString());

        levels.getChildAt(2).performClick();
        assertEquals(4, AssertOpened(list, GameActivity.class, 2).getIntExtra("clickCount", -1));

        // An unreadable stored value is expected to leave only the first level open.
        Store("MaxLevel", "two");
        levels = Start(LevelsActivity.class, new Intent()).findViewById(R.id.levels);
        assertTrue(levels.getChildAt(0).isEnabled());
        assertFalse(levels.getChildAt(1).isEnabled());
    }

    private static GameActivity Play(int... cells)
    {
        // Gives every media source empty info, so playing the tone on each accepted tap does not
        // fail under Robolectric's media player shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GameActivity game = Start(GameActivity.class, Extras(0, 4));

        for (int cell : cells)
            ((ViewGroup) game.findViewById(R.id.board)).getChildAt(cell).performClick();

        return game;
    }

    @Test
    public void playingTheWholePathUnlocksTheNextLevel()
    {
        // Each step is three along a row or column or two on a diagonal (3 to 21, 87 to 69).
        // Unlocking needs every free cell taken, so these ten taps must fill level 1's free cells,
        // leaving nothing in reach after 96.
        GameActivity game = Play(0, 3, 21, 51, 81, 84, 87, 69, 99, 96);

        assertEquals("10", Utility.LoadTopScores(game)[0]);
        assertEquals(1, Utility.GetMaxLevel(game));
        // GameActivity passes the click count of 4 through untouched.
        assertEquals(4, AssertOpened(game, TopScoresActivity.class, 0).getIntExtra("clickCount", -1));
    }

    @Test
    public void tapsOutOfReachAreIgnoredAndADeadEndScoresLower() throws Exception
    {
        Store("TopScores", "20\n1\n");
        // 99 is free but out of reach of 3, 33 in reach but blocked, 3 taken; then nothing is in reach of 0.
        GameActivity game = Play(3, 99, 33, 3, 0);
        // The run's score of 2 is expected between the stored 20 and 1, with the list filled to
        // six entries with 0.
        assertArrayEquals(new String[] {"20", "2", "1", "0", "0", "0"}, Utility.LoadTopScores(game));
        // Two taps do not fill the level, so the maximum level stays at 0.
        assertEquals(0, Utility.GetMaxLevel(game));
        AssertOpened(game, TopScoresActivity.class, 0);
    }
}
