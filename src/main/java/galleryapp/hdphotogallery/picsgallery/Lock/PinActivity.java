/*
 * Runs a two-stage PIN setup screen: the user taps four digits, taps the same four again, and a
 * match stores the PIN and enables the lock. Each digit key is a FrameLayout whose touch listener,
 * on release, calls updateDots, appends its digit to firstPin or confirmPin depending on
 * isConfirming, and then calls checkPin, which switches stages, saves, or resets. The clear key
 * removes the last digit of whichever entry is active. firstPin, confirmPin and isConfirming are
 * shared by every listener and both helper methods, and the four iv_dot views mirror how many
 * digits the active entry holds.
 */
package galleryapp.hdphotogallery.picsgallery.Lock;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import galleryapp.hdphotogallery.picsgallery.R;

import gallery.app.core.lock.LockStateChecker;

public class PinActivity extends AppCompatActivity
{
    /**
     * Keypad touch targets: fm_clear gets a click listener, and each digit frame gets a touch
     * listener that drives the iv_ image with the matching name.
     */
    @BindView(R.id.fm_clear)
    public FrameLayout fm_clear;
    @BindView(R.id.fm_eight)
    public FrameLayout fm_eight;
    @BindView(R.id.fm_five)
    public FrameLayout fm_five;
    @BindView(R.id.fm_four)
    public FrameLayout fm_four;
    @BindView(R.id.fm_nine)
    public FrameLayout fm_nine;
    @BindView(R.id.fm_one)
    public FrameLayout fm_one;
    @BindView(R.id.fm_seven)
    public FrameLayout fm_seven;
    @BindView(R.id.fm_six)
    public FrameLayout fm_six;
    @BindView(R.id.fm_three)
    public FrameLayout fm_three;
    @BindView(R.id.fm_two)
    public FrameLayout fm_two;
    @BindView(R.id.fm_zero)
    public FrameLayout fm_zero;
    @BindView(R.id.iv_clear)
    public ImageView iv_clear;
    /**
     * The four progress markers; code only switches each one between ic_dot_active and
     * ic_horizontal_line.
     */
    @BindView(R.id.iv_dot_1)
    public ImageView iv_dot_1;
    @BindView(R.id.iv_dot_2)
    public ImageView iv_dot_2;
    @BindView(R.id.iv_dot_3)
    public ImageView iv_dot_3;
    @BindView(R.id.iv_dot_4)
    public ImageView iv_dot_4;
    /**
     * Circle backgrounds of the digit keys, switched between pin_circle_press and
     * pin_circle_unpress by the matching fm_ listener.
     */
    @BindView(R.id.iv_eight)
    public ImageView iv_eight;
    @BindView(R.id.iv_five)
    public ImageView iv_five;
    @BindView(R.id.iv_four)
    public ImageView iv_four;
    @BindView(R.id.iv_nine)
    public ImageView iv_nine;
    @BindView(R.id.iv_one)
    public ImageView iv_one;
    @BindView(R.id.iv_seven)
    public ImageView iv_seven;
    @BindView(R.id.iv_six)
    public ImageView iv_six;
    @BindView(R.id.iv_three)
    public ImageView iv_three;
    @BindView(R.id.iv_two)
    public ImageView iv_two;
    @BindView(R.id.iv_zero)
    public ImageView iv_zero;
    /**
     * Created in onCreate after binding, and used only in checkPin once both entries match.
     */
    public LockStateChecker lockHelper;
    @BindView(R.id.tv_ans)
    public TextView tv_ans;
    @BindView(R.id.tv_conform_pass)
    public TextView tv_conform_pass;
    @BindView(R.id.tv_enter_pass)
    public TextView tv_enter_pass;
    /**
     * Prompt text that checkPin changes when entering and leaving the confirm stage.
     */
    @BindView(R.id.tv_welcome)
    public TextView tv_welcome;
    /**
     * Digits of the first entry, 0 to 4 characters, each one of '0' to '9'; emptied again only by
     * the clear key or a mismatch.
     */
    public String firstPin = "";
    /**
     * Digits of the second entry; it grows only while isConfirming is TRUE.
     */
    public String confirmPin = "";
    /**
     * FALSE during the first entry; checkPin sets it TRUE when firstPin reaches 4 digits and back
     * to FALSE on a mismatch. It only ever holds TRUE or FALSE, which the unboxing in the
     * listeners' conditions relies on.
     */
    public Boolean isConfirming = false;

