/*
 * Shows a paged news feed in a RecyclerView and, above it, a timed quiz whose answers are sent as
 * predictions tagged with the device's IMEIs. Posts load 50 per page through apiCalls.getListNews
 * into itemsNewsResult. Scrolling to the end of the loaded pages, pull-to-refresh and the retry
 * button all go through clearRecycler and getPosts, while StatesLayoutView flips between waiting,
 * success, no-data and no-connection layouts. Quiz questions come from questionsList and are shown
 * one at a time by fillQuizQuestion. A Timer rewrites each question's remaining-time string once a
 * second, and a question leaves mQuestions when its time runs out or a prediction for it succeeds.
 */
package nortenix.user.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nortenix.user.R;
import nortenix.user.models.ItemsListingResult;
import nortenix.user.models.Prediction;
import nortenix.user.models.PredictionResult;
import nortenix.user.models.QuestionsListResult;
import nortenix.user.models.QuizAnswer;
import nortenix.user.models.QuizQuestion;
import nortenix.user.models.enums.LangEnum;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.models.results.ListNews;
import nortenix.user.models.results.NewsResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractFragment;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.adapter.PostAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.SharedPreferencesUtils;
import utils.Utils;

/**
 * Acts as the click listener for the two quiz arrows and for every answer button, telling them
 * apart by view id in onClick.
 */
public class HomeFragment extends AbstractFragment implements View.OnClickListener {

    RecyclerView rvPosts;
    PostAdapter postAdapter;
    /**
     * Screen width in density-independent pixels, set each time the view is created; for example
     * 1080 px at density 3.0 gives 360. It is static, so it can be read without an instance.
     */
    public static float dpWidth;
    LinearLayoutManager layoutManager;
    StatesLayoutView stateLayout;
    Button btnRetry;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Base view id for answer buttons: the answer at index i gets 100 + i, and onClick maps ids
     * 100 to 104 back to indices 0 to 4.
     */
    private final static int ANSWER_ID_1 = 100;
    private LinearLayout llQuizAnswersRaw1, llQuizAnswersRaw2;
    private TextView tvQuizQuestion;
    private TextView tvQuizFinished;
    private ProgressBar pbQuizProgress;
    private RelativeLayout rlQuizNavigation;
    private ImageView ivQuizPrevious;
    private ImageView ivQuizNext;
    private LinearLayout llQuizAnswersContainer;
    /**
     * Replaced by each questionsList response; questions are removed as they expire or are
     * answered, so positions shift.
     */
    private ArrayList<QuizQuestion> mQuestions;
    /**
     * Index into mQuestions of the question on screen; setQuestionTimer only updates the UI for
     * this index.
     */
    private int mCurrentQuestionPosition = 0;
    private int mCurrentQuestionId;
    /**
     * Rebuilt from scratch on every getDeviceIMEI call; stays empty when telephony is unavailable
     * or permission is missing.
     */
    private ArrayList<String> mDeviceIMEIs;
    /**
     * Every answer button made by fillQuizQuestion, kept so all can be disabled during a
     * prediction request and re-enabled afterwards; quizSectionInit starts a new list.
     */
    ArrayList<Button> answersButtons;
    private View llTimerContainer;
    private TextView tvTimer;
    private TextView tvTimerText;
    private TextView tvDays;
    /**
     * Drives the quiz countdowns; quizSectionInit cancels any timer still running.
     */
    private Timer mTimer;
    private View rlQuizContainer;
    public HomeUserActivity.OnToolBarAnimation onToolBarAnimation;
    SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Set true while a page request is in flight and by onScrolled when the last visible row sits
     * on the current page boundary; each response or failure clears it.
     */
    private boolean isLastPage = true;
    private boolean isLoading = false;
    /**
     * 1-based page last requested; clearRecycler resets it to 1 and loadMoreItems advances it.
     */
    private int page = 1;
    private final int PAGE_LENGTH = 50;

