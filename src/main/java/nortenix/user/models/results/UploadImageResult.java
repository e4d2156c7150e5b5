package nortenix.user.models.results;

import nortenix.user.models.Message;

public class UploadImageResult {


    /**
     * IsOk : true
     * ImageUrl : string
     * Message : {"Id":"string","Type":"Success","Result":"string"}
     */

    public boolean IsOk;
    public String ImageUrl;
   public Message Message;



}
