package garvidor.companyapp.training;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "garvidor.companyapp.attractivemen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.2.4";
  public static final boolean isVideoSplash = true;
  public static final String BASE_URL_API = "https://app.example/api/";
  public static final String pdf_link = "https://panel.example/uploads/application/pdfReader_V4.apk";
  public static final int pdf_version = 4;
  public static final String APPNAME = "attractivemen";
  public static final String APP_UUID = "YOUR_APP_UUID";
  public static final String folder_name = "attractivemen";
  public static final String RSA_KEY_CAFEBAZAAR = "";
}
