/*
 * Holds a fragment together with its title and two int icon values, fixed at construction. It is a
 * different class from the slider's FragmentHolder of the same name, which pairs a fragment with a
 * page type.
 */
package nortenix.user.models;

import androidx.fragment.app.Fragment;

public class FragmentHolder {

    private String title;
    private Fragment fragment;
    /**
     * icon and accentIcon are separate values, so a caller can show either one for the same
     * fragment.
     */
    private int icon;
    private int accentIcon;

    public FragmentHolder(String title, Fragment fragment, int icon, int accentIcon) {
        this.title = title;
        this.fragment = fragment;
        this.icon = icon;
        this.accentIcon = accentIcon;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIcon() {
        return icon;
    }

    public int getAccentIcon() {
        return accentIcon;
    }
}
