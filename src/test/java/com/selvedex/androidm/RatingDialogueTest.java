/*
 * Tests RatingDialogue inside a ThemeActivity built by Robolectric. The checks cover the
 * dialogue's two buttons, its random display gate and its image animation. Results are read from
 * the intents the shadow activity recorded, from the RATE_TIME preference and from Robolectric's
 * list of shown dialogs.
 */
package com.selvedex.androidm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utils.Constant;
import com.example.utils.RatingDialogue;
import com.example.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogueTest {

    private ThemeActivity activity;
    private RatingDialogue ratingDialogue;

    /**
     * Going offline stops the activity from requesting the theme list, and installing the
     * installed_app package suppresses its install prompt. As a result, the only dialog these
     * tests meet is the rating one.
     */
    @Before
    public void openWithoutPrompts() {
        ThemeActivityTest.disconnect();
        ThemeActivityTest.install(RuntimeEnvironment.getApplication().getString(R.string.installed_app));
        activity = ThemeActivityTest.open();
        ratingDialogue = new RatingDialogue(activity);
    }

    /**
     * Shows the dialogue, takes the latest dialog and clicks the given button. It then idles the
     * main looper so that any work the click posted runs before the caller asserts.
     */
    private AlertDialog showAndClick(int button) {
        ratingDialogue.displayDialogue();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateOpensStorePageAndSavesRateTime() {
        AlertDialog dialog = showAndClick(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Love Lock Themes?", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        assertEquals("https://play.google.com/store/apps/details?id=com.selvedex.androidm",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Utils.getLongFromUserDefaults(activity, Constant.RATE_TIME) > 0);
        assertFalse(dialog.isShowing());
    }

    /**
     * Cancelling must start no activity and leave RATE_TIME at its default of 0.
     */
    @Test
    public void cancelSavesNothing() {
        AlertDialog dialog = showAndClick(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, Utils.getLongFromUserDefaults(activity, Constant.RATE_TIME));
        assertFalse(dialog.isShowing());
    }

    /**
     * Counts the dialogs shown by the given number of getDialogue calls, as the growth of the
     * shown-dialog list. For example, 3 dialogs before and 51 after 100 calls gives 48.
     */
    private int shownOf(int calls) {
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < calls; i++) {
            ratingDialogue.getDialogue();
        }
        return ShadowDialog.getShownDialogs().size() - before;
    }

    /**
     * The 25 to 75 bound on 100 calls allows for chance around one half. With a rate time of now,
     * 40 calls must show nothing. With a rate time exactly 24 hours back, at least one of 40 calls
     * must show the dialog.
     */
    @Test
    public void getDialogueShowsOnAboutHalfOfCallsAndOnlyOnALaterDayAfterRate() {
        int shown = shownOf(100);
        assertTrue("shown " + shown, shown > 25 && shown < 75);
        Utils.saveLongToUserDefaults(activity, Constant.RATE_TIME, System.currentTimeMillis());
        assertEquals(0, shownOf(40));
        Utils.saveLongToUserDefaults(activity, Constant.RATE_TIME, System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        assertTrue(shownOf(40) > 0);
    }

    @Test
    public void popinAnimationPulsesTheImage() {
        ImageView image = new ImageView(activity);
        ratingDialogue.popinAnimation(image);
        AnimationSet pulse = (AnimationSet) image.getAnimation();
        assertEquals(2, pulse.getAnimations().size());
        assertEquals(Animation.INFINITE, pulse.getAnimations().get(1).getRepeatCount());
    }
}
