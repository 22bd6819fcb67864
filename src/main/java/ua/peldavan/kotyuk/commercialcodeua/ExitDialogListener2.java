package ua.peldavan.kotyuk.commercialcodeua;

import android.content.DialogInterface;

final class ExitDialogListener2 implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch( which ) {
            case DialogInterface.BUTTON_POSITIVE: {
                if( activity.v != null ) {
                    activity.v.removeAllViews();
                    activity.v.destroy();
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
