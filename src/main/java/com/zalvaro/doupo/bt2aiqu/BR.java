/*
 * Holds one int constant, _all, fixed at zero.
 */
package com.zalvaro.doupo.bt2aiqu;

public class BR {
  public static final int _all = 0;
}
