/*
 * Robolectric tests for MainActivity's back handling and lifecycle. back() presses back, hands the
 * given string to the page's pending JavaScript callback, and returns the latest dialog. "true"
 * means the page handled it, so no dialog appears; "false" opens an exit confirmation whose
 * buttons decide whether the activity finishes.
 */
package com.dalvotix.bloomtrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own fully set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private AlertDialog back(String answer) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Answers the last evaluateJavascript call as the page would; the dialog read next is null
        // when that answer raised none.
        shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launcherStartsTheGame() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.dalvotix.bloomtrail");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity launched = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/public/index.html",
            shadowOf(launched.getBridge().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void backDuringPlayPausesTheGame() {
        assertNull(back("true"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backInAMenuAsksBeforeExiting() {
        AlertDialog dialog = back("false");
        assertEquals("退出游戏？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs queued main-thread work so the click's effect lands before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A second back opens a fresh dialog, whose positive button must finish the activity.
        back("false").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutBridgeFinishes() {
        // With the inherited bridge field null, back must finish without asking the page.
        ReflectionHelpers.setField(activity, "bridge", null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseTellsThePage() {
        activity.onPause();
        assertEquals("window.dispatchEvent(new Event('blur'));",
            shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript());
    }
}
