/*
 * Pairs one slider page fragment with its page type, TYPE_VIDEO or TYPE_IMAGE, so the slider can
 * tell video pages apart; both values are fixed once constructed.
 */
package ixlaLix.materialslider.fragment;

import androidx.fragment.app.Fragment;

public class FragmentHolder {

    private Fragment fragment;
    private int type;

    public FragmentHolder(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getType() {
        return type;
    }
}
