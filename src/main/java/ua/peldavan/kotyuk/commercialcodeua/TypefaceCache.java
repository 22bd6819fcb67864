/*
 * Loads each font asset once and reuses it. The first call for a path creates the Typeface from
 * the assets and stores it under that path. Later calls return the stored object.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {

    private static Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface( Context context, String assetPath ) {
        if( !cache.containsKey( assetPath ) ) {
            Typeface tf = Typeface.createFromAsset( context.getAssets(), assetPath );
            cache.put( assetPath, tf );
        }
        return cache.get( assetPath );
    }
}
