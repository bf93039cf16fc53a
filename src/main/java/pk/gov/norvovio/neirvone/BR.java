/*
 * Declares one constant, _all, with the value zero.
 */
package pk.gov.norvovio.neirvone;

public class BR {
  public static final int _all = 0;
}
