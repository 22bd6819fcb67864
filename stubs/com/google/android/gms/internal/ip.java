// Stand-in for an obfuscated Google Play services annotation that ll.java carries.
package com.google.android.gms.internal;

public @interface ip {
}
