/*
 * A check-in confirmation dialog for one habit: it fills a card with the habit's colour, icon,
 * title, today's date, optional encouragement text and running completion count, then reports taps
 * on the details text and the record-log button to a Listener, while the close button dismisses
 * it. onCreate runs a fixed sequence of inflating the layout, looking up views, filling them from
 * the model and wiring clicks. The listener is read only when a tap happens, so it may be set
 * before or after show().
 */
package com.tellavo.habit.list.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.entity.HabitModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PunchTheClockDialog extends Dialog {

    /**
     * Habit whose data refreshView copies into the views while onCreate runs.
     */
    private final HabitModel model;
    private Listener mListener;

    private LinearLayout topLayout;
    private ImageView habitIcon;
    private TextView habitTitle;
    private TextView completeDay;
    private TextView habitDetails;
    private TextView excitationTxt;
    private TextView completeHint;
    private QMUIAlphaImageButton recordLog;
    private QMUIAlphaImageButton close;

    public PunchTheClockDialog(Context context, HabitModel model) {
        super(context, R.style.CustomDialog);
        this.model = model;
    }

    /**
     * With no listener set, taps on the details text are ignored rather than failing.
     */
    private void handleDetailsClick(View v) {
        if (mListener != null) {
            mListener.onDetailsClick();
        }
    }

    private void handleRecordLogClick(View v) {
        if (mListener != null) {
            mListener.onRecordLogClick();
        }
    }

    private void handleCloseClick(View v) {
        dismiss();
    }

    private void initEvent() {
        habitDetails.setOnClickListener(this::handleDetailsClick);
        recordLog.setOnClickListener(this::handleRecordLogClick);
        close.setOnClickListener(this::handleCloseClick);
    }

    private void initView() {
        topLayout = findViewById(R.id.ll_punch_the_clock_dialog);
        habitIcon = findViewById(R.id.iv_punch_the_clock_dialog);
        habitTitle = findViewById(R.id.tv_punch_the_clock_dialog1);
        completeDay = findViewById(R.id.tv_punch_the_clock_dialog2);
        habitDetails = findViewById(R.id.tv_punch_the_clock_dialog3);
        excitationTxt = findViewById(R.id.tv_punch_the_clock_dialog4);
        completeHint = findViewById(R.id.tv_punch_the_clock_dialog5);
        recordLog = findViewById(R.id.ib_punch_the_clock_dialog1);
        close = findViewById(R.id.ib_punch_the_clock_dialog2);
    }

    @SuppressLint("SetTextI18n")
    private void refreshView() {
        // The cast requires the layout's background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown.
        GradientDrawable topLayoutDrawable = (GradientDrawable) topLayout.getBackground();
        topLayoutDrawable.setColor(model.getColor());

        // getIdentifier returns 0 when no mipmap has the model's icon name, in which case the
        // layout's default image stays.
        int id = getContext().getResources().getIdentifier(model.getIcon(), "mipmap", getContext().getPackageName());
        if (id != 0) {
            habitIcon.setImageResource(id);
        }

        habitTitle.setText(model.getTitle());

        completeDay.setText("完成时间 ");
        // The pattern gives month and day without padding, e.g. March 5 becomes 3月5日.
        completeDay.append(new SimpleDateFormat("M月d日", Locale.CHINA).format(Calendar.getInstance().getTime()));

        // Null or empty text leaves whatever the layout defines.
        if (!TextUtils.isEmpty(model.getExcitationTxt())) {
            excitationTxt.setText(model.getExcitationTxt());
        }

        // A count of 5 shows as 5 on the first line, followed by a second line of prompt text.
        completeHint.setText("已累计完成" + model.getCompleteDay() + "次\n记录下此刻的感受吧");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, since findViewById cannot find views before it
        // is set.
        setContentView(R.layout.dialog_punch_the_clock);

        initView();
        refreshView();
        initEvent();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onDetailsClick();

        void onRecordLogClick();
    }
}
