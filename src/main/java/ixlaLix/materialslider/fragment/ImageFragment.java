/*
 * Shows one slider page as an ImageView that Picasso fills from a link. The link travels in the
 * fragment's arguments Bundle, so newInstance has to set it before the view is built.
 */
package ixlaLix.materialslider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * A slider page showing one image loaded from its link.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_LINK = "link";

    /**
     * Stores the link as a fragment argument rather than in a field, so it survives when the
     * framework recreates the fragment.
     */
    public static ImageFragment newInstance(String link) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code, with no layout file, filling its container and scaling the
        // image to fit inside.
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // A fragment made with the bare constructor has no arguments, so the link comes out null
        // here.
        String link = getArguments() != null ? getArguments().getString(ARG_LINK) : null;
        // A null or empty link leaves the ImageView blank and Picasso is never called.
        if (link != null && !link.isEmpty()) {
            // fit() makes Picasso wait until the view is measured, then resize the image to those
            // bounds before centering it inside.
            Picasso.with(inflater.getContext()).load(link).fit().centerInside().into(imageView);
        }
        return imageView;
    }
}
