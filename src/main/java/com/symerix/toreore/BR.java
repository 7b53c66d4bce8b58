/*
 * Variable ids matched by setVariable, notifyPropertyChanged and onFieldChange; InnerBrLookup
 * mirrors them.
 */
package com.symerix.toreore;

public class BR {
  public static final int _all = 0;

  public static final int ma = 1;

  public static final int vm = 2;
}
