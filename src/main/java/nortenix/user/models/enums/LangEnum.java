/*
 * Pairs each language with a short code from getValue: Arabic "ar", English "en".
 */
package nortenix.user.models.enums;

public enum LangEnum {

    Arabic("ar") ,
    English("en");



    private final String Lan ;

    private LangEnum(String Lan) {

        this.Lan = Lan;
    }

    public String getValue() {
        return Lan ;
    }
}
