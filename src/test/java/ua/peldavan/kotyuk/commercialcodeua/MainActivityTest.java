package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsThePartsOfTheCode() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView1);
		list.layout(0, 0, 480, 800);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.group_text);
		assertEquals("Розділ I. Основні засади господарської діяльності", first.getText().toString());
	}
}