    /**
     * Called by each digit key just before it appends, so both lengths are counts before the new
     * digit, and the dot lit is at position length + 1 of the active entry. Example: firstPin "12"
     * while not confirming gives firstNum 2, so dot 3 turns active, and the key then makes
     * firstPin "123". It only lights dots; checkPin and the clear key turn them back into lines.
     */
    public void updateDots()
    {
        int firstNum = this.firstPin.length();
        int secoundNum = this.confirmPin.length();
        // First-stage branch; during the confirm stage firstNum is 4, so the inner check on zero
        // does not fire and the second block below does the work.
        if ((this.isConfirming) || (firstNum == 0)) {
            if (firstNum == 0) {
                this.iv_dot_1.setBackgroundResource(R.drawable.ic_dot_active);
            }
        } else if (firstNum == 3) {
            this.iv_dot_4.setBackgroundResource(R.drawable.ic_dot_active);
        } else if (firstNum == 2) {
            this.iv_dot_3.setBackgroundResource(R.drawable.ic_dot_active);
        } else if (firstNum == 1) {
            this.iv_dot_2.setBackgroundResource(R.drawable.ic_dot_active);
        }
        // Confirm-stage dots 2 to 4, for a confirmPin already holding 1 to 3 digits.
        if ((secoundNum != 0) && (this.isConfirming))
        {
            if (secoundNum == 3) {
                this.iv_dot_4.setBackgroundResource(R.drawable.ic_dot_active);
            } else if (secoundNum == 2) {
                this.iv_dot_3.setBackgroundResource(R.drawable.ic_dot_active);
            } else if (secoundNum == 1)
            {
                this.iv_dot_2.setBackgroundResource(R.drawable.ic_dot_active);
                return;
            }
        }
        else if ((secoundNum == 0) && (firstNum == 4))
        {
            // First confirmation digit: confirmPin is empty and firstPin is full, so dot 1 is lit
            // here, since the first block lights dot 1 only when firstPin is empty.
            this.iv_dot_1.setBackgroundResource(R.drawable.ic_dot_active);
            return;
        }
    }

    /**
     * Called after every digit append; its three checks run in order, so the tap that completes
     * the first entry only switches stages, while a fourth confirm digit either saves or resets.
     */
    public void checkPin()
    {
        // Fires on the tap that makes firstPin 4 long; confirmPin is still empty then, so later
        // confirm taps, which make it non-empty, do not fire it again.
        if ((this.firstPin.length() >= 4) && (this.confirmPin.length() == 0))
        {
            this.isConfirming = Boolean.TRUE;
            this.tv_welcome.setText("");
            this.tv_welcome.setText("Confirm your password");
            this.confirmPin = "";
            // Turning all four markers back to lines lets the confirm entry start from an empty
            // display.
            this.iv_dot_1.setBackgroundResource(R.drawable.ic_horizontal_line);
            this.iv_dot_2.setBackgroundResource(R.drawable.ic_horizontal_line);
            this.iv_dot_3.setBackgroundResource(R.drawable.ic_horizontal_line);
            this.iv_dot_4.setBackgroundResource(R.drawable.ic_horizontal_line);
        }
        // Needs a full four-digit confirmation equal to the first entry, e.g. "1234" twice.
        if ((this.firstPin.equals(this.confirmPin)) && (this.confirmPin.length() == 4))
        {
            Toast.makeText(this, "password set successfully", Toast.LENGTH_SHORT).show();
            // apply() writes in the background, so the value is in
            // memory immediately but may not yet be on disk.
            SharedPreferences.Editor prefEdit = getSharedPreferences("lock_prefs", MODE_PRIVATE).edit();
            // Stored under key "newpattern" in the private "lock_prefs" file as the plain digit
            // string, e.g. "1234".
            prefEdit.putString("newpattern", this.confirmPin);
            prefEdit.apply();
            // Enabled only after the PIN has been put in preferences, so the flag is not set
            // without a stored PIN.
            this.lockHelper.setLockEnabled(Boolean.TRUE);
            // onBackPressed does not stop this method, so the log line below still runs before the
            // return.
            onBackPressed();
            Log.d("newpattern", "password set");
            return;
        }
        // Four confirm digits that differ, e.g. "1234" then "1243": both entries are emptied and
        // the screen returns to the first stage.
        if ((!this.firstPin.equals(this.confirmPin)) && (this.confirmPin.length() == 4))
        {
            Toast.makeText(this, "password not successfully", Toast.LENGTH_SHORT).show();
            this.isConfirming = Boolean.FALSE;
            this.firstPin = "";
            this.confirmPin = "";
            this.tv_welcome.setText(R.string.lock_set_password);
            this.iv_dot_1.setBackgroundResource(R.drawable.ic_horizontal_line);
            this.iv_dot_2.setBackgroundResource(R.drawable.ic_horizontal_line);
            this.iv_dot_3.setBackgroundResource(R.drawable.ic_horizontal_line);
            this.iv_dot_4.setBackgroundResource(R.drawable.ic_horizontal_line);
        }
    }

