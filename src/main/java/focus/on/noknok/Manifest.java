/*
 * Exposes this app's C2D_MESSAGE permission name as a string constant.
 */
package focus.on.noknok;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="focus.on.noknok.permission.C2D_MESSAGE";
  }
}
