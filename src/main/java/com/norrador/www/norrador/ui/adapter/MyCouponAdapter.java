/*
 * Shows coupons in a RecyclerView, one row each, with the amount, expiry, a remaining-days label,
 * the spending threshold and the phone number the coupon is tied to. Callers fill couponItems
 * through refresh, which replaces the rows, or loadmore, which appends to them. Both then send
 * RecyclerView's own change notice and a second notice on a private DataSetObservable. Each row
 * view sends its clicks to this adapter, which reads the position stored as the view's tag during
 * binding and passes it to the registered OnItemClickListener. The current time is read once, at
 * construction, and every row's day count uses it.
 */
package com.norrador.www.norrador.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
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

/**
 * 类描述：我的优惠券适配器
 */

public class MyCouponAdapter extends
    RecyclerView.Adapter<MyCouponAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Kept apart from RecyclerView's observer list: notifyListDataSetChanged fires it, so only
     * observers registered on this object hear of changes.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * This adapter's own rows, started empty by the constructor.
     */
    public ArrayList<CouponBean> couponItems;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it, and
     * the view field below.
     */
    private MyCouponAdapter.ViewHolder vh;
    private View view;
    /**
     * Whole seconds since the epoch, fixed at construction: integer division turns 5,999 ms into
     * 5. Rows bound much later still count days from this instant.
     */
    private long currentTime;

    public MyCouponAdapter(Context context) {
        this.context = context;
        this.couponItems = new ArrayList<CouponBean>();
        this.currentTime = System.currentTimeMillis() / 1000;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyCouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_mycoupon_recyclerview, parent, false);
        // The seconds value goes in as text, so 5 becomes "5", because the holder passes it to
        // DateUtils.timesTwo as a String.
        vh = new MyCouponAdapter.ViewHolder(view, context, currentTime+"");
        AutoUtils.auto(view);
        // One listener instance serves every row, and onClick tells the rows apart by their tags.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyCouponAdapter.ViewHolder viewHolder, int position) {
        CouponBean couponBean = couponItems.get(position);
        viewHolder.bind(couponBean);
        // The tag is the position at bind time. Because refresh and loadmore call
        // notifyDataSetChanged, rows are rebound and the tags follow the new list.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return couponItems == null ? 0 : couponItems.size();
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Unboxes the Integer tag that onBindViewHolder stored on this row view.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * 刷新
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    /**
     * 刷新数据
     */
    public MyCouponAdapter refresh(ArrayList<CouponBean> collection) {
        // A null collection changes nothing and sends no notices, while an empty one clears every
        // row.
        if (collection != null) {
            this.couponItems.clear();
            this.couponItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * 加载更多
     */
    public MyCouponAdapter loadmore(ArrayList<CouponBean> collection) {
        if (collection != null) {
            // Appends after the existing rows: 10 rows plus 5 gives 15, and the new rows sit at
            // positions 10 to 14.
            this.couponItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_money,tv_end_time,tv_remain_days,tv_condition,tv_use_phone;
        private String mCurrentTime;

        public ViewHolder(View itemView, Context context, String currentTime) {
            super(itemView);
            this.mContext = context;
            this.mCurrentTime = currentTime;

            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_remain_days = (TextView) itemView.findViewById(R.id.tv_remain_days);
            tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);
            tv_use_phone = (TextView) itemView.findViewById(R.id.tv_use_phone);
        }

        public void bind(final CouponBean couponBean) {

            String current_time = DateUtils.timesTwo(mCurrentTime);
            String end_time = DateUtils.timesTwo(couponBean.getEnd_time());
            // Both strings pass through the same DateUtils.timesTwo conversion before the gap
            // between them is taken.
            int remain_Days = DateUtils.getGapDays(current_time,end_time);
            tv_money.setText(couponBean.getMoney());
            tv_end_time.setText(end_time+" 到期");
            // Only a gap of exactly 1 shows the today-only label. Any other value, including 0 or
            // a negative, is printed as a count of days.
            if (remain_Days == 1) {
                tv_remain_days.setText("限今日");
            }else{
                tv_remain_days.setText("剩"+remain_Days+"天");
            }
            tv_condition.setText("满"+couponBean.getCondition()+"元可用");
            tv_use_phone.setText("限使用手机号为 "+couponBean.getUse_phone());


        }
    }
}
