/*
 * Extends Result with one public FilePath string.
 */
package nortenix.user.models;

public class UploadImageResponse extends Result{


    public String FilePath;

}
