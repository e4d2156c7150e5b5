/*
 * Tags each input kind with a string code from "1" to "3" and maps a code back to its constant.
 */
package nortenix.user.models.enums;

public enum PropertyInputType {
    Text("1") ,
    Number("2") ,
    Date("3") ;

    private final String val ;

    private PropertyInputType(String id) {
        this.val = id;
    }

    public String getValue() {
        return val ;
    }


    /**
     * Compares the codes in declaration order; a null or unknown code, such as "4", returns Text.
     */
    public static PropertyInputType  fromString( String type){
        for (int i = 0; i < values().length; i++) {
            if (values()[i].val.equals(type))
                return values()[i] ;
        }
        return values()[0] ;
    }
}
