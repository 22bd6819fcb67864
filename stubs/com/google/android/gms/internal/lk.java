// Stand-in for an obfuscated Google Play services interface that ll.java implements.
package com.google.android.gms.internal;

public interface lk {
}
