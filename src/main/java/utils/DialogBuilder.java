package utils;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Keeps at most one progress dialog app-wide in a static field.
 */
public class DialogBuilder {
    private static AlertDialog dialog;
    private static String Tag = "Utils.DialogBuilder";

    /**
     * Shows a progress dialog with the given title, replacing any shown one.
     *
     * @param mContext
     * @param string
     */

    public static void showProgressDialog(Context mContext, String string) {

        try {
            // Dismisses an earlier dialog before replacing it so two never stack.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertDialog.Builder(mContext).create();
            dialog.setTitle(string);

            ProgressBar progressBar = new ProgressBar(mContext);
            dialog.setView(progressBar);

            dialog.show();
        } catch (Exception e) {
            Log.e(Tag, e.toString());

        }
    }

    /**
     * Safe to call when nothing is shown; always clears the reference.
     */
    public static void hideDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }


}
