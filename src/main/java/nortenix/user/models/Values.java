/*
 * Declares an empty class with no fields and no methods.
 */
package nortenix.user.models;

public class Values {
}
