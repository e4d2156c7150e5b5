// Stand-in for AppIntro (com.github.paolorotolo.appintro, AppIntro 4.2 is not served by Maven Central):
// an activity with a ViewPager of the added slides and a bottom bar with SKIP and NEXT/DONE, built in code.
// Skip and Done finish the intro by default; subclasses overriding onSlideChanged must call super
// (it updates the buttons).
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    // fixed (not generated) so that the pager's restored fragments find their container again
    private static final int PAGER_ID = 0x00A1B2C3;

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout bottomBar;
    private Button skipButton;
    private Button nextButton;
    private boolean skipButtonEnabled = true;
    private boolean progressButtonEnabled = true;
    private boolean vibrate;
    private int vibrateIntensity = 20;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment oldFragment = currentPosition < slides.size() ? slides.get(currentPosition) : null;
                currentPosition = position;
                onSlideChanged(oldFragment, slides.get(position));
            }
        });

        skipButton = new Button(this);
        skipButton.setText("SKIP");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                onSkipPressed(currentSlide());
            }
        });
        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                if (isLastSlide()) {
                    onDonePressed(currentSlide());
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        });
        for (Button button : new Button[]{skipButton, nextButton}) {
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(Color.WHITE);
        }

        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundColor(Color.DKGRAY);
        bottomBar.addView(skipButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateButtons();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public void setBarColor(int color) {
        bottomBar.setBackgroundColor(color);
    }

    public void showSkipButton(boolean show) {
        skipButtonEnabled = show;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateButtons();
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVibrateIntensity(int intensity) {
        vibrateIntensity = intensity;
    }

    public void setImageNextButton(Drawable imageNextButton) {
        nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, imageNextButton, null);
    }

    public void onSkipPressed(Fragment currentFragment) {
        finish();
    }

    public void onDonePressed(Fragment currentFragment) {
        finish();
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        updateButtons();
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private boolean isLastSlide() {
        return pager.getCurrentItem() >= slides.size() - 1;
    }

    private void updateButtons() {
        boolean last = isLastSlide();
        nextButton.setText(last ? "DONE" : "NEXT");
        nextButton.setVisibility(progressButtonEnabled ? View.VISIBLE : View.INVISIBLE);
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.INVISIBLE);
    }

    private void vibrateIfEnabled() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrateIntensity);
        }
    }
}
