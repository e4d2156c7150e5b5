package nortenix.user.networks;

public class ApiURLs {

      public static final String MainURL = "http://mobapp.vendor.example/appApi/";


      public static final String uploadPhoto = "http://mobapp.vendor.example/Api/File/UploadImage";

      public static final String PrivacyUrl = "http://mobapp.vendor.example/App.Content/PrivacyPolicy.pdf";


}
