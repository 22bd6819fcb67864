/*
 * Declares an empty final class implementing lk and carrying the ip annotation.
 */
package com.google.android.gms.internal;

@ip
public final class ll implements lk {

}
