/*
 * Shows a list of carport rows that can each switch into an edit mode, where the share dates,
 * share times and share-or-self-use setting are changed with picker dialogs. The adapter owns the
 * row list and fills it through loadmore or refresh, and bind hands each row's bean to its
 * ViewHolder. Edits change only the holder's views until the edit button is pressed a second time.
 * Then the holder copies the view texts and status back into that same bean and passes the bean to
 * the OnEditClickListener. Each holder gets the listener when it is created, so it must be set
 * before rows are built to reach them.
 */
package com.norrador.www.norrador.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.ShareDaysBean;
import com.norrador.www.norrador.model.ShareTimeBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CarportShareAdapter extends RecyclerView.Adapter<CarportShareAdapter.ViewHolder>{
    /**
     * The rows this adapter shows; each adapter has its own list.
     */
    public ArrayList<CarportInfoBean> carportItems;
    /**
     * Observers registered here are told of changes by notifyListDataSetChanged. This is separate
     * from the RecyclerView's own adapter observers.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * These two fields hold only the most recently created item view and holder, and each
     * onCreateViewHolder call overwrites them.
     */
    private View view;
    private ViewHolder vh;
    /**
     * It is read only in onCreateViewHolder, where it is copied into each new holder. Holders
     * created before setEditClickListener keep whatever listener, or null, they were built with.
     */
    private OnEditClickListener mEditClickListener;

    /**
     * Each construction starts a fresh empty list of its own.
     */
    public CarportShareAdapter(Context mContext) {
        context = mContext;
        carportItems = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params with attachToRoot false, because the RecyclerView
        // attaches item views itself.
        view = mLayoutInflater.inflate(R.layout.item_carportshare_recyclerview, parent, false);
        vh = new ViewHolder(view, context, mEditClickListener);
        // The autolayout sizing runs once per created view, not on every bind.
        AutoUtils.auto(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The RecyclerView keeps the position below getItemCount, so it indexes carportItems
        // directly.
        CarportInfoBean carportBean = carportItems.get(position);
        holder.bind(carportBean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, though the constructor always creates one.
        return (carportItems == null) ? 0 : carportItems.size();
    }

    /**
     * Holds the edit state of one row; the state lives in the holder, not the bean, so bind sets
     * a recycled holder back to read-only for its new row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout rela_onoff;
        private ImageView iv_off, iv_on;
        private TextView tv_lock_no, tv_start_day, tv_end_day, tv_start_time, tv_end_time, tv_share_days, tv_share_status, tv_site;
        private Button bt_edit;
        /**
         * This is true while the row is in edit mode. The edit button flips it and bind resets it
         * to false.
         */
        private boolean isEdit = false;
        /**
         * This is the bean last bound, and submit writes the edited values back into this same
         * object.
         */
        private CarportInfoBean carportInfos;
        private Context context;
        /**
         * Inside the holder 2 means self use and 1 means shared. bind turns the bean's 0 into 2,
         * and the toggle in onClick switches only between those two values.
         */
        private int share_status;
        private OnEditClickListener mlistener;

        public ViewHolder(View itemView, final Context context, OnEditClickListener listener) {
            super(itemView);

            this.context = context;
            this.mlistener = listener;

            rela_onoff = (RelativeLayout) itemView.findViewById(R.id.rela_onoff);
            iv_off = (ImageView) itemView.findViewById(R.id.iv_off);
            iv_on = (ImageView) itemView.findViewById(R.id.iv_on);
            tv_lock_no = (TextView) itemView.findViewById(R.id.tv_lock_no);
            tv_start_day = (TextView) itemView.findViewById(R.id.tv_start_day);
            tv_end_day = (TextView) itemView.findViewById(R.id.tv_end_day);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_share_days = (TextView) itemView.findViewById(R.id.tv_share_days);
            tv_share_status = (TextView) itemView.findViewById(R.id.tv_share_status);
            tv_site = (TextView) itemView.findViewById(R.id.tv_site);
            bt_edit = (Button) itemView.findViewById(R.id.bt_edit);

            // Rows start read-only: the four picker fields are disabled and the toggle is hidden,
            // so only the edit button responds until edit mode is on.
            setEnabled(false);


            rela_onoff.setOnClickListener(this);
            tv_start_day.setOnClickListener(this);
            tv_end_day.setOnClickListener(this);
            tv_start_time.setOnClickListener(this);
            tv_end_time.setOnClickListener(this);
            bt_edit.setOnClickListener(this);

        }

        public void bind(CarportInfoBean carportInfoBean) {
            carportInfos = carportInfoBean;
            // A recycled holder may still be in edit mode from its previous row. This resets it,
            // and the texts set below replace any unsubmitted edits.
            isEdit = false;
            bt_edit.setText("修改");
            bt_edit.setSelected(false);
            setEnabled(false);
            share_status = carportInfoBean.getShare_status();//0 自用 1共享
            // A bean value of 0 becomes 2, and any other value is kept. A value other than 0 or 1
            // therefore shows the shared icon, but the toggle leaves it unchanged.
            if (share_status == 0){
                share_status = 2;
                iv_off.setVisibility(View.VISIBLE);
                iv_on.setVisibility(View.GONE);
                tv_share_status.setText("自用");
            }else {
                iv_off.setVisibility(View.GONE);
                iv_on.setVisibility(View.VISIBLE);
                tv_share_status.setText("共享");
            }

            tv_lock_no.setText(carportInfoBean.getLock_no());
            // getShare_days() and getShare_time() are dereferenced directly, so a bean without
            // either throws here.
            tv_start_day.setText(carportInfoBean.getShare_days().getStart_day());
            tv_end_day.setText(carportInfoBean.getShare_days().getEnd_day());
            tv_start_time.setText(carportInfoBean.getShare_time().getStart_time());
            tv_end_time.setText(carportInfoBean.getShare_time().getEnd_time());
            String start_day = carportInfoBean.getShare_days().getStart_day();
            String end_day = carportInfoBean.getShare_days().getEnd_day();
            // The day count is whatever DateUtils.getGapDays returns for the two date strings,
            // followed by the day suffix. pickDays recomputes it the same way after a date
            // changes.
            tv_share_days.setText(DateUtils.getGapDays(start_day, end_day) + "天");
            tv_site.setText("车位地址：" + carportInfoBean.getParking_space_name());
            // The tag is the same object as carportInfos, and onClick hands it to the listener on
            // submit.
            bt_edit.setTag(carportInfos);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_start_time:
                    pickTime(tv_start_time, "选择车位共享开始时间");
                    break;
                case R.id.tv_end_time:
                    pickTime(tv_end_time, "选择车位共享结束时间");
                    break;
                case R.id.rela_onoff:
                    // This is reachable only in edit mode, since rela_onoff is hidden otherwise.
                    // It changes share_status and the icons, but the bean is not touched until
                    // submit.
                    if (share_status == 2){
                        share_status = 1;
                        iv_off.setVisibility(View.GONE);
                        iv_on.setVisibility(View.VISIBLE);
                        tv_share_status.setText("共享");
                    }else if (share_status == 1){
                        share_status = 2;
                        iv_off.setVisibility(View.VISIBLE);
                        iv_on.setVisibility(View.GONE);
                        tv_share_status.setText("自用");
                    }
                    break;
                case R.id.tv_start_day:
                    pickDays(tv_start_day, true, "选择车位共享开始日期");
                    break;
                case R.id.tv_end_day:
                    pickDays(tv_end_day, false, "选择车位共享结束日期");
                    break;
                case R.id.bt_edit:
                    // The first press enters edit mode and the second press submits.
                    isEdit = !isEdit;
                    if (isEdit) {
                        bt_edit.setText("提交");
                        bt_edit.setSelected(true);
                        setEnabled(true);
                    } else {
                        bt_edit.setText("修改");
                        bt_edit.setSelected(false);
                        setEnabled(false);
                        // Submit reads back the displayed texts. Each field's value is the last
                        // picked value, or the bound value if nothing was picked.
                        String start_time = tv_start_time.getText().toString();
                        String end_time = tv_end_time.getText().toString();
                        String start_day = tv_start_day.getText().toString();
                        String end_day = tv_end_day.getText().toString();
                        // The toggle's 2 (self use) goes back into the bean as 0, the code bind read.
                        carportInfos.setShare_status(share_status == 2 ? 0 : share_status);
                        carportInfos.setShare_time(new ShareTimeBean(end_time, start_time));
                        carportInfos.setShare_days(new ShareDaysBean(end_day, start_day));
                        // Here v is bt_edit, whose tag bind set to carportInfos, so the listener
                        // receives the bean already updated above.
                        if (mlistener != null)
                            mlistener.onEditClick((CarportInfoBean)v.getTag());
                    }
                    break;
            }
        }

        /**
         * Edit mode shows the toggle and gives the four picker fields the bordered drawable.
         * Read-only mode hides the toggle and gives them a plain color background.
         */
        public void setEnabled(boolean enable) {
            tv_start_day.setEnabled(enable);
            tv_end_day.setEnabled(enable);
            tv_start_time.setEnabled(enable);
            tv_end_time.setEnabled(enable);
            if (enable){
                rela_onoff.setVisibility(View.VISIBLE);
                tv_start_day.setBackgroundResource(R.drawable.shape_filter_item_normal);
                tv_end_day.setBackgroundResource(R.drawable.shape_filter_item_normal);
                tv_start_time.setBackgroundResource(R.drawable.shape_filter_item_normal);
                tv_end_time.setBackgroundResource(R.drawable.shape_filter_item_normal);
            }else {
                rela_onoff.setVisibility(View.GONE);
                tv_start_day.setBackgroundResource(R.color.color_ffffff);
                tv_end_day.setBackgroundResource(R.color.color_ffffff);
                tv_start_time.setBackgroundResource(R.color.color_ffffff);
                tv_end_time.setBackgroundResource(R.color.color_ffffff);
            }
        }


        /**
         * Opens an hour-and-minute picker and writes the chosen time back into the given field as
         * HH:mm. Cancelling leaves the text unchanged, because the listener runs only on
         * selection.
         */
        private void pickTime(final TextView tv_time, String titleStr) {
            TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    tv_time.setText(sdf.format(date));
                }
            }).setType(new boolean[]{false, false, false, true, true, false})
                    .setContentSize(18)
                    .setTitleSize(16)
                    .setTitleText(titleStr)
                    .setSubmitColor(context.getResources().getColor(R.color.color_ff5355))
                    .setCancelColor(Color.GRAY)
                    .isCenterLabel(false)
                    .build();
            // The picker is preset from the field's current text through
            // DateUtils.getCalendarTime, so the wheels start at the displayed time.
            pvTime.setDate(DateUtils.getCalendarTime(tv_time.getText().toString()));
            pvTime.show();
        }

        /**
         * Works like pickTime but with year, month and day wheels, writing yyyy-MM-dd. isStart
         * tells which end of the range changed, so the day count pairs the new date with the other
         * field's current text. For example, a new end date is measured from tv_start_day's text.
         */
        private void pickDays(final TextView tv_day, final boolean isStart, String titleStr) {
            TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    tv_day.setText(sdf.format(date));
                    if (isStart) {
                        tv_share_days.setText(DateUtils.getGapDays(sdf.format(date), tv_end_day.getText().toString()) + "天");
                    } else {
                        tv_share_days.setText(DateUtils.getGapDays(tv_start_day.getText().toString(), sdf.format(date)) + "天");
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setContentSize(18)
                    .setTitleSize(16)
                    .setTitleText(titleStr)
                    .setSubmitColor(context.getResources().getColor(R.color.color_ff5355))
                    .setCancelColor(Color.GRAY)
                    .isCenterLabel(false)
                    .build();
            // The preset comes from the field's text through DateUtils.getCalendarDate.
            pvTime.setDate(DateUtils.getCalendarDate(tv_day.getText().toString()));
            pvTime.show();
        }
    }

    /**
     * Appends to the end of the list and ignores a null collection. Both the RecyclerView and the
     * observers of mDataSetObservable are notified, and the adapter is returned so calls can be
     * chained.
     */
    public CarportShareAdapter loadmore(ArrayList<CarportInfoBean> collection) {
        if (collection != null) {
            carportItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Replaces all rows in the list; null leaves the old rows in place.
     */
    public CarportShareAdapter refresh(ArrayList<CarportInfoBean> collection) {
        if (collection != null) {
            carportItems.clear();
            carportItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Sets the listener for adapter events such as item click.
     *
     * @param itemClickListener The item click listener.
     */
    public void setEditClickListener(OnEditClickListener itemClickListener) {
        mEditClickListener = itemClickListener;
    }

    /**
     * This notifies only the observers on this adapter's own DataSetObservable. loadmore and
     * refresh call it right after notifyDataSetChanged.
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    /**
     * Called when a row's edit is submitted, with that row's bean already holding the edited
     * values.
     */
    public interface OnEditClickListener {
        void onEditClick(CarportInfoBean carportInfo);
    }
}
