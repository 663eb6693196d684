/*
 * Exposes one permission-name string constant, identical to each other Manifest class's value.
 */
package androidx.customview;

public final class Manifest {
  public static final class permission {
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION =
        "com.zalvaro.doupo.bt2aiqu.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
