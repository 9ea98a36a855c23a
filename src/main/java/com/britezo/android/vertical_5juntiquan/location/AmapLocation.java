/*
 * Declares a public class with no fields or methods of its own.
 */
package com.britezo.android.vertical_5juntiquan.location;

public class AmapLocation{

}
