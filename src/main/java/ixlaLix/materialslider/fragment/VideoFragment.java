/*
 * Shows one video page. The link must be set before the view is laid out. The first layout pass
 * then sizes the video view to the fragment and starts loading, and playback begins once the
 * player reports it is prepared. The owner drives playback through pauseVideo and startVideo, and
 * startVideo does nothing until preparation has finished.
 */
package ixlaLix.materialslider.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ixlaLix.materialslider.R;
import ixlaLix.materialslider.view.MyVideoView;

public class VideoFragment extends Fragment {
    ProgressBar progressBar ;

    MyVideoView videoView;
    String videoLink;
    /**
     * Guards the layout listener, which fires on every layout pass, so the source is set only once
     * per view.
     */
    boolean isSetting = false;
    boolean isPrepered = false;

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoView = view.findViewById(R.id.video);
        progressBar = view.findViewById(R.id.progress);
        // a new view of this page needs its source set again
        isSetting = false;

        // Width and height are known only after layout, so loading waits here; the listener stays
        // attached, and while the link is null it simply waits for a later pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isSetting && videoLink != null) {
                    isSetting = true;
                    Uri videoUri = Uri.parse(videoLink);

                    videoView.setVideoSize(view.getWidth(), view.getHeight());
                    videoView.setVideoURI(videoUri);
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            progressBar.setVisibility(View.GONE);
                            videoView.requestFocus();
                            videoView.start();
                            // From here on startVideo may resume playback.
                            isPrepered = true;
                        }
                    });

                }
            }
        });

    }
    public void pauseVideo(){
        if(videoView != null){
            videoView.pause();
        }
    }
    public void startVideo(){
        if(videoView != null && isPrepered ){
            videoView.start();
        }
    }
}
