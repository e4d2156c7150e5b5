/*
 * Holds one slider entry as a type code and a link, as setImages reads them; TYPE_VIDEO makes a
 * video page and any other value an image page.
 */
package ixlaLix.materialslider.fragment;

public class LinkHolder {

    private int type;
    private String link;

    public LinkHolder(int type, String link) {
        this.type = type;
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
