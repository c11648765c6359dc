/*
 * Bindable property ids; androidx data binding reads _all (0) as every property.
 */
package de.meldalio.sport;

public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
}
