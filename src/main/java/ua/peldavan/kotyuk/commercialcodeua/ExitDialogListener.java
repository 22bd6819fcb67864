/*
 * Handles the exit dialog's buttons: only the positive button acts, releasing the
 * ArticleActivity's ad view, database and cursor, finishing it, and starting MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and a finish extra that MainActivity.onCreate reads to close itself too.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final ArticleActivity activity;
	
	ExitDialogListener(ArticleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if(activity.adView != null) {
				activity.adView.removeAllViews();
				activity.adView.destroy();
			}
			if(activity.database != null) activity.database.close();
			
			if(activity.cursor != null) activity.cursor.close();
			activity.finish();
			Intent dialogIntent = new Intent(activity, MainActivity.class);
			dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			dialogIntent.putExtra("finish", true);
			activity.startActivity(dialogIntent);
			break;
		}
		
	}
}
