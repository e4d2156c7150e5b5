/*
 * Gives each listing style a fixed integer id through getValue: list 1, grid 2, pager 3.
 */
package nortenix.user.models.enums;

public enum  ListingType {
    LISTING_TYPE(1) ,
    GRID_TYPE(2),
    PAGER_TYPE(3);



    private final int  id ;

    private ListingType(int  id) {

        this.id = id;
    }

    public int  getValue() {
        return id ;
    }
}
