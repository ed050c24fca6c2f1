/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package michele.conenna.meteoapp;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "michele.conenna.meteoapp.permission.C2D_MESSAGE";
  }

}
