/*
 * Robolectric tests of the lock feature: setting a PIN or a 3x3 pattern, the gate screen that
 * checks it, and the settings switch that turns it off. The secret is kept as plain text in
 * "lock_prefs" under "newpattern", either the PIN digits or the pattern's cell list, while
 * LockStateChecker holds the enabled flag. storeLock writes both directly, so gate and settings
 * tests skip the setup screens. type and draw fake input by dispatching raw touch events, then
 * drain the main looper so the screen's checks run before assertions.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import galleryapp.hdphotogallery.picsgallery.Activity.Privacy_policy;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.Lock.LockPinFragment;
import galleryapp.hdphotogallery.picsgallery.Lock.LockSettingActivity;
import galleryapp.hdphotogallery.picsgallery.Lock.PatternActivity;
import galleryapp.hdphotogallery.picsgallery.Lock.PinActivity;
import galleryapp.hdphotogallery.picsgallery.activities.LockActivity;
import galleryapp.hdphotogallery.picsgallery.activities.SecurityActivity;
import galleryapp.hdphotogallery.picsgallery.activities.SettingsActivity;

import gallery.app.core.lock.LockStateChecker;
import gallery.app.core.lock.PatternFragment;
import gallery.app.core.util.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the lock screens read; mode 0 is MODE_PRIVATE.
     */
    SharedPreferences lock = ctx.getSharedPreferences("lock_prefs", 0);

    static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the events are never recycled.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void type(Activity a, String digits) {
        // Indexed by digit value, so a key's id is "fm_" plus its word. A non-digit such as 'a'
        // gives index 49 and throws ArrayIndexOutOfBoundsException.
        String[] ids = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : digits.toCharArray()) {
            View key = a.findViewById(a.getResources().getIdentifier("fm_" + ids[c - '0'], "id", a.getPackageName()));
            // A down then an up at (1,1), inside the key, counts as one press.
            touch(key, MotionEvent.ACTION_DOWN, 1, 1);
            touch(key, MotionEvent.ACTION_UP, 1, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the given dots (row*3+col) of the 3x3 grid. */
    static void draw(Activity a, int... dots) {
        View grid = a.findViewById(R.id.patter_lock_view);
        for (int i = 0; i < dots.length; i++) {
            // Aims at the centre of the dot's cell. For dot 5, column 5%3=2 and row 5/3=1, so x is
            // width*2.5/3 and y is height*1.5/3. If the grid is not laid out its size is 0, and
            // every touch lands at (0,0).
            float x = grid.getWidth() * (dots[i] % 3 + .5f) / 3, y = grid.getHeight() * (dots[i] / 3 + .5f) / 3;
            // The first dot starts the gesture, later dots extend it, and an up after the last dot
            // ends it.
            touch(grid, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == dots.length - 1) touch(grid, MotionEvent.ACTION_UP, x, y);
        }
        // 400 ms of looper time lets callbacks posted with a delay after the gesture run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    void storeLock(String secret) {
        // commit writes synchronously, so an activity built next reads the secret.
        lock.edit().putString("newpattern", secret).commit();
        new LockStateChecker(ctx).setLockEnabled(true);
    }

    @Test
    public void securityChooserOpensPinAndPatternSetup() {
        SecurityActivity a = Robolectric.setupActivity(SecurityActivity.class);
        a.findViewById(R.id.ll_active_security_pin).performClick();
        assertEquals(PinActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_active_security_pattern).performClick();
        assertEquals(PatternActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinSetTwiceIsStoredAndEnablesLock() {
        PinActivity a = Robolectric.setupActivity(PinActivity.class);
        type(a, "1234");
        // The first entry is not stored; the screen asks for it again.
        assertEquals("Confirm your password", a.tv_welcome.getText().toString());
        type(a, "1234");
        assertEquals("1234", lock.getString("newpattern", ""));
        assertTrue(new LockStateChecker(ctx).isLockEnabled());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pinMismatchStoresNothingAndKeyImagesStayOnTheirKeys() {
        PinActivity a = Robolectric.setupActivity(PinActivity.class);
        touch(a.fm_five, MotionEvent.ACTION_DOWN, 1, 1);
        // Pressing key five swaps only its own image to the pressed drawable, while key six stays
        // unpressed.
        assertEquals(R.drawable.pin_circle_press, shadowOf(a.iv_five.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.pin_circle_unpress, shadowOf(a.iv_six.getBackground()).getCreatedFromResId());
        touch(a.fm_five, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(R.drawable.pin_circle_unpress, shadowOf(a.iv_five.getBackground()).getCreatedFromResId());
        // With the 5 pressed above, this enters 5234 and then 5678. The confirmation differs, so
        // nothing is stored and the screen stays open.
        type(a, "234" + "5678");
        assertEquals("password not successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.contains("newpattern"));
        assertFalse(new LockStateChecker(ctx).isLockEnabled());
        assertFalse(a.isFinishing());
    }

    @Test
    public void patternNeedsFourDotsThenIsStoredOnConfirm() {
        PatternActivity a = Robolectric.setupActivity(PatternActivity.class);
        TextView status = a.findViewById(R.id.profile_name);
        // Three dots are rejected with a prompt.
        draw(a, 0, 1, 2);
        assertEquals("Pls select atleast 4 dots", status.getText().toString());
        draw(a, 0, 1, 2, 5);
        assertEquals("Please confirm your pattern", status.getText().toString());
        draw(a, 0, 1, 2, 5);
        // Dots 0, 1, 2, 5 are stored as (row,col) pairs: (0,0), (0,1), (0,2), (1,2).
        assertEquals("[(0,0), (0,1), (0,2), (1,2)]", lock.getString("newpattern", ""));
        assertTrue(new LockStateChecker(ctx).isLockEnabled());
    }

    @Test
    public void gateRefusesWrongPinAndOpensAppOnRightOne() {
        storeLock("1234");
        LockActivity a = Robolectric.setupActivity(LockActivity.class);
        // Runs the posts that attach the gate's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // A digit secret gets the PIN fragment, while the bracketed cell list in the next test
        // gets PatternFragment.
        assertTrue(a.getFragmentManager().findFragmentById(R.id.fm_pin) instanceof LockPinFragment);
        type(a, "9999");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, "1234");
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gateRefusesWrongPatternAndOpensAppOnRightOne() {
        // In dot numbers this is 0, 4, 8, 7, since (2,1) is 2*3+1.
        storeLock("[(0,0), (1,1), (2,2), (2,1)]");
        LockActivity a = Robolectric.setupActivity(LockActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.fm_pin) instanceof PatternFragment);
        // Dot 5 is (1,2), so only the last cell differs from the stored pattern.
        draw(a, 0, 4, 8, 5);
        assertEquals("Incorrect Pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        draw(a, 0, 4, 8, 7);
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpensPrivacyAndStoresAccentColourAndColumns() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        a.ll_privacy.performClick();
        assertEquals(Privacy_policy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_accentColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item index 1 takes effect only after the positive button; the colour is then compared as
        // the int 0xFFE53935.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFE53935, a.getAccentColor());
        a.findViewById(R.id.ll_n_columns).performClick();
        // The column dialog stores its choice on the item click alone: index 2 gives 4 columns.
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(2);
        assertEquals(4, SettingsStore.getInt(a.getString(R.string.preference_n_columns), 0));
    }

    @Test
    public void settingsTurnsLockOffOnlyAfterTheSecret() {
        storeLock("4321");
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // Starts checked because storeLock enabled the lock.
        assertTrue(a.option_max_security.isChecked());
        a.option_max_security.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the switch off shows the PIN pane instead of disabling at once.
        assertEquals(View.VISIBLE, a.rv_fm_pin.getVisibility());
        // A wrong PIN leaves the lock enabled.
        type(a, "1111");
        assertTrue(new LockStateChecker(ctx).isLockEnabled());
        type(a, "4321");
        assertFalse(new LockStateChecker(ctx).isLockEnabled());
        // The right PIN disables the lock and restarts settings, and a fresh instance then shows
        // the switch unchecked.
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Robolectric.setupActivity(SettingsActivity.class).option_max_security.isChecked());
    }

    @Test
    public void settingsSwitchTurnedOnStaysOnAndTheLockThenSetIsAskedToTurnOff() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // With no lock set, turning the switch on opens the security chooser, and the switch stays
        // checked.
        a.option_max_security.performClick();
        assertTrue(a.option_max_security.isChecked());
        assertEquals(SecurityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        storeLock("4321");                       // the PIN set in the chooser's screen
        a.option_max_security.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.rv_fm_pin.getVisibility());
        type(a, "4321");                         // ends the PIN flow (a static flag)
        assertFalse(new LockStateChecker(ctx).isLockEnabled());
    }

    @Test
    public void lockSettingScreenOpens() {
        // Checks only that the screen does not finish itself during setup.
        assertFalse(Robolectric.setupActivity(LockSettingActivity.class).isFinishing());
    }
}
