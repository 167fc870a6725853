/*
 * Shows a four-digit PIN pad and compares what is typed with the PIN stored under "newpattern" in
 * the "lock_prefs" preferences. onCreateView inflates and binds the layout, loads the saved PIN,
 * and attaches one touch listener to each digit frame and one to the clear frame. On release, each
 * digit listener calls updateDots before appending its digit, then calls checkPin. The listeners
 * share the enteredPin and isLocked fields. On a match, the static SettingsActivity.pinFlowActive
 * flag decides whether the lock is switched off and the user returns to SettingsActivity, or the
 * app goes on to SplashActivity.
 */
package galleryapp.hdphotogallery.picsgallery.Lock;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.activities.SettingsActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;

import gallery.app.core.lock.LockStateChecker;

/**
 * LockPinFragment is a lock screen fragment that asks for a four-digit pin
 */
public class LockPinFragment extends Fragment {

    public View rootView;

    /**
     * Touch targets for the ten digit keys and the clear key; each one gets its own listener in
     * onCreateView.
     */
    @BindView(R.id.fm_one)
    public FrameLayout fm_one;
    @BindView(R.id.fm_two)
    public FrameLayout fm_two;
    @BindView(R.id.fm_three)
    public FrameLayout fm_three;
    @BindView(R.id.fm_four)
    public FrameLayout fm_four;
    @BindView(R.id.fm_five)
    public FrameLayout fm_five;
    @BindView(R.id.fm_six)
    public FrameLayout fm_six;
    @BindView(R.id.fm_seven)
    public FrameLayout fm_seven;
    @BindView(R.id.fm_eight)
    public FrameLayout fm_eight;
    @BindView(R.id.fm_nine)
    public FrameLayout fm_nine;
    @BindView(R.id.fm_zero)
    public FrameLayout fm_zero;
    @BindView(R.id.fm_clear)
    public FrameLayout fm_clear;

    /**
     * Key faces whose background switches to pin_circle_press on ACTION_DOWN and back to
     * pin_circle_unpress on ACTION_UP or ACTION_CANCEL.
     */
    @BindView(R.id.iv_one)
    public ImageView iv_one;
    @BindView(R.id.iv_two)
    public ImageView iv_two;
    @BindView(R.id.iv_three)
    public ImageView iv_three;
    @BindView(R.id.iv_four)
    public ImageView iv_four;
    @BindView(R.id.iv_five)
    public ImageView iv_five;
    @BindView(R.id.iv_six)
    public ImageView iv_six;
    @BindView(R.id.iv_seven)
    public ImageView iv_seven;
    @BindView(R.id.iv_eight)
    public ImageView iv_eight;
    @BindView(R.id.iv_nine)
    public ImageView iv_nine;
    @BindView(R.id.iv_zero)
    public ImageView iv_zero;


    /**
     * Progress marks, one per digit: iv_dot_n is set to ic_dot_active when the n-th digit is
     * typed, and back to ic_horizontal_line when that digit is cleared or a wrong PIN is reset.
     */
    @BindView(R.id.iv_dot_1)
    public ImageView iv_dot_1;
    @BindView(R.id.iv_dot_2)
    public ImageView iv_dot_2;
    @BindView(R.id.iv_dot_3)
    public ImageView iv_dot_3;
    @BindView(R.id.iv_dot_4)
    public ImageView iv_dot_4;


    @BindView(R.id.iv_clear)
    public ImageView iv_clear;

    /**
     * Used only on the settings path of checkPin, to switch the lock off after a correct PIN.
     */
    public LockStateChecker lockHelper;
    /**
     * Stored PIN, or "" when the key is missing; an empty value never equals a four-character
     * entry, so every fourth digit then takes the mismatch branch.
     */
    public String savedPin;
    /**
     * Digits typed so far, kept between 0 and 4 characters by the append guard in each digit
     * listener and by the reset on a wrong PIN.
     */
    public String enteredPin = "";
    /**
     * While true, digit releases neither light dots nor append, and the clear key does nothing;
     * only checkPin changes it.
     */
    public Boolean isLocked = false;

