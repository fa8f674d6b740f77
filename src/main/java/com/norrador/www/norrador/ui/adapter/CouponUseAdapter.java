/*
 * Shows a list of coupons, each with its amount, expiry date, days left, spending threshold and
 * phone restriction, and reports row taps by position. The adapter takes the current time in
 * seconds once, when it is built, and passes it to every holder as a string, so days left are
 * counted from that moment. Each bound row view is tagged with its position, and onClick forwards
 * that position to the OnItemClickListener.
 */
package com.norrador.www.norrador.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CouponUseAdapter extends RecyclerView.Adapter<CouponUseAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Set to the caller's list, not a copy, so changes to that list show on the next bind.
     */
    public ArrayList<CouponBean> couponItems;
    private Context context;
    /**
     * This holds seconds since the epoch, taken once in the constructor. Holders built later still
     * use this same moment.
     */
    private long currentTime;
    private LayoutInflater mLayoutInflater;
    private View view;
    private ViewHolder vh;
    private OnItemClickListener mItemClickListener;

    public CouponUseAdapter(Context context, ArrayList<CouponBean> couponItems) {
        this.context = context;
        this.couponItems = couponItems;
        currentTime = System.currentTimeMillis() / 1000;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_mycoupon_recyclerview, parent, false);
        vh = new ViewHolder(view, context, currentTime + "");
        AutoUtils.auto(view);
        // The adapter itself handles each row's click and reads the position from the view's tag.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponBean couponBean = couponItems.get(position);
        holder.bind(couponBean);
        // Setting the tag at bind time keeps it current when a view is recycled to a new position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor yields zero rows instead of throwing.
        return (couponItems == null) ? 0 : couponItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_money, tv_end_time, tv_remain_days, tv_condition, tv_use_phone;
        private String mCurrentTime;


        public ViewHolder(View itemView, final Context context, String currentTime) {
            super(itemView);
            this.mContext = context;
            this.mCurrentTime = currentTime;


            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_remain_days = (TextView) itemView.findViewById(R.id.tv_remain_days);
            tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);
            tv_use_phone = (TextView) itemView.findViewById(R.id.tv_use_phone);
        }

        public void bind(CouponBean couponBean) {
            // Both times go through DateUtils.timesTwo before the gap is taken, so they are
            // compared in the same form.
            String current_time = DateUtils.timesTwo(mCurrentTime);
            String end_time = DateUtils.timesTwo(couponBean.getEnd_time());
            int remain_Days = DateUtils.getGapDays(current_time, end_time);
            tv_money.setText(couponBean.getMoney());
            tv_end_time.setText(end_time + " 到期");
            // A gap of exactly 1 shows the today-only label. Every other value, including 0 or a
            // negative gap, shows the remaining-days text with that number.
            if (remain_Days == 1) {
                tv_remain_days.setText("限今日");
            } else {
                tv_remain_days.setText("剩" + remain_Days + "天");
            }
            tv_condition.setText("满" + couponBean.getCondition() + "元可用");
            tv_use_phone.setText("限使用手机号为 " + couponBean.getUse_phone());
        }


    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, unboxed here, and it holds the
            // position from the latest bind.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    /**
     * Sets the listener for adapter events such as item click.
     *
     * @param itemClickListener The item click listener.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped coupon.
         */
        void onItemClick(int position);
    }
}
