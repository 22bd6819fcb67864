/*
 * Builds the database from the SQL script packed in the create.zip asset. On first creation it
 * runs the script. On a version change it drops the part and section tables, rebuilds them and the
 * article table, and carries each article's bookmark value over. Both paths read a zip entry into
 * a buffer, split it into statements and run them inside a transaction. Any failure is rethrown as
 * a RuntimeException, and the open call fails with it.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class DatabaseHelper extends SQLiteOpenHelper {

    final ArticleDatabase articleDatabase;
    private final Context context;

    public DatabaseHelper(ArticleDatabase articleDatabase, Context context) {

        // 54 is the schema version. A stored database with a lower version makes SQLiteOpenHelper
        // call onUpgrade.
        super( context, "mydb.db", null, 54 );
        this.articleDatabase = articleDatabase;
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        InputStream fis = null;
        ByteArrayOutputStream baos = null;
        ZipInputStream zis = null;
        try {
            fis = context.getAssets().open( "create.zip" );
            zis = new ZipInputStream( fis );
            baos = new ByteArrayOutputStream();
            for( ZipEntry ze; ( ze = zis.getNextEntry() ) != null; ) {
                byte[] buf = new byte[1024];
                for( int n; ( n = zis.read( buf ) ) != -1; ) { baos.write( buf, 0, n ); }
                db.beginTransaction();
                // statements in the script end with ");;"
                String[] queries = baos.toString().split( "\\);;" );
                for( int j = 0; j < queries.length; j++ ) {
                    String query = queries[j].trim();
                    if( query.length() > 0 ) {
                        // Splitting drops each ");;" terminator, so ");" is added back. For
                        // example, "CREATE TABLE t (a);; INSERT INTO t VALUES (1);;" yields
                        // "CREATE TABLE t (a" and "INSERT INTO t VALUES (1", each run with ");"
                        // restored. The empty piece after the last terminator is skipped.
                        db.execSQL( query + ");" );
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch( IOException e ) {
            String errorMessage = "Zip InputStream-" + e.toString();
            throw new RuntimeException( errorMessage, e );
        } catch( Exception e ) {
            String errorMessage = "Exception-" + e.toString();
            throw new RuntimeException( errorMessage, e );
        } finally {
            try {
                zis.close();
                fis.close();
            } catch( IOException e ) {
                e.printStackTrace();
            }
            try {
                baos.flush();
                baos.close();
            } catch( IOException e ) {
                e.printStackTrace();
            }
            // endTransaction commits only if setTransactionSuccessful was reached. Otherwise every
            // statement run since beginTransaction is rolled back.
            db.endTransaction();
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        InputStream fis = null;
        ByteArrayOutputStream baos = null;
        ZipInputStream zis = null;
        try {
            fis = context.getAssets().open( "create.zip" );
            zis = new ZipInputStream( fis );
            baos = new ByteArrayOutputStream();
            for( ZipEntry ze; ( ze = zis.getNextEntry() ) != null; ) {
                db.beginTransaction();

                // part and section are dropped outright. article is renamed instead, so its
                // bookmark column can still be read after the script recreates article.
                db.execSQL( "DROP TABLE part;" );
                db.execSQL( "DROP TABLE section;" );

                db.execSQL( "ALTER TABLE article RENAME TO article_tmp;" );

                byte[] buf = new byte[1024];
                for( int n; ( n = zis.read( buf ) ) != -1; ) { baos.write( buf, 0, n ); }

                // statements in the script end with ");;"
                String[] queries = baos.toString().split( "\\);;" );
                for( int j = 0; j < queries.length; j++ ) {
                    String query = queries[j].trim();
                    if( query.length() > 0 ) {
                        db.execSQL( query + ");" );
                    }
                }

                //Update bookmarks
                String updateQuery = "UPDATE article SET bookmark=(select bookmark FROM article_tmp WHERE article_tmp._id=article._id);";
                // The correlated subquery copies each new article's bookmark from the old row with
                // the same _id. Articles with no old row get null.
                db.execSQL( updateQuery );

                // The old table is dropped only after the copy, inside the same transaction, so a
                // failure rolls back the drops and the rename as well.
                db.execSQL( "DROP TABLE article_tmp;" );
                db.setTransactionSuccessful();
            }

        } catch( IOException e ) {
            String errorMessage = "Zip InputStream-" + e.toString();
            throw new RuntimeException( errorMessage, e );
        } catch( Exception e ) {
            String errorMessage = "Exception-" + e.toString();
            throw new RuntimeException( errorMessage, e );
        } finally {
            try {
                zis.close();
                fis.close();
            } catch( IOException e ) {
                e.printStackTrace();
            }
            try {
                baos.flush();
                baos.close();
            } catch( IOException e ) {
                e.printStackTrace();
            }
            db.endTransaction();
        }
    }
}