    /**
     * Lights the dot for the digit about to be added, so it must run before the append: with
     * enteredPin "12", pinLength is 2 and iv_dot_3 lights, and then the third digit is appended.
     */
    public void updateDots() {
        int pinLength = enteredPin.length();
        ImageView dotView;
        // Unlocked with 1 to 3 digits: the dot index is pinLength + 1; at 4 digits nothing lights
        // because no further digit is accepted.
        if (!isLocked && pinLength != 0) {
            if (pinLength == 3) {
                dotView = iv_dot_4;
            } else if (pinLength == 2) {
                dotView = iv_dot_3;
            } else if (pinLength == 1) {
                dotView = iv_dot_2;
            } else {
                return;
            }
        } else if (pinLength == 0) {
            // An empty entry always lights the first dot, whether or not isLocked is set.
            dotView = iv_dot_1;
        } else {
            // Locked with digits already present: no dot changes.
            return;
        }
        dotView.setBackgroundResource(R.drawable.ic_dot_active);
    }

    /**
     * Evaluates the entry after each digit release: only a four-character entry leads to
     * navigation or a reset, and shorter entries leave the state as it is.
     */
    public void checkPin() {
        // Sets the locked state when a four-character PIN is stored and nothing has been typed;
        // this check runs before the comparison below.
        if (savedPin.length() == 4 && enteredPin.length() == 0) {
            isLocked = true;
        }
        // Correct PIN: the next screen depends on the static flag in SettingsActivity.
        if (savedPin.equals(enteredPin) && enteredPin.length() == 4) {
            Intent home;
            // The flag is cleared before leaving, so a later unlock that does not come from
            // settings goes to SplashActivity instead.
            if (SettingsActivity.pinFlowActive) {
                SettingsActivity.pinFlowActive = false;
                // On this path the correct PIN switches the app lock off rather than just opening
                // the app.
                lockHelper.setLockEnabled(false);
                Log.d("setvalue", "false");
                home = new Intent(getActivity(), SettingsActivity.class);
            } else {
                Log.d("setvalue", "true");
                home = new Intent(getActivity(), SplashActivity.class);
            }
            // Finishing the host activity removes the lock screen, so pressing back does not
            // return to it.
            startActivity(home);
            getActivity().finish();
        } else if (!savedPin.equals(enteredPin) && enteredPin.length() == 4) {
            // Wrong four-digit PIN: clear the entry and all four marks so the user can retry from
            // the first digit, and announce the failure with a toast.
            isLocked = false;
            enteredPin = "";
            iv_dot_4.setBackgroundResource(R.drawable.ic_horizontal_line);
            iv_dot_3.setBackgroundResource(R.drawable.ic_horizontal_line);
            iv_dot_2.setBackgroundResource(R.drawable.ic_horizontal_line);
            iv_dot_1.setBackgroundResource(R.drawable.ic_horizontal_line);
            Toast.makeText(getActivity(), "Incorrect Password", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the views, reads the saved PIN from "lock_prefs", puts every key face in its unpressed
     * state and wires the eleven touch listeners; lockHelper and savedPin must be set here before
     * any touch reaches checkPin.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_lock_pin, container, false);
        ButterKnife.bind(this, rootView);

        lockHelper = new LockStateChecker(getActivity());
        SharedPreferences preferences = this.getActivity().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        savedPin = preferences.getString("newpattern", "");

        iv_one.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_two.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_three.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_four.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_five.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_six.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_seven.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_eight.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_nine.setBackgroundResource(R.drawable.pin_circle_unpress);
        iv_zero.setBackgroundResource(R.drawable.pin_circle_unpress);

        // Clear key: acts only on ACTION_UP, resetting the mark of the last digit and then
        // removing that digit from enteredPin.
        fm_clear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("action", "action is " + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The mark reset uses the current length, so with "37" iv_dot_2 goes back to a
                    // line; this runs before the shortening below and would hit the wrong dot if
                    // moved after it.
                    if (!isLocked && enteredPin.length() != 0) {
                        if (enteredPin.length() == 4) {
                            iv_dot_4.setBackgroundResource(R.drawable.ic_horizontal_line);

                        } else if (enteredPin.length() == 3) {
                            iv_dot_3.setBackgroundResource(R.drawable.ic_horizontal_line);

                        } else if (enteredPin.length() == 2) {
                            iv_dot_2.setBackgroundResource(R.drawable.ic_horizontal_line);

                        } else if (enteredPin.length() == 1) {
                            iv_dot_1.setBackgroundResource(R.drawable.ic_horizontal_line);
                        }
                    }

                    // Drop the last entered digit
                    if (enteredPin.length() != 0 && !isLocked) {
                        // Copies every character except the last, so "37" becomes "3"; the length
                        // check above keeps this from running on an empty entry.
                        String c = "";
                        for (int i = 0; i < enteredPin.length() - 1; i++) {
                            c += enteredPin.charAt(i);

                        }
                        enteredPin = c;

                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                } else {
                    // Any other action, such as a move, is reported as not handled; ACTION_DOWN
                    // and ACTION_CANCEL are consumed even though the clear key does nothing for
                    // them.
                    return false;
                }
                return true;
            }
        });