    /**
     * Static, so the saved scroll position outlives this fragment instance and is shared by all
     * instances. It is saved in onPause and before each fetch, and restored in onResume and after
     * each successful fetch.
     */
    private static Parcelable recyclerViewState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout isn't attached here because the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Reads the IMEIs as soon as the view is built, using the fragment's Context.
        getDeviceIMEI();
        rvPosts = rootView.findViewById(R.id.rv_posts);

        layoutManager = new LinearLayoutManager(getActivity());
        rvPosts.setLayoutManager(layoutManager);
        // Item changes don't alter the RecyclerView's own size, so it can skip remeasuring itself.
        rvPosts.setHasFixedSize(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height in dp is computed but only the width is kept.
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        ViewCompat.setNestedScrollingEnabled(rvPosts, false);


        // Builds a client only when none is set yet; its progress and error hooks do nothing, so
        // errors surface only through the callbacks passed to each call.
        if (apiCalls == null) {
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean show) {

                }

                @Override
                public void toastError(String msg) {

                }
            };
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll position so onResume can put the list back where it was.
        recyclerViewState = rvPosts.getLayoutManager().onSaveInstanceState();

    }

    /**
     * Resets paging to the first page and empties the list in place. Because the adapter holds
     * this same list, notifying it clears the screen before new data arrives.
     */
    private void clearRecycler() {
        page = 1;
        if (itemsNewsResult != null) {
            itemsNewsResult.clear();
        }
        if (postAdapter != null) {
            postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page and appends it to itemsNewsResult, then builds a fresh PostAdapter over the
     * whole list and restores the scroll position saved at the start, so adding a page doesn't
     * jump back to the top. The page parameter shadows the field; callers pass the value they
     * want.
     */
    private void getPosts(int page, int pageLength) {
        recyclerViewState = rvPosts.getLayoutManager().onSaveInstanceState();
        // Marks a request as in flight; both callbacks clear the flag again.
        isLastPage = true;

        apiCalls.getListNews(page, pageLength, new CallbackWrapped<ListNews>() {
            @Override
            public void onResponse(ListNews listNews) {
                stopRefreshing();
                if (listNews != null && listNews.items != null) {
                    // Only non-empty pages are appended. An empty page shows the no-data layout
                    // only when nothing was loaded before, so running out of pages keeps the
                    // existing list on screen.
                    if (listNews.items.size() > 0) {
                        try {
                            itemsNewsResult.addAll(listNews.items);
                        } catch (Exception e) {
                            toast(e.toString());
                        }
                    } else if (itemsNewsResult == null || itemsNewsResult.size() < 1)
                        stateLayout.FlipLayout(LayoutStatesEnum.Nodatalayout);
                }
                // Runs for any response, even an empty or null one, as long as earlier pages
                // exist, so the success layout stays up.
                if (itemsNewsResult != null && itemsNewsResult.size() > 0) {
                    postAdapter = new PostAdapter(itemsNewsResult, getActivity());
                    rvPosts.setAdapter(postAdapter);
                    rvPosts.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                    stateLayout.FlipLayout(LayoutStatesEnum.SuccessLayout);
                }
                isLastPage = false;
            }

            @Override
            public void onFailure(String errorMessage) {
                stopRefreshing();
                // Any failure, even on a later page, switches to the no-connection layout, whose
                // retry button reloads from page 1.
                stateLayout.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
                isLastPage = false;
            }
        });
    }

    /**
     * Only clears the spinner when a pull-to-refresh is active, since scroll and retry loads also
     * end here.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests the next page when the last visible row lies exactly at the end of the loaded pages
     * and the visible window reaches the item count. With PAGE_LENGTH 50 on page 1, the check
     * fires when lastVisibleItemPosition is 50. firstVisibleItemPosition is -1 when nothing is
     * laid out, which the second test excludes.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            if (lastVisibleItemPosition == page * PAGE_LENGTH) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }

            if (isLastPage) {
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0) {
                    loadMoreItems();
                }
            }
        }
    };

    private void loadMoreItems() {
        // The counter moves forward before the request is sent, whatever the request's outcome.
        page++;
        getPosts(page, PAGE_LENGTH);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();

        // The first fetch starts here, before stateLayout and swipeRefreshLayout are looked up
        // below; its callbacks use both when the response arrives.
        rvPosts.addOnScrollListener(onScrollListener);
        clearRecycler();
        getPosts(1, PAGE_LENGTH);

        // The cast requires the host activity to be HomeUserActivity.
        onToolBarAnimation = ((HomeUserActivity) getActivity()).onToolBarAnimation;
        mSharedPreferencesUtils = new SharedPreferencesUtils(getContext());
        stateLayout = view.findViewById(R.id.stateView);
        // The waiting layout stays until getPosts' callback flips it.
        stateLayout.FlipLayout(LayoutStatesEnum.Waitinglayout);

        btnRetry = stateLayout.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the waiting layout again and reloads the feed from page 1 with an
                // empty list.
                stateLayout.FlipLayout(LayoutStatesEnum.Waitinglayout);
                clearRecycler();
                getPosts(1, PAGE_LENGTH);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops all loaded pages and starts again from page 1;
                // stopRefreshing hides the spinner when the response comes.
                clearRecycler();
                getPosts(1, PAGE_LENGTH);
            }
        });

        rlQuizContainer = view.findViewById(R.id.quiz_container);
        tvQuizQuestion = view.findViewById(R.id.quiz_question);
        pbQuizProgress = view.findViewById(R.id.quiz_progress);
        llQuizAnswersContainer = view.findViewById(R.id.quiz_answers_container);
        llQuizAnswersRaw1 = view.findViewById(R.id.quiz_answers_raw_1);
        llQuizAnswersRaw2 = view.findViewById(R.id.quiz_answers_raw_2);
        rlQuizNavigation = view.findViewById(R.id.quiz_navigation);
        ivQuizNext = view.findViewById(R.id.quiz_next);
        ivQuizPrevious = view.findViewById(R.id.quiz_previous);
        tvQuizFinished = view.findViewById(R.id.quiz_finished);
        llTimerContainer = view.findViewById(R.id.quiz_timer_container);
        tvTimer = view.findViewById(R.id.quiz_timer);
        tvDays= view.findViewById(R.id.quiz_days);
        tvTimerText = view.findViewById(R.id.quiz_timer_text);
        // The quiz stays hidden until questionsList returns at least one question.
        rlQuizContainer.setVisibility(View.GONE);

        ivQuizNext.setOnClickListener(this);
        ivQuizPrevious.setOnClickListener(this);
    }

    /**
     * Stops any earlier countdown timer, starts a new button list and re-reads the IMEIs. It then
     * makes part of the finished message clickable so a tap hides the whole quiz. The clickable
     * range is fixed per language setting, English or otherwise, and is drawn without underline.
     */
    private void quizSectionInit() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        answersButtons = new ArrayList<Button>();
        getDeviceIMEI();
        final SpannableString ss = new SpannableString(getString(R.string.questions_finished));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                rlQuizContainer.setVisibility(View.GONE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        if (SharedPreferencesUtils.getLang().equals(LangEnum.English.getValue())) {
            ss.setSpan(clickableSpan, 65, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(clickableSpan, 60, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvQuizFinished.setText(ss);
        // LinkMovementMethod lets the span receive taps; the transparent highlight hides the press
        // colour.
        tvQuizFinished.setMovementMethod(LinkMovementMethod.getInstance());
        tvQuizFinished.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Shows the question at questionPosition and rebuilds its answer buttons unless it is marked
     * answered. It then greys the previous arrow on the first question and the next arrow on the
     * last. A position past the end leaves the question area unchanged and only updates the
     * arrows.
     */
    private void fillQuizQuestion(int questionPosition) {
        if (questionPosition <= mQuestions.size() - 1) {
            tvQuizFinished.setVisibility(View.GONE);
            llTimerContainer.setVisibility(View.VISIBLE);
            llQuizAnswersContainer.setVisibility(View.VISIBLE);
            tvQuizQuestion.setVisibility(View.VISIBLE);
            QuizQuestion q = mQuestions.get(questionPosition);
            mCurrentQuestionId = q.getId();
            if (!q.isAnswered()) {
                tvQuizQuestion.setText(q.getQuestion());
                llQuizAnswersRaw1.removeAllViews();
                llQuizAnswersRaw2.removeAllViews();
                llQuizAnswersRaw2.setVisibility(View.GONE);

                // The first row takes answers 0 to 2, or only 0 and 1 when there are fewer than
                // three; the loop reads at least two answers.
                for (int i = 0; i <= 2; i++) {
                    if (i == 2 && q.getAnswers().size() < 3) {
                        break;
                    }

                    QuizAnswer a = q.getAnswers().get(i);
                    // With a root given, inflate attaches the button to the row and returns the
                    // row. The findViewById below finds the new button because every earlier one
                    // already had its id changed away from quiz_btn by setId.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.quiz_button, llQuizAnswersRaw1);
                    Button btn = view.findViewById(R.id.quiz_btn);
                    btn.getTag(a.getId());
                    // The id encodes the answer index for onClick: index 2 gets 102.
                    btn.setId(ANSWER_ID_1 + i);
                    btn.setText(a.getAnswer());
                    btn.setOnClickListener(this);
                    answersButtons.add(btn);
                }

                // Answers from index 3 onwards go in the second row, which is shown only when
                // there are four or more; onClick handles up to index 4.
                if (q.getAnswers().size() > 3) {
                    llQuizAnswersRaw2.setVisibility(View.VISIBLE);
                    for (int i = 3; i < q.getAnswers().size(); i++) {
                        QuizAnswer a = q.getAnswers().get(i);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.quiz_button, llQuizAnswersRaw2);
                        Button btn = view.findViewById(R.id.quiz_btn);
                        btn.getTag(a.getId());
                        btn.setId(ANSWER_ID_1 + i);
                        btn.setText(a.getAnswer());
                        btn.setOnClickListener(this);
                        answersButtons.add(btn);
                    }
                }
                // Shows the countdown right away instead of waiting for the next timer tick.
                setQuestionTimer(questionPosition);
            }
        }
        if(questionPosition==0 ){
            ivQuizPrevious.setImageResource(R.drawable.ic_arrow_left_gray);
        }else {
            ivQuizPrevious.setImageResource(R.drawable.ic_arrow_left);
        }
        if(questionPosition==mQuestions.size()-1){
            ivQuizNext.setImageResource(R.drawable.ic_arrow_right_gray);
        }else {
            ivQuizNext.setImageResource(R.drawable.ic_arrow_right);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the list back at the position saved in onPause.
        rvPosts.getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Answer ids 100 to 104 pick the answer at the same index of the current question and send
        // its id as a prediction. The arrows move by one question within bounds and redraw it; at
        // either end the tap does nothing.
        switch (v.getId()) {
            case ANSWER_ID_1:
                makePredictionRequest(mQuestions.get(mCurrentQuestionPosition).getAnswers().get(0).getId());
                break;
            case ANSWER_ID_1 + 1:
                makePredictionRequest(mQuestions.get(mCurrentQuestionPosition).getAnswers().get(1).getId());
                break;
            case ANSWER_ID_1 + 2:
                makePredictionRequest(mQuestions.get(mCurrentQuestionPosition).getAnswers().get(2).getId());
                break;
            case ANSWER_ID_1 + 3:
                makePredictionRequest(mQuestions.get(mCurrentQuestionPosition).getAnswers().get(3).getId());
                break;
            case ANSWER_ID_1 + 4:
                makePredictionRequest(mQuestions.get(mCurrentQuestionPosition).getAnswers().get(4).getId());
                break;
            case R.id.quiz_next:
                if (mCurrentQuestionPosition < mQuestions.size() - 1) {
                    ++mCurrentQuestionPosition;
                    fillQuizQuestion(mCurrentQuestionPosition);
                }
                break;
            case R.id.quiz_previous:
                if (mCurrentQuestionPosition > 0) {
                    --mCurrentQuestionPosition;
                    fillQuizQuestion(mCurrentQuestionPosition);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Disables all answer buttons and shows the progress bar until submitPrediction's callback
     * re-enables them, so one question can't be sent twice at once. The prediction carries every
     * IMEI read by getDeviceIMEI and the chosen option id.
     */
    private void makePredictionRequest(int answerId) {
        blockAnswersButtons();
        pbQuizProgress.setVisibility(View.VISIBLE);
        Prediction p = new Prediction();
        mCurrentQuestionId = mQuestions.get(mCurrentQuestionPosition).getId();
        p.setImeis(mDeviceIMEIs);
        p.setSelectedOptionId(answerId);
        submitPrediction(p);
    }

    private void blockAnswersButtons() {
        for (Button b :
                answersButtons) {
            b.setEnabled(false);
        }
    }

    private void releaseAnswersButtons() {
        for (Button b :
                answersButtons) {
            b.setEnabled(true);
        }
    }

    /**
     * Starts a timer that fires at once and then every 1000 ms. Each tick moves to the UI thread,
     * takes one second off every question that still has a remaining time, and refreshes the
     * display, where setQuestionTimer ignores all but the current question. Ticks after the
     * fragment leaves its activity do nothing, since getActivity() returns null then.
     */
    private void initQuestionsTimers() {
        try {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (QuizQuestion q :
                                            mQuestions) {
                                        String remainingTime = q.getRemainingTime();
                                        if (remainingTime != null) {
                                            q.setRemainingTime(minusOneSecond(remainingTime));
                                            setQuestionTimer(mQuestions.indexOf(q));
                                            Log.i("Timer:", q.getRemainingTime());
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the countdown of the current question only. A null remaining time means time is up:
     * the label switches to time_finished and the question is removed. A value with a day part
     * such as "2.05:03:01" shows "+ 2" plus the days string, with "05:03:01" as the clock.
     */
    private void setQuestionTimer(int position) {
        if (mCurrentQuestionPosition == position) {
            String remainingTime = mQuestions.get(mCurrentQuestionPosition).getRemainingTime();
            String numberOfDays = null;
            if (remainingTime == null) {
                tvTimer.setVisibility(View.GONE);
                tvDays.setVisibility(View.GONE);
                tvTimerText.setText(R.string.time_finished);
                removeQuestion(mQuestions.get(position).getId());
            } else {
                tvTimer.setVisibility(View.VISIBLE);
                tvDays.setVisibility(View.VISIBLE);
                tvTimerText.setText(R.string.time_remaining);
                if (remainingTime.contains(".")) {
                    // split takes a regular expression, where '.' matches any character, so the
                    // dot is first swapped for '-' and the string is split on that.
                    remainingTime = remainingTime.replace('.', '-');
                    String[] split = remainingTime.split("-");
                    numberOfDays= "+ " + Integer.parseInt(split[0]) + " " + getString(R.string.days);
                    remainingTime = split[1];
                }
                tvTimerText.setText(R.string.time_remaining);
                tvDays.setText(numberOfDays);
                tvTimer.setText(remainingTime);
                // A value without a day part leaves numberOfDays null, so the days label is
                // hidden.
                if(numberOfDays==null){
                    tvDays.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Subtracts one second from a countdown of the form HH:MM:SS with an optional leading day
     * count and dot, borrowing from minutes, then hours, then days. "00:01:00" becomes "00:00:59";
     * "1.00:00:00" becomes "23:59:59", losing its day prefix because days is now 0; "00:00:00"
     * returns null, meaning the time is over.
     */
    private String minusOneSecond(String remainingTime) {
        if (remainingTime == null) {
            return null;
        }
        int hours, minutes, seconds,days;
        // -1 marks a value without a day part; only positive day counts are borrowed from or
        // printed, so such a value never gains one.
        days=-1;
        if (remainingTime.contains(".")) {
            remainingTime = remainingTime.replace('.', '-');
            String[] split = remainingTime.split("-");
            days= Integer.parseInt(split[0]);
            remainingTime=split[1];
        }
        hours = Integer.parseInt(remainingTime.split(":")[0]);
        minutes = Integer.parseInt(remainingTime.split(":")[1]);
        seconds = Integer.parseInt(remainingTime.split(":")[2]);
        if (seconds > 0) {
            --seconds;
        } else if (minutes > 0) {
            --minutes;
            seconds=59;
        } else if (hours > 0) {
            --hours;
            minutes=59;
            seconds=59;
        } else if (days>0) {
            --days;
            hours=23;
            minutes=59;
            seconds=59;
        } else {
            return null;
        }
        String h, m, s,temp=null;
        // Each field is padded to two digits, so 5 seconds prints as "05".
        if (hours > 9) {
            h = String.valueOf(hours);
        } else {
            h = "0" + hours;
        }
        if (minutes > 9) {
            m = String.valueOf(minutes);
        } else {
            m = "0" + minutes;
        }
        if (seconds > 9) {
            s = String.valueOf(seconds);
        } else {
            s = "0" + seconds;
        }
        temp= h + ":" + m + ":" + s;
        if(days>0){
            temp=days+"."+temp;
        }
        return temp  ;
    }

    /**
     * Marks the matching question answered, deletes it from mQuestions and shows whichever
     * question now sits at the current position, stepping back one when the last was removed. With
     * three questions on position 2, removing it leaves two and position 1. When none are left,
     * the question area and arrows are hidden and the finished message appears. An unknown id
     * changes nothing.
     */
    private void removeQuestion(int questionId) {
        int position = -1;
        for (QuizQuestion q :
                mQuestions) {
            if (q.getId() == questionId) {
                q.setAnswered(true);
                position = mQuestions.indexOf(q);
            }
        }
        if (position >= 0) {
            mQuestions.remove(position);
            if (mQuestions.size() > 0) {
                if (mCurrentQuestionPosition > mQuestions.size() - 1) {
                    --mCurrentQuestionPosition;
                }
                fillQuizQuestion(mCurrentQuestionPosition);
            } else {
                llQuizAnswersContainer.setVisibility(View.GONE);
                tvQuizQuestion.setVisibility(View.GONE);
                llTimerContainer.setVisibility(View.GONE);
                ivQuizPrevious.setVisibility(View.GONE);
                ivQuizNext.setVisibility(View.GONE);
                tvQuizFinished.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds every loaded post across pages; each PostAdapter built in getPosts is given this same
     * list.
     */
    private List<NewsResult> itemsNewsResult = new ArrayList<>();

    void recyclerViewInit(List<ItemsListingResult> itemsListingResults) {

    }

    /**
     * Sends the prediction and, whatever the outcome, hides the progress bar and re-enables the
     * answer buttons.
     */
    void submitPrediction(Prediction prediction) {

        apiCalls.submitPrediction(new CallbackWrapped<PredictionResult>() {
            @Override
            public void onResponse(PredictionResult result) {
                toast("submitPrediction_done");
                pbQuizProgress.setVisibility(View.GONE);
                releaseAnswersButtons();
                // On success the question named in the server's result is removed, which also
                // brings up the next one.
                if (result.isOk) {
                    removeQuestion(result.itemPredictionResult.questionId);
                } else if (result.itemPredictionResult.isMissingProfileInfo()) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Intent intent = new Intent(getContext(), HomeUserActivity.class);
                                    startActivity(intent);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(result.getMessage().getContent()).setPositiveButton(R.string.go_to_profile, dialogClickListener)
                            .setCancelable(false).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.prediction_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Only a message containing "Failed to connect" gets a toast; other failures just
                // end the request.
                if (errorMessage.toString().contains("Failed to connect")) {
                    Toast.makeText(getContext(), getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                }
                pbQuizProgress.setVisibility(View.GONE);
                releaseAnswersButtons();
            }
        }, prediction);
    }

    /**
     * Loads the open questions for the given IMEIs, creating a client with no-op progress and
     * error hooks if none exists. The quiz container is shown only when the result is ok and holds
     * at least one question; a failure or empty list hides it.
     */
    void questionsList(ArrayList<String> imeis) {
        if (apiCalls == null) {
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean show) {

                }

                @Override
                public void toastError(String msg) {

                }
            };
        }

        apiCalls.questionsList(new CallbackWrapped<QuestionsListResult>() {
            @Override
            public void onResponse(QuestionsListResult result) {
                if (result.isOk) {
                    rlQuizContainer.setVisibility(View.VISIBLE);
                    mQuestions = result.getItems();
                    if (mQuestions.size() > 0) {
                        // The current question is filled first, then the timer starts and
                        // refreshes its countdown each second.
                        fillQuizQuestion(mCurrentQuestionPosition);
                        initQuestionsTimers();
                    } else {
                        rlQuizContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                rlQuizContainer.setVisibility(View.GONE);
            }
        }, imeis);
    }

    String TAG = "HomeDebug";

    /**
     * Collects the device's IMEIs into a fresh mDeviceIMEIs, one per SIM slot, skipping a second
     * one that is empty or equal to the first. Returns with an empty list when there is no
     * telephony service or, on API 23 and up, READ_PHONE_STATE isn't granted.
     */
    private void getDeviceIMEI() {
        mDeviceIMEIs = new ArrayList<>();
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                {
                    String second_imei = null;
                    if (telephonyManager != null) {
                        try {   //catch Security Exception
                            // Slot 0's id is also stored in Utils.IMEI. Any exception here is
                            // logged and leaves the list with whatever was added before it.
                            mDeviceIMEIs.add(telephonyManager.getDeviceId(0));
                            Utils.IMEI = telephonyManager.getDeviceId(0);
                            second_imei = telephonyManager.getDeviceId(1);
                        } catch (SecurityException e) {
                            Log.d(TAG, "intercept: with Security Exception" + e.getMessage());
                        } catch (NullPointerException e) {
                            Log.d(TAG, "intercept: with Null Pointer Exception" + e.getMessage());
                        } catch (Exception e) {
                            Log.d(TAG, "intercept: with generic  exception" + e.getMessage());
                        }

                        if (second_imei != null && !second_imei.isEmpty()) {
                            if (!second_imei.equals(mDeviceIMEIs.get(0)))
                                mDeviceIMEIs.add(second_imei);
                        }
                    }
                }
            }
        } else// below API 23: look up per-slot IDs through reflection
        {
            try {
                // Looks up a static getDefault(int) on the manager's runtime class and uses it to
                // get a manager for each slot.
                Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

                @SuppressWarnings("rawtypes")
                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Method getDefaultMethod = telephonyClass.getMethod("getDefault", parameter);
                Object[] obParameter = new Object[1];

                obParameter[0] = 0;
                TelephonyManager tmFirst = (TelephonyManager) getDefaultMethod.invoke(null, obParameter);

                mDeviceIMEIs.add(tmFirst.getDeviceId());

                obParameter[0] = 1;
                TelephonyManager tmSecond = (TelephonyManager) getDefaultMethod.invoke(null, obParameter);
                if (tmSecond != null && !mDeviceIMEIs.get(0).equals(tmSecond.getDeviceId())) {
                    mDeviceIMEIs.add(tmSecond.getDeviceId());
                }
            } catch (Exception e1) {
                // If that lookup or call fails, this tries getDeviceId(int) on the same manager
                // instead.
                try {
                    Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

                    @SuppressWarnings("rawtypes")
                    Class[] parameter = new Class[1];

                    parameter[0] = int.class;
                    Method getDeviceIdMethod = telephonyClass.getMethod("getDeviceId", parameter);

                    Object[] obParameter = new Object[1];

                    obParameter[0] = 0;
                    String imeiFirst = (String) getDeviceIdMethod.invoke(telephonyManager, obParameter);

                    mDeviceIMEIs.add(imeiFirst);

                    obParameter[0] = 1;

                    String imeiSecond = (String) getDeviceIdMethod.invoke(telephonyManager, obParameter);

                    if (imeiSecond != null && !mDeviceIMEIs.get(0).equals(imeiSecond)) {
                        mDeviceIMEIs.add(imeiSecond);
                    }
                } catch (Exception e2) {
                    // As a last resort, the single-SIM getDeviceId() is used and a toast says the
                    // second IMEI isn't available.
                    e1.printStackTrace();
                    Toast.makeText(getContext(), "Second IMEI not available", Toast.LENGTH_LONG).show();
                    mDeviceIMEIs.add(telephonyManager.getDeviceId());
                }
            }
        }
    }
}
