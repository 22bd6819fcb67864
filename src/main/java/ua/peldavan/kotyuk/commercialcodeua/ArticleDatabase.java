/*
 * Builds and runs the queries the screens use to read parts, sections, articles and bookmarks,
 * against a SQLite database opened through DatabaseHelper. open() must run before any query
 * method, because database is only assigned there. close() releases both the helper and the
 * database. Column names come from the AppSettings getters, so the query text and the names
 * callers read from the cursors have to agree.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ArticleDatabase {

    private DatabaseHelper helper = null;
    private SQLiteDatabase database;
    private final Context context;

    public ArticleDatabase(Context context) {
        this.context = context;
    }

    public final Cursor getSectionsByPart(int id_part) {

        String query1 = "select section._id, section." + AppSettings.getTitleColumn();
        query1 = query1 + ", section." + AppSettings.getTextColumn();
        // The correlated subqueries give, for each section, the smallest and largest id2 among its
        // articles as min_art and max_art. A section with no articles gets null for both.
        query1 = query1 + ", (select min(article.id2) FROM article WHERE article.id_section=section._id) as min_art";
        query1 = query1 + ", (select max(article.id2) FROM article WHERE article.id_section=section._id) as max_art";
        query1 = query1 + " from section where [id_part]=" + id_part + ";";
        return database.rawQuery( query1, null );
    }

    /**
     * Matches the article text against any of the three patterns as substrings. Each pattern is
     * wrapped in % and bound as an argument, so "borg" becomes "%borg%". A null pattern becomes
     * the literal text "%null%".
     */
    public final Cursor searchArticles(String textPattern, String textPattern2, String textPattern3) {
        String sqlQuery = "select article._id, article.id2, section." + AppSettings.getTitleColumn();
        sqlQuery += ", section." + AppSettings.getTextColumn();
        sqlQuery += " FROM article, section WHERE section._id=article.id_section and (" + AppSettings.getArticleTextColumn() + " LIKE ?";
        sqlQuery += " OR " + AppSettings.getArticleTextColumn() + " LIKE ? or " + AppSettings.getArticleTextColumn() + " LIKE ?)";
        String[] patterns = { "%" + textPattern + "%", "%" + textPattern2 + "%", "%" + textPattern3 + "%" };
        return database.rawQuery( sqlQuery, patterns );
    }

    /**
     * Asking for a writable database makes SQLiteOpenHelper run DatabaseHelper.onCreate or
     * onUpgrade first when the stored database is missing or older.
     */
    public final void open() {
        helper = new DatabaseHelper( this, context );
        database = helper.getWritableDatabase();
    }

    /**
     * getBookmarkedArticles treats a stored value of exactly 1 as bookmarked.
     */
    final void updateBookmark(int pageId, int bookmark) {
        String s = "update article SET bookmark=" + bookmark + " WHERE _id=" + pageId;
        database.execSQL( s );
    }

    public final void execute(String sqlString) {
        database.execSQL( sqlString );
    }

    /**
     * Joins the article to its section, so one row carries the article text together with the
     * section title and text.
     */
    public final Cursor getArticleWithSection(int article_id) {
        String sqlString = "select article._id, article." + AppSettings.getArticleTextColumn() + ", section." + AppSettings.getTextColumn() + ", section." + AppSettings.getTitleColumn() + " from article, section where article._id='";
        sqlString += article_id + "' and [section].[_id]=[article].[id_section];";
        return database.rawQuery( sqlString, null );
    }

    /**
     * Either field is null if open() was never called, hence the separate checks.
     */
    public final void close() {
        if( helper != null ) {
            helper.close();
        }
        if( database != null ) {
            database.close();
        }
    }

    public final Cursor getParts() {
        return database.query( "part", null, null, null, null, null, null );
    }

    public final Cursor getArticleStatsBySection(int id_section) {
        // The second entry holds two comma-joined expressions, so the result has three columns:
        // count_article, min_id and min_id2. The count skips rows whose article text is null.
        String[] sqlColumns = { "count(" + AppSettings.getArticleTextColumn() + ") as count_article", "min(_id) as min_id, min(id2) as min_id2" };
        String[] selectionArgs = { "" + id_section };
        return database.query( "article", sqlColumns, "id_section = ?", selectionArgs, null, null, null );
    }

    /**
     * Returns only rows whose bookmark is exactly 1, each paired with its section's title and
     * text.
     */
    public final Cursor getBookmarkedArticles() {
        String bookmarksQuery = "SELECT section." + AppSettings.getTitleColumn() + ", section." + AppSettings.getTextColumn();
        bookmarksQuery += ", article._id, article.id2 FROM section, article where section._id=article.id_section and article.bookmark=1;";
        return database.rawQuery( bookmarksQuery, null );
    }

    public final Cursor getSectionIdOfArticle(int article_id) {
        String sqlQuery = "select id_section FROM article WHERE _id=" + article_id;
        return database.rawQuery( sqlQuery, null );
    }

    public final Cursor getArticleBookmarksBySection(int section_id) {
        String sqlQuery = "SELECT _id, bookmark  from article WHERE id_section=" + section_id;
        return database.rawQuery( sqlQuery, null );
    }

}
