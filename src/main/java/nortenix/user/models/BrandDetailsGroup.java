/*
 * Holds one title field with no accessors and no serialization mapping.
 */
package nortenix.user.models;

public class BrandDetailsGroup {

    String title;

}
