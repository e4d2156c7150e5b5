/*
 * Error reply whose fields match the JSON keys error and error_description by name.
 */
package nortenix.user.models;

public class ErrorBody {
    public String error,error_description;
}
