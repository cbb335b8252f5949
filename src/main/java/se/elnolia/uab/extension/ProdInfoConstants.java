/*
 * Int codes for licensing: errors from LICERR_SUCCESS (0) to LICERR_MODIFIED (4), and targets from
 * LICTARGET_ANY (0) to LICTARGET_UNIX (3).
 */
package se.elnolia.uab.extension;

public interface ProdInfoConstants {
   // Errors
   public static final int LICERR_SUCCESS  = 0;
   public static final int LICERR_NOEXIST  = 1;
   public static final int LICERR_NOINFO   = 2;
   public static final int LICERR_EXPIRED  = 3;
   public static final int LICERR_MODIFIED = 4;

   // Targets
   public static final int LICTARGET_ANY    = 0;
   public static final int LICTARGET_WIN16  = 1;
   public static final int LICTARGET_WIN32  = 2;
   public static final int LICTARGET_UNIX   = 3;
}
