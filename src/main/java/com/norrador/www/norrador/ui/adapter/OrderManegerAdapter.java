/*
 * Lists orders in a RecyclerView. Each row shows the start date, an order status, the space code,
 * the address, and a result column that depends on both the status and the payment flag. Rows live
 * in orderItems: refresh replaces them and loadmore extends them, and each is followed by
 * notifyDataSetChanged, a notice on a private DataSetObservable and a size log. Row clicks come to
 * this adapter, which forwards the position tagged on the view at bind time to the
 * OnItemClickListener.
 */
package com.norrador.www.norrador.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.OrderInfoBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class OrderManegerAdapter extends
        RecyclerView.Adapter<OrderManegerAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * notifyListDataSetChanged fires this, and only observers registered on this object receive
     * it.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * This adapter's own rows, started empty by the constructor.
     */
    public ArrayList<OrderInfoBean> orderItems;
    /**
     * Both fields keep just the last holder and view that onCreateViewHolder built.
     */
    private ViewHolder vh;
    private View view;

    public OrderManegerAdapter(Context context) {
        this.context = context;
        this.orderItems = new ArrayList<OrderInfoBean>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public OrderManegerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_order_recyclerview, parent, false);
        vh = new ViewHolder(view, context);
        AutoUtils.auto(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(OrderManegerAdapter.ViewHolder viewHolder, int position) {
        OrderInfoBean orderBean = orderItems.get(position);
        viewHolder.bind(orderBean);
        // Rebinding after notifyDataSetChanged rewrites this tag, so a click always reports the
        // row's current index.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Logs the size on each of RecyclerView's frequent calls.
        Log.e("adapter数据","适配器长度==="+orderItems.size());
        return orderItems == null ? 0 : orderItems.size();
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
    public OrderManegerAdapter refresh(ArrayList<OrderInfoBean> collection) {
        // Null leaves the rows, the notices and the log untouched. An empty list clears all rows.
        if (collection != null) {
            this.orderItems.clear();
            this.orderItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
            Log.e("刷新数据","刷新==="+collection.size()+"\n适配器==="+orderItems.size());
        }
        return this;
    }

    /**
     * 加载更多
     */
    public OrderManegerAdapter loadmore(ArrayList<OrderInfoBean> collection) {
        if (collection != null) {
            // Appends: 10 orders plus 10 gives 20, and the new ones are at positions 10 to 19.
            this.orderItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
            Log.e("加载数据","加载==="+collection.size()+"\n适配器==="+orderItems.size());
        }
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_time,tv_status,tv_lock_no,tv_site,tv_income;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_lock_no = (TextView) itemView.findViewById(R.id.tv_lock_no);
            tv_site = (TextView) itemView.findViewById(R.id.tv_site);
            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        }

        public void bind(final OrderInfoBean orderInfoBean) {
            String start_time = orderInfoBean.getStart_time();
            // As the texts below show, status 0 means the order is unfinished and 1 means it is
            // finished.
            int status = orderInfoBean.getStatus();
            int is_pay = orderInfoBean.getIs_pay();   //0 未支付
            tv_time.setText(DateUtils.timedate(start_time));
            // Status values other than 0 and 1 set neither text nor colour, so a recycled row
            // keeps whatever it showed last.
            if (status == 0) {
                tv_status.setText("订单未完成");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
            }else if (status == 1) {
                tv_status.setText("订单已完成");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff9064));
            }
            tv_lock_no.setText(orderInfoBean.getLock_no());
            tv_site.setText(orderInfoBean.getAddress());

            // Four outcomes are possible. Unpaid and unfinished shows the in-use text in grey.
            // Unpaid and finished shows the wait-for-settlement text in grey. Paid, for either
            // status, shows the amount in color80_ff5354. Any other is_pay value leaves tv_income
            // as it was.
            if (is_pay == 0) {
                if (status == 0) {
                    tv_income.setText("车位使用中");
                    tv_income.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
                }else if (status == 1){
                    tv_income.setText("请等待结算");
                    tv_income.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
                }
            }else if (is_pay == 1) {
                // The amount is shown exactly as the bean returns it, with no unit added.
                tv_income.setText(orderInfoBean.getAmount());
                tv_income.setTextColor(mContext.getResources().getColor(R.color.color80_ff5354));
            }



        }
    }
}
