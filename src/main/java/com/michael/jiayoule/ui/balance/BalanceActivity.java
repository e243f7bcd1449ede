/*
 * Balance screen with two tabs, the balance view and the top-up record list, which share one
 * container and are switched by showing one fragment and hiding the other. A filter action in the
 * toolbar shows only on the record tab and opens a popup with date wheels and a top-up or consume
 * choice. Picks are held in this activity's fields until OK, which passes them to the record
 * fragment to reload. The presenter supplies the date list behind both wheels and calls back
 * through the IBalanceView methods, which are forwarded to the fragments.
 */
package com.michael.jiayoule.ui.balance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData;
import com.michael.jiayoule.api.response.data.TopUpRulesResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.BalancePresenter;
import com.michael.jiayoule.presenter.MyBalancePresenter;
import com.michael.jiayoule.presenter.TopUpRecordPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.UpdateUserInfoEvent;
import com.michael.jiayoule.ui.BaseFragment;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.balance.fragment.MyBalanceFragment;
import com.michael.jiayoule.ui.balance.fragment.TopUpRecordFragment;
import com.michael.jiayoule.ui.utils.Utils;

import java.util.List;

/**
 * 余额界面
 */
public class BalanceActivity extends ToolBarBaseActivity implements IBalanceView {

    private MyBalanceFragment balanceFragment;
    private TopUpRecordFragment recordFragment;

    /**
     * Default deal type; it matches neither of the other two constants, so setStatus leaves both
     * type labels black.
     */
    public static final String DEAL_TYPE_ALL = "";
    public static final String DEAL_TYPE_TOP_UP = "1";
    public static final String DEAL_TYPE_CONSUME = "2";

    @InjectView(R.id.balanceTextView)
    TextView balanceTextView;

    @InjectView(R.id.recordTextView)
    TextView recordTextView;

    @InjectView(R.id.loadingRecordView)
    ProgressBar loadingRecordView;

    /**
     * Every show, hide and add transaction in this activity goes through this one manager.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    @InjectView(R.id.container)
    FrameLayout container;

    private TextView filterTextView;
    private WheelView startDateWheelView;
    private WheelView endDateWheelView;
    /**
     * Pending filter dates. The time picker writes them, but they reach the record list only when
     * OK is pressed.
     */
    private String startDate;
    private String endDate;
    private TextView startDateTextView;

    private LinearLayout timePicker;

    private ObjectAnimator timePickerShowingAnimator;
    private ObjectAnimator timePickerDismissAnimator;

    private TextView topUpTypeTextView;

    private TextView consumeTypeTextView;

    /**
     * Pending deal type, applied to the record list together with the dates when OK is pressed.
     */
    private String dealType = DEAL_TYPE_ALL;

    private PopupWindow filterPopupWindow;

