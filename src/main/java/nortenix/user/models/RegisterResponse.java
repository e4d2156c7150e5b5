/*
 * Adds no fields to Result: only the IsOk flag and Message of a register call.
 */
package nortenix.user.models;

public class RegisterResponse extends Result {
}
