/*
 * Drives the app's start-up screen under Robolectric the way a user would and prints what it sees.
 * launch resolves the launcher activity from the manifest, builds it through setup, drains the
 * main looper and reports the latest showing dialog and the next started activity. run calls it
 * once, clicks the dialog button whose text equals the press property if one is given, prints the
 * stored consent flag and whether the process was killed, then launches a second time in the same
 * environment, so preferences stored by the first launch carry over.
 */
package com.BelteVan.ColorSort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starts the app as the launcher does, under Robolectric: the launcher intent comes from the
 * manifest. Prints what shows, presses -Dpress=同意|拒绝 if given, prints what that did, then
 * launches the app a second time as a user reopening it would.
 * Run: mvn -q test -Dtest=LaunchExample -Dpress=同意
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    /** Launches the app's launcher activity; prints the consent dialog or the started activity. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent names its activity only by class name, so the class is loaded by
        // name and narrowed to Activity for buildActivity.
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Clearing the shadow's dialog record means any dialog found below can only come from this
        // launch, not from the previous one.
        ShadowAlertDialog.reset();
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        // Runs the work the activity posted during setup, such as showing a dialog, before
        // anything is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            String message = String.valueOf(shadowOf(dialog).getMessage());
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
            // Prints only the message's first line plus its total length, so a long consent text
            // stays to one line of output.
            System.out.println("  text: " + message.substring(0, message.indexOf('\n')) + " ... (" + message.length() + " chars)");
            System.out.println("  buttons: " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                    + " | " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        } else {
            System.out.println("no dialog");
        }
        printStarted(activity);
        return activity;
    }

    static void printStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call
        // reports only activities started after this one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started activity: " + (started == null ? "none" : started.getComponent().getClassName()));
    }

    @Test
    public void run() throws Exception {
        System.out.println("== first launch");
        Activity activity = launch();
        String press = System.getProperty("press");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (press != null && !press.isEmpty() && dialog != null) {
            System.out.println("== press " + press);
            // Both buttons are checked and only the one whose text equals the property is clicked;
            // a value matching neither clicks nothing.
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (press.contentEquals(button.getText())) {
                    button.performClick();
                }
            }
            // Click handlers may post their effects, so the looper is drained before the dialog,
            // preferences and kill state are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("dialog showing: " + dialog.isShowing());
            SharedPreferences base = activity.getSharedPreferences("base", Context.MODE_PRIVATE);
            // Distinguishes a stored false from no value at all, since getBoolean alone would
            // return the default true for both.
            System.out.println("stored isFirstStart: " + (base.contains("isFirstStart") ? base.getBoolean("isFirstStart", true) : "nothing stored"));
            printStarted(activity);
            System.out.println("process killed: " + ShadowProcess.wasKilled(Process.myPid()));
        }
        System.out.println("== second launch");
        launch();
    }
}