    private ThrottleClickListener filterListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object view) {
            showFilterPopupWindow();
        }
    };

    private ThrottleClickListener balanceListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object view) {
            showBalanceFragment();
        }
    };

    private ThrottleClickListener recordListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object view) {
            showRecordFragment();
        }
    };

    private TextView endDateTextView;

    /**
     * Builds the popup on the first call only, then reloads its state from the record fragment
     * each time, so picks left from a previous opening without OK are dropped.
     */
    private void showFilterPopupWindow() {
        if (filterPopupWindow == null) {
            initFilterPopupWindow();
        }
        setStatus();
        if (!filterPopupWindow.isShowing()) {
            // Shifts the drop-down by half the gap between the toolbar height and the anchor
            // height. For example, a 168 px toolbar and a 96 px label give an offset of 36.
            int offY = (resources.getDimensionPixelOffset(R.dimen.toolbar_height) - filterTextView.getHeight()) / 2;
            filterPopupWindow.showAsDropDown(filterTextView, 0, offY);
            // The dimmed window background is set back to full opacity by the popup's dismiss
            // listener.
            setWindowBackgroundAlpha(0.4f);
        }
    }

    /**
     * Copies the record fragment's current filter into the pending fields, the wheels and the
     * labels. Each wheel position comes from indexOf on the same presenter date list that backs
     * its adapter.
     */
    private void setStatus() {
        startDate = recordFragment.getStartDate();
        startDateWheelView.setCurrentItem(getPresenter().getDateList().indexOf(startDate));
        endDate = recordFragment.getEndDate();
        endDateWheelView.setCurrentItem(getPresenter().getDateList().indexOf(endDate));
        startDateTextView.setText(startDate);
        endDateTextView.setText(endDate);
        dealType = recordFragment.getDealType();
        // Both labels are first reset to black, so at most one ends up orange, and neither does
        // when the type is the default.
        topUpTypeTextView.setTextColor(resources.getColor(R.color.black));
        consumeTypeTextView.setTextColor(resources.getColor(R.color.black));
        if (DEAL_TYPE_TOP_UP.equals(recordFragment.getDealType())) {
            topUpTypeTextView.setTextColor(resources.getColor(R.color.orange));
        } else if (DEAL_TYPE_CONSUME.equals(recordFragment.getDealType())) {
            consumeTypeTextView.setTextColor(resources.getColor(R.color.orange));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is built lazily and may not exist yet. Dismissing it here keeps its window
        // from outliving the activity.
        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
        }
    }

    private void initFilterPopupWindow() {

        View contentView = getLayoutInflater().inflate(R.layout.top_up_record_filter, null);

        // The popup is the screen width less a left margin, spans the full height, and takes
        // focus.
        filterPopupWindow = new PopupWindow(contentView, JiaYouLeApplication.get().getScreenWidth() - resources.getDimensionPixelSize(R.dimen.top_up_record_filter_margin_left), ViewGroup.LayoutParams.MATCH_PARENT, true);

        filterPopupWindow.setFocusable(true);
        filterPopupWindow.setOutsideTouchable(true);
        filterPopupWindow.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        filterPopupWindow.setBackgroundDrawable(dw);
        filterPopupWindow.setAnimationStyle(R.style.filter_popup_window_animation);

        setThrottleClickListener(contentView.findViewById(R.id.cancelTextView), new ThrottleClickListener() {
            @Override
            public void onClick(Object view) {
                filterPopupWindow.dismiss();
            }
        });

        // Each wheel starts at the record fragment's current date for its end of the range.
        startDateWheelView = (WheelView) contentView.findViewById(R.id.startDateWheelView);
        setWheelView(startDateWheelView, recordFragment.getStartDate());

        endDateWheelView = (WheelView) contentView.findViewById(R.id.endDateWheelView);

        setWheelView(endDateWheelView, recordFragment.getEndDate());

        startDateTextView = (TextView) contentView.findViewById(R.id.startDateTextView);
        endDateTextView = (TextView) contentView.findViewById(R.id.endDateTextView);

        timePicker = (LinearLayout) contentView.findViewById(R.id.timePicker);
        timePicker.findViewById(R.id.top_bar).setBackgroundColor(resources.getColor(R.color.jiayoule_separate_line_color));
        ((TextView) timePicker.findViewById(R.id.tvTitle)).setText(resources.getString(R.string.please_select_deal_time));

        // The slide animators need the picker's measured height, which is known only after layout.
        // The listener removes itself so the animators are created once.
        timePicker.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Utils.removeGlobalLayoutListener(timePicker.getViewTreeObserver(), this);
                        createTimePickerAnimators();
                    }
                });

        // Cancel slides the picker away and leaves the pending dates unchanged.
        setThrottleClickListener(timePicker.findViewById(R.id.btnCancel), new ThrottleClickListener() {
            @Override
            public void onClick(Object view) {
                timePickerDismissAnimator.start();
            }
        });

        setThrottleClickListener(timePicker.findViewById(R.id.btnSubmit), new ThrottleClickListener() {
            @Override
            public void onClick(Object view) {
                // Reads both wheel positions back out of the presenter's date list. The result
                // only updates the labels and the pending fields; the list is not reloaded here.
                startDate = getPresenter().getDateList().get(startDateWheelView.getCurrentItem());
                endDate = getPresenter().getDateList().get(endDateWheelView.getCurrentItem());
                startDateTextView.setText(startDate);
                endDateTextView.setText(endDate);
                timePickerDismissAnimator.start();
            }
        });

        setThrottleClickListener(contentView.findViewById(R.id.dealTimeLayout), new ThrottleClickListener() {
            @Override
            public void onClick(Object view) {
                // The show animation starts only while the picker is hidden, so tapping again
                // while it is open does not replay the slide.
                if (timePicker.getVisibility() != View.VISIBLE) {
                    timePickerShowingAnimator.start();
                }
            }
        });

        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the picker so it is closed the next time the popup opens, and undoes the
                // background dimming.
                timePicker.setVisibility(View.INVISIBLE);
                setWindowBackgroundAlpha(1.0f);
            }
        });

        topUpTypeTextView = (TextView) contentView.findViewById(R.id.topUpTypeTextView);

        consumeTypeTextView = (TextView) contentView.findViewById(R.id.consumeTypeTextView);

        // Selecting a type recolours both labels and stores the pending type. Once a type has been
        // tapped there is no tap back to the default; only reset restores the fragment's value.
        topUpTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topUpTypeTextView.setTextColor(resources.getColor(R.color.black));
                consumeTypeTextView.setTextColor(resources.getColor(R.color.black));
                topUpTypeTextView.setTextColor(resources.getColor(R.color.orange));
                dealType = DEAL_TYPE_TOP_UP;
            }
        });

        consumeTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topUpTypeTextView.setTextColor(resources.getColor(R.color.black));
                consumeTypeTextView.setTextColor(resources.getColor(R.color.black));
                consumeTypeTextView.setTextColor(resources.getColor(R.color.orange));
                dealType = DEAL_TYPE_CONSUME;
            }
        });

        contentView.findViewById(R.id.okTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing does not clear the pending fields, so the reload below still gets the
                // chosen dates and type.
                filterPopupWindow.dismiss();
                recordFragment.loadRecordList(startDate, endDate, dealType);
            }
        });

        contentView.findViewById(R.id.resetTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset reloads dates, wheels, type and type colours from the record fragment's
                // current filter.
                setStatus();
            }
        });

    }

    /**
     * Shares one setup for both wheels: a non-cyclic adapter over the presenter's date list,
     * positioned at the index of the given date.
     */
    private void setWheelView(WheelView dateWheelView, String date) {
        dateWheelView.setAdapter(new ArrayWheelAdapter<String>(getPresenter().getDateList()));
        dateWheelView.setTextSize(18f);
        dateWheelView.setCyclic(false);
        int current = getPresenter().getDateList().indexOf(date);
        dateWheelView.setCurrentItem(current);
    }

    private void createTimePickerAnimators() {
        // Slides the picker up from its own height below its resting place to zero offset. For
        // example, a 600 px picker starts 600 px lower. It becomes visible when the slide starts.
        timePickerShowingAnimator = ObjectAnimator.ofFloat(timePicker, "translationY", timePicker.getHeight(), 0);
        timePickerShowingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                timePicker.setVisibility(View.VISIBLE);
            }
        });
        timePickerShowingAnimator.setDuration(500);

        // Reverse slide, from zero offset down by the picker's height; the picker is made
        // invisible only once the slide has finished.
        timePickerDismissAnimator = ObjectAnimator.ofFloat(timePicker, "translationY", 0, timePicker.getHeight());
        timePickerDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                timePicker.setVisibility(View.INVISIBLE);
            }
        });
        timePickerDismissAnimator.setDuration(500);

    }

    @Override
    public BalancePresenter getPresenter() {
        // The cast holds because createPresenter returns a BalancePresenter.
        return (BalancePresenter) super.getPresenter();
    }

    private void showBalanceFragment() {
        // The tab tags act as selection flags holding one of two string resources, so they must be
        // set before the first tap. A tap on the tab that is already selected does nothing.
        if (balanceTextView.getTag().equals(resources.getString(R.string.unselected))) {
            balanceTextView.setTag(resources.getString(R.string.selected));
            recordTextView.setTag(resources.getString(R.string.unselected));
            balanceTextView.setTextColor(resources.getColor(R.color.orange));
            showFragment(balanceFragment);//显示余额页页
            // The filter only applies to the record list, so it is hidden on the balance tab.
            filterTextView.setVisibility(View.INVISIBLE);
            hideFragment(recordFragment);
            recordTextView.setTextColor(resources.getColor(R.color.black));
        }
    }

    private void showRecordFragment() {
        if (recordTextView.getTag().equals(resources.getString(R.string.unselected))) {
            recordTextView.setTag(resources.getString(R.string.selected));
            balanceTextView.setTag(resources.getString(R.string.unselected));
            recordTextView.setTextColor(resources.getColor(R.color.orange));
            showFragment(recordFragment);//显示充值记录页页
            filterTextView.setVisibility(View.VISIBLE);
            hideFragment(balanceFragment);
            balanceTextView.setTextColor(resources.getColor(R.color.black));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the saved state before the super call keeps previously saved fragments from
        // being restored next to the fresh ones that initFragments adds.
        if (savedInstanceState != null) {
            // 清空原先的所有fragment的缓存
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // These steps use the injected tab views, so they must run after super.onCreate has bound
        // them.
        initFragments();
        setThrottleClickListener(balanceTextView, balanceListener);
        setThrottleClickListener(recordTextView, recordListener);
    }

    /**
     * Each call commits its own transaction, so a tab switch makes one show commit and one hide
     * commit.
     */
    private void hideFragment(BaseFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Adds both fragments to the container in a single transaction, with the balance tab shown and
     * the record tab hidden. Each fragment gets its own presenter bound to this activity.
     */
    private void initFragments() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        balanceFragment = new MyBalanceFragment();//余额
        balanceFragment.setPresenter(new MyBalancePresenter(this));
        transaction.add(R.id.container, balanceFragment);

        recordFragment = new TopUpRecordFragment();//充值记录
        recordFragment.setPresenter(new TopUpRecordPresenter(this));
        transaction.add(R.id.container, recordFragment);

        transaction.hide(recordFragment);
        transaction.show(balanceFragment);

        transaction.commit();

    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.my_savings);
        addActionView();
    }

    /**
     * Inflating with actionLayout as the parent only supplies layout params. The label is added
     * explicitly afterwards and starts invisible because the balance tab opens first.
     */
    private void addActionView() {
        LayoutInflater inflater = getLayoutInflater();
        filterTextView = (TextView) inflater.inflate(R.layout.title_edit_textview, actionLayout, false);
        filterTextView.setText(R.string.filter);
        filterTextView.setVisibility(View.INVISIBLE);
        setThrottleClickListener(filterTextView, filterListener);
        actionLayout.addView(filterTextView);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.balance;
    }

    @Override
    protected BalancePresenter createPresenter() {
        return new BalancePresenter(this);
    }

    @Override
    public void showLoadingRecordView() {
        loadingRecordView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingRecordView() {
        loadingRecordView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadTopUpRulesSuccessful(List<TopUpRulesResponseData.Rule> rules) {
        balanceFragment.loadTopUpRulesSuccessful(rules);
    }

    @Override
    public void topUpSuccessful(String balance) {
        showRecordFragment();
        balanceFragment.setBalance(balance);
        recordFragment.loadRecordList(recordFragment.getStartDate(), recordFragment.getEndDate(), recordFragment.getDealType());
        RxBus.getDefault().post(new UpdateUserInfoEvent());
    }

    @Override
    public void loadTopUpRecordsSuccessful(List<LoadTopUpRecordResponseData.Trade> records, String topUpCount, String consumeCount, String topUpFee, String consumeFee) {
        recordFragment.loadTopUpRecordsSuccessful(records, topUpCount, consumeCount, topUpFee, consumeFee);
    }
}