        // Digit key template; the other nine listeners below repeat it and differ only in the
        // image they update and the digit they append.
        fm_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The digit counts only on release, so a press that ends in ACTION_CANCEL adds
                // nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_one.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        // Called before the append so that the dot matches the new digit count;
                        // see updateDots.
                        updateDots();
                        // Extra digits past four are ignored, although a full entry is normally
                        // reset or accepted by checkPin first.
                        if (enteredPin.length() < 4) {
                            enteredPin += "1";
                        }
                    }
                    // Runs on every release, even while locked, so the empty-entry check in
                    // checkPin can still take effect.
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only the visual pressed state changes here; no digit is recorded.
                    iv_one.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_one.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    // Unhandled actions return false so they are not consumed.
                    return false;
                }
                return true;
            }
        });

        // Same flow as the 1 key, appending "2".
        fm_two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_two.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "2";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_two.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_two.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "3".
        fm_three.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_three.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "3";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    iv_three.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    iv_three.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "4".
        fm_four.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_four.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "4";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_four.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    iv_four.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "5".
        fm_five.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    iv_five.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "5";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    iv_five.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    iv_five.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "6".
        fm_six.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_six.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "6";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_six.setBackgroundResource(R.drawable.pin_circle_press);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_six.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "7".
        fm_seven.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_seven.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "7";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_seven.setBackgroundResource(R.drawable.pin_circle_press);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_seven.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "8".
        fm_eight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_eight.setBackgroundResource(R.drawable.pin_circle_unpress);

                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "8";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    iv_eight.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_eight.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "9".
        fm_nine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_nine.setBackgroundResource(R.drawable.pin_circle_unpress);
                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "9";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_nine.setBackgroundResource(R.drawable.pin_circle_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_nine.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });

        // Same flow, appending "0"; the entry is kept as a String, so a leading zero such as
        // "0123" stays distinct from "123".
        fm_zero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_zero.setBackgroundResource(R.drawable.pin_circle_unpress);

                    if (!isLocked) {
                        updateDots();
                        if (enteredPin.length() < 4) {
                            enteredPin += "0";
                        }
                    }
                    checkPin();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_zero.setBackgroundResource(R.drawable.pin_circle_press);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    iv_zero.setBackgroundResource(R.drawable.pin_circle_unpress);
                } else {
                    return false;
                }
                return true;
            }
        });
        // The bound view is returned; the listeners above hold references to this fragment's
        // fields for as long as the views exist.
        return rootView;
    }
}