    /**
     * The layout must be set before ButterKnife.bind, which looks the views up in it, and the
     * listeners are attached only after binding because the view fields are null until then.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_layout);
        ButterKnife.bind(this);
        this.lockHelper = new LockStateChecker(this);
        // The clear key uses a click listener, so it acts on a completed click rather than
        // reacting to each touch event like the digit keys.
        this.fm_clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The marker to turn back is at index length, the last lit one; e.g. firstPin "12"
                // turns dot 2 back into a line.
                if ((!PinActivity.this.isConfirming) && (PinActivity.this.firstPin.length() != 0))
                {
                    if (PinActivity.this.firstPin.length() == 4) {
                        PinActivity.this.iv_dot_4.setBackgroundResource(R.drawable.ic_horizontal_line);
                    } else if (PinActivity.this.firstPin.length() == 3) {
                        PinActivity.this.iv_dot_3.setBackgroundResource(R.drawable.ic_horizontal_line);
                    } else if (PinActivity.this.firstPin.length() == 2) {
                        PinActivity.this.iv_dot_2.setBackgroundResource(R.drawable.ic_horizontal_line);
                    } else if (PinActivity.this.firstPin.length() == 1) {
                        PinActivity.this.iv_dot_1.setBackgroundResource(R.drawable.ic_horizontal_line);
                    }
                }
                // Same reset for the confirm entry, e.g. confirmPin "123" turns dot 3 back into a
                // line.
                if ((PinActivity.this.confirmPin.length() != 0) && (PinActivity.this.isConfirming))
                {
                    if (PinActivity.this.confirmPin.length() == 4) {
                        PinActivity.this.iv_dot_4.setBackgroundResource(R.drawable.ic_horizontal_line);
                    } else if (PinActivity.this.confirmPin.length() == 3) {
                        PinActivity.this.iv_dot_3.setBackgroundResource(R.drawable.ic_horizontal_line);
                    } else if (PinActivity.this.confirmPin.length() == 2) {
                        PinActivity.this.iv_dot_2.setBackgroundResource(R.drawable.ic_horizontal_line);
                    } else if (PinActivity.this.confirmPin.length() == 1) {
                        PinActivity.this.iv_dot_1.setBackgroundResource(R.drawable.ic_horizontal_line);
                    }
                }
                // The dot is reset before the digit is dropped, because the index is read from the
                // length before removal.
                int i;
                String str;
                // Drop the last entered digit
                if ((PinActivity.this.firstPin.length() != 0) && (!PinActivity.this.isConfirming))
                {
                    str = "";
                    i = 0;
                    // Copies every character except the last, so "123" becomes "12" and a
                    // one-digit entry becomes empty.
                    while (i < PinActivity.this.firstPin.length() - 1)
                    {
                        str = str + String.valueOf(PinActivity.this.firstPin.charAt(i));
                        i++;
                    }
                    PinActivity.this.firstPin = str;
                }
                // Only the confirm entry is edited here; with isConfirming TRUE and confirmPin
                // empty, none of the blocks run, so clear cannot reopen the first entry.
                if ((PinActivity.this.confirmPin.length() != 0) && (PinActivity.this.isConfirming))
                {
                    str = "";
                    i = 0;
                    while (i < PinActivity.this.confirmPin.length() - 1)
                    {
                        str = str + String.valueOf(PinActivity.this.confirmPin.charAt(i));
                        i++;
                    }
                    PinActivity.this.confirmPin = str;
                }
            }
        });
        // The digit is recorded only on release, so a cancelled gesture adds
        // nothing.
        this.fm_one.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // Release: restore the unpressed look, record the digit, then evaluate the entry.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_one.setBackgroundResource(R.drawable.pin_circle_unpress);
                    // The two checks are separate ifs, but isConfirming cannot change between them
                    // because checkPin runs only afterwards, so one tap appends to exactly one
                    // entry.
                    if (!PinActivity.this.isConfirming)
                    {
                        // Must run before the append, since updateDots reads the lengths before
                        // the new digit.
                        PinActivity.this.updateDots();
                        // A cap at four digits; because checkPin acts as soon as either entry
                        // reaches 4, a fifth digit is not normally appended.
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "1");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "1");
                        }
                    }
                    // On the fourth first-stage digit this switches to the confirm stage; on the
                    // fourth confirm digit it saves or resets.
                    PinActivity.this.checkPin();
                    return true;
                }
                // Consuming the press is what keeps the rest of this gesture, including the
                // release, coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PinActivity.this.iv_one.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                // A cancelled gesture only restores the key's look.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    PinActivity.this.iv_one.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                // Other actions such as moves are not consumed here.
                return false;
            }
        });
        // Digit 2. Example: firstPin "1" while not confirming; updateDots lights dot 2 and
        // firstPin becomes "12".
        this.fm_two.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_two.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "2");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            // Example while confirming: confirmPin "1" becomes "12" after
                            // updateDots lights dot 2.
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "2");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_two.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_two.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 3. Example: firstPin "12"; dot 3 lights and firstPin becomes "123".
        this.fm_three.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_three.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "3");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "3");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_three.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_three.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 4. Example: firstPin "123"; dot 4 lights, firstPin becomes "1234", and checkPin
        // then moves to the confirm stage and turns all markers back into lines.
        this.fm_four.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_four.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "4");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "4");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_four.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_four.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 5. Example: first tap of the confirm stage, with firstPin "1234" and confirmPin
        // empty; updateDots lights dot 1 through its confirm branch, and confirmPin becomes "5".
        this.fm_five.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_five.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "5");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "5");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_five.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_five.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 6. Example: confirmPin "123" with firstPin "1236"; dot 4 lights, confirmPin
        // becomes "1236", and checkPin saves it and enables the lock.
        this.fm_six.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_six.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "6");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "6");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_six.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_six.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 7. Example: confirmPin "123" with firstPin "1234"; confirmPin becomes "1237",
        // checkPin finds a mismatch, and both entries are emptied.
        this.fm_seven.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_seven.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "7");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "7");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_seven.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_seven.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 8, handled like the other keys; the pressed look is set on ACTION_DOWN and cleared
        // on release or cancel.
        this.fm_eight.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_eight.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "8");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "8");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_eight.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_eight.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 9, handled like the other keys; the character appended is the only difference from
        // the other listeners.
        this.fm_nine.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_nine.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "9");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "9");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_nine.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_nine.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
        // Digit 0, the last keypad listener; "0" is appended as a character, so a PIN such as
        // "0012" keeps its leading zeros.
        this.fm_zero.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    PinActivity.this.iv_zero.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.firstPin.length() < 4) {
                            PinActivity.this.firstPin = (PinActivity.this.firstPin + "0");
                        }
                    }
                    if (PinActivity.this.isConfirming)
                    {
                        PinActivity.this.updateDots();
                        if (PinActivity.this.confirmPin.length() < 4) {
                            PinActivity.this.confirmPin = (PinActivity.this.confirmPin + "0");
                        }
                    }
                    PinActivity.this.checkPin();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    PinActivity.this.iv_zero.setBackgroundResource(R.drawable.pin_circle_press);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    PinActivity.this.iv_zero.setBackgroundResource(R.drawable.pin_circle_unpress);
                    return true;
                }
                return false;
            }
        });
    }
}
