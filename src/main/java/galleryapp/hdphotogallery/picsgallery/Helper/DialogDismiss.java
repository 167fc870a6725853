package galleryapp.hdphotogallery.picsgallery.Helper;

import android.app.Dialog;

public class DialogDismiss {
    /**
     * Dismisses the dialog only while it is showing and attached to a window.
     */
    public static void dismissWithCheck(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView().getParent() != null) {
            dialog.dismiss();
        }
    }
}
