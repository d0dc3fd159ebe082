/*
 * Checks the consent flow of the launcher activity under Robolectric. Each test resolves the
 * launcher intent, builds the activity with a chosen task-root state, drains the main looper and
 * then inspects the latest showing dialog, the next started activity, the "base" preferences and
 * the process kill record. The tests expect a first start to show a consent dialog that back
 * cannot dismiss, accepting to store isFirstStart false and start the Unity activity, declining to
 * kill the process and store nothing, and a non-root instance opened by the launcher intent to
 * finish without doing anything.
 */
package com.BelteVan.ColorSort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MoeNativeActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The kill record is process-wide, so it is cleared so that one test's decline does not
        // show up in another.
        ShadowProcess.clearKilledProcesses();
    }

    private SharedPreferences base() {
        return context.getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    /** The intent the launcher sends, resolved from the manifest. */
    private Intent launcherIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher entry points at another activity.
        assertEquals(MoeNativeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private MoeNativeActivity launch(Intent intent, boolean taskRoot) {
        ShadowAlertDialog.reset();
        ActivityController<MoeNativeActivity> controller = Robolectric.buildActivity(MoeNativeActivity.class, intent);
        // The task-root state is set on the shadow before setup, so it already holds when the
        // activity's creation code runs.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        MoeNativeActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was created but dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private String startedActivity(MoeNativeActivity activity) {
        // Consumes the intent, so each call reports the next activity started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsConsentDialog() {
        MoeNativeActivity activity = launch(launcherIntent(), true);
        AlertDialog dialog = shownDialog();
        assertEquals("隐私协议", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("隐私政策发布日期"));
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(startedActivity(activity));
        dialog.onBackPressed();
        // Back must leave the dialog up, so the user can only continue by choosing a button.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void acceptStoresConsentAndStartsUnity() {
        MoeNativeActivity activity = launch(launcherIntent(), true);
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default true makes this pass only when false was actually stored.
        assertFalse(base().getBoolean("isFirstStart", true));
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void declineKillsProcessStoresNothingAndAsksAgain() {
        MoeNativeActivity activity = launch(launcherIntent(), true);
        AlertDialog dialog = shownDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Declining leaves no key at all, which is why the next launch below shows the dialog
        // again.
        assertFalse(base().contains("isFirstStart"));
        assertNull(startedActivity(activity));

        launch(launcherIntent(), true);
        assertEquals("隐私协议", shadowOf(shownDialog()).getTitle().toString());
    }

    @Test
    public void returningUserGoesStraightToUnity() {
        // commit writes synchronously, so the flag is in place before the activity reads it.
        base().edit().putBoolean("isFirstStart", false).commit();
        MoeNativeActivity activity = launch(launcherIntent(), true);
        assertNull(shownDialog());
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void launcherIntentOnNonRootInstanceOnlyFinishes() {
        // Passing false makes the activity a non-root instance, as when the launcher is pressed
        // while the app already runs.
        MoeNativeActivity activity = launch(launcherIntent(), false);
        assertTrue(activity.isFinishing());
        assertNull(shownDialog());
        assertNull(startedActivity(activity));
        assertFalse(base().contains("isFirstStart"));
    }

    @Test
    public void otherIntentsOnNonRootInstanceRunNormally() {
        // Each intent has only one of the main action and the launcher category; a non-root
        // instance given either must not finish and still shows the dialog.
        Intent mainOnly = new Intent(Intent.ACTION_MAIN).setClass(context, MoeNativeActivity.class);
        Intent launcherWithoutAction = new Intent().addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MoeNativeActivity.class);
        for (Intent intent : new Intent[]{mainOnly, launcherWithoutAction}) {
            MoeNativeActivity activity = launch(intent, false);
            assertFalse(activity.isFinishing());
            assertEquals("隐私协议", shadowOf(shownDialog()).getTitle().toString());
        }
    }
}
