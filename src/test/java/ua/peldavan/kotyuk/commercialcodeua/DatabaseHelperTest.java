/*
 * Robolectric tests for how ArticleDatabase creates and upgrades the mydb.db file. writeDatabase
 * plants a file with the given SQL and user version before the database is opened. A first open
 * builds version 54 with three parts. Opening a version 53 file rebuilds the content but carries
 * bookmark flags over by article _id. When the build fails, open throws and the old file keeps its
 * version and data.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Creates the databases folder first so the open works in a fresh test app. setVersion writes
	 * the user version that decides whether opening creates or upgrades.
	 */
	private void writeDatabase(int version, String... statements) {
		context.getDatabasePath("mydb.db").getParentFile().mkdirs();
		SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mydb.db"), null);
		for (String statement : statements) file.execSQL(statement);
		file.setVersion(version);
		file.close();
	}

	@Test
	public void firstOpenBuildsTheDatabaseFromTheScript() {
		ArticleDatabase database = new ArticleDatabase(context);
		database.open();
		Cursor parts = database.getParts();
		// The built data has three parts, and part 2 holds two chapters.
		assertEquals(3, parts.getCount());
		Cursor chapters = database.getSectionsByPart(2);
		assertEquals(2, chapters.getCount());
		database.close();
		SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("mydb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(54, file.getVersion());
		file.close();
	}

	@Test
	public void upgradeRebuildsTheTablesAndKeepsBookmarks() {
		// The old file has articles 3 and 419 bookmarked, and article 5 (id2 10) not bookmarked.
		// After the upgrade, exactly 3 and 419 come back bookmarked, in _id order, and article 3
		// carries the new text instead of the old one.
		writeDatabase(53, "CREATE TABLE part (_id INTEGER PRIMARY KEY, p_title_ua TEXT)",
				"CREATE TABLE section (_id INTEGER PRIMARY KEY, id_part INTEGER, s_title_ua TEXT, s_text_ua TEXT)",
				"CREATE TABLE article (_id INTEGER PRIMARY KEY, id2 INTEGER, id_section INTEGER, a_text_ua TEXT, bookmark INTEGER DEFAULT 0)",
				"INSERT INTO part VALUES (1, 'стара частина')",
				"INSERT INTO article VALUES (3, 3, 1, 'стара редакція', 1)",
				"INSERT INTO article VALUES (419, 419, 5, 'стара редакція', 1)",
				"INSERT INTO article VALUES (5, 10, 2, 'стара редакція', 0)");

		ArticleDatabase database = new ArticleDatabase(context);
		database.open();
		assertEquals(3, database.getParts().getCount());
		Cursor bookmarked = database.getBookmarkedArticles();
		assertEquals(2, bookmarked.getCount());
		bookmarked.moveToFirst();
		assertEquals(3, bookmarked.getInt(bookmarked.getColumnIndex("_id")));
		bookmarked.moveToNext();
		assertEquals(419, bookmarked.getInt(bookmarked.getColumnIndex("_id")));
		Cursor article = database.getArticleWithSection(3);
		article.moveToFirst();
		assertEquals("Стаття 3. Господарська діяльність", article.getString(1).split("\n")[0]);
		database.close();
	}

	@Test
	public void aFailingStatementStopsTheOpenAndKeepsTheOldDatabase() {
		// A version 0 file that already has a part table is expected to make open throw.
		writeDatabase(0, "CREATE TABLE part (_id INTEGER PRIMARY KEY, p_title_ua TEXT)");
		assertThrows(RuntimeException.class, new ArticleDatabase(context)::open);

		context.deleteDatabase("mydb.db");
		// A version 53 file with only an article table makes the upgrade fail. The file must still
		// be at version 53 with its one bookmark, so a failed upgrade leaves the old database
		// unchanged.
		writeDatabase(53, "CREATE TABLE article (_id INTEGER PRIMARY KEY, id2 INTEGER, id_section INTEGER, a_text_ua TEXT, bookmark INTEGER DEFAULT 0)",
				"INSERT INTO article VALUES (3, 3, 1, 'стара редакція', 1)");
		assertThrows(RuntimeException.class, new ArticleDatabase(context)::open);
		SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("mydb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(53, old.getVersion());
		assertEquals(1, old.rawQuery("SELECT _id FROM article WHERE bookmark=1", null).getCount());
		old.close();
	}
}
