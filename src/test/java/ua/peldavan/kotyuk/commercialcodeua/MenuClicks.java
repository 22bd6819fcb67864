package ua.peldavan.kotyuk.commercialcodeua;

import android.app.Activity;
import android.view.Menu;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;

/** Builds an activity's options menu the way its window does, and chooses one of its items. */
final class MenuClicks {

	static Menu menu(Activity activity) {
		Menu menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/**
	 * A fresh menu is built for each click; an id not in it passes null to onMenuItemSelected.
	 */
	static boolean click(Activity activity, int id) {
		return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(activity).findItem(id));
	}
}
