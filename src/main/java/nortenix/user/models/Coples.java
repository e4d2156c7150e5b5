/*
 * A fixed pair of key and value strings, set only through the constructor; it carries no Gson
 * annotations.
 */
package nortenix.user.models;

public class Coples {

    private String key;
    private String value;

    public Coples(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
