/*
 * A dislike toggle: an image view whose background switches between an outline and a filled hand
 * drawable each time it is tapped, long-pressed or flipped from code. Each flip runs a short
 * horizontal pulse on the view's animator (grow, shrink, restore), changes the background, and
 * tells the registered listener. One path plays a click sound before the pulse and the other is
 * silent. setDisLike uses the silent path, so state set from code still animates and notifies.
 */
package nortenix.user.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import nortenix.user.R;

public class DisLikeImageView extends ImageView {

    OnDisLikeLister onDisLikeLister;
    /**
     * False after init and changed only by disLikeAction and unDisLikeAction.
     */
    boolean isDisLiked;
    /**
     * Holds only the latest click sound's player, so it can be released before the next one is
     * created.
     */
    MediaPlayer mediaPlayer;
    /**
     * Order matters: index 0 runs when the grow ends, index 1 when the shrink ends.
     */
    List<AnimatorListenerAdapter> listenerAdapters;


    public DisLikeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisLikeImageView(Context context) {
        super(context);
        init();
    }

    public DisLikeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        setBackgroundDrawable(getContext().getResources().getDrawable
                (R.drawable.hand_dislike));


        // Pulse chain: grow, then shrink, then back to normal width
        listenerAdapters = new ArrayList<>();
        // When the 1.2x grow ends, start the shrink to 0.8x and hand over to the second adapter.
        listenerAdapters.add(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationCancel(animation);
                animate().scaleX(0.8f).setListener(listenerAdapters.get(1));
            }
        });
        // Last link: restores width to 1x and clears the listener so the chain stops here.
        listenerAdapters.add(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationCancel(animation);
                animate().scaleX(1f).setListener(null);
            }
        });
        isDisLiked = false;
    }

    @Override
    public boolean performClick() {
        // The state flips before the framework's click handling, so an OnClickListener already
        // sees the new value.
        callAnimetion();
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        callAnimetion();
        return super.performLongClick();
    }

    @Override
    public boolean callOnClick() {
        callAnimetion();
        return super.callOnClick();
    }

    /**
     * Releasing the previous player first means rapid taps keep only one player alive. The state
     * flips at once; the pulse is only visual.
     */
    private void callAnimetion() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.hand_like_sound);
        mediaPlayer.start();
        // View.animate() returns the same animator each time, so this 100 ms duration also covers
        // the shrink and restore steps, about 300 ms for the full pulse.
        animate().setDuration(100);
        animate().scaleX(1.2f);
        animate().setListener(listenerAdapters.get(0));
        if (!isDisLiked) {
            disLikeAction();
        } else {
            unDisLikeAction();
        }
    }

    private void callAnimetionWithoutSound() {

        animate().setDuration(100);
        animate().scaleX(1.2f);
        animate().setListener(listenerAdapters.get(0));
        if (!isDisLiked) {
            disLikeAction();
        } else {
            unDisLikeAction();
        }
    }

    /**
     * Passing the current value does nothing. Otherwise the view pulses silently and the listener
     * still fires; for example, setDisLike(true) on a new view calls onDisLike.
     */
    public void setDisLike(boolean disLike) {
        if (disLike == isDisLiked) return;
        // 否则动画测试状态
        flipDisLikeStatusWithoutSound();
    }


    private void disLikeAction() {
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.hand_dislike_fill));
        // The listener runs before the flag is set, so getDisLike inside onDisLike still returns
        // false.
        if (onDisLikeLister != null) onDisLikeLister.onDisLike(this);
        isDisLiked = true;
    }

    private void unDisLikeAction() {
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.hand_dislike));
        // Likewise, getDisLike inside onUnDisLike still returns true.
        if (onDisLikeLister != null) onDisLikeLister.onUnDisLike(this);
        isDisLiked = false;
    }

    public boolean getDisLike() {
        return isDisLiked;
    }

    public void setOnDisLikeLister(OnDisLikeLister onDisLikeLister) {
        this.onDisLikeLister = onDisLikeLister;
    }

    public void flipDisLikeStatus() {
        callAnimetion();
    }

    public void flipDisLikeStatusWithoutSound() {
        callAnimetionWithoutSound();
    }
    public interface OnDisLikeLister {
        void onDisLike(View view);

        void onUnDisLike(View view);
    }
}
