/*
 * Empty type with no fields or methods; Gson writes it as {}.
 */
package nortenix.user.models;

public class Series {
}
