package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {

    private static Map cache = new HashMap();

    public static Typeface loadTypeface( Context context, String assetPath ) {
        if( !cache.containsKey( assetPath ) ) {
            Typeface tf = Typeface.createFromAsset( context.getAssets(), assetPath );
            cache.put( assetPath, tf );
        }
        return ( Typeface ) cache.get( assetPath );
    }
}
