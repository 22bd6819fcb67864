/*
 * Handles the exit dialog. The positive button removes and destroys the ad view if there is one,
 * clears lastGroup so no group stays marked open, and finishes MainActivity. Any other button does
 * nothing.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.DialogInterface;

final class MainExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch( which ) {
            case DialogInterface.BUTTON_POSITIVE: {
                if( activity.adView != null ) {
                    activity.adView.removeAllViews();
                    activity.adView.destroy();
                }
                MainActivity.lastGroup = -1;
                activity.finish();
            }
            break;
            default:
                break;
        }
    }
}
