package pk.gov.norvovio.neirvone;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "pk.gov.norvovio.neirvone";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 18;
  public final static String VERSION_NAME = "2.2";
}
