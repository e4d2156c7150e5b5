/*
 * Joins the endpoint addresses once, when the class loads, by appending API paths to ServerURL.
 */
package nortenix.user.networks;

public class ApiURLs {

      // The backend address, one setting: system property nortenix.server
      public static final String ServerURL = System.getProperty("nortenix.server", "http://mobapp.vendor.example/");

      public static final String MainURL = ServerURL + "appApi/";


      public static final String uploadPhoto = ServerURL + "Api/File/UploadImage";

      /**
       * Fixed address that does not follow ServerURL when that address is changed.
       */
      public static final String PrivacyUrl = "http://mobapp.vendor.example/App.Content/PrivacyPolicy.pdf";


}
