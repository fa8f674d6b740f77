/*
 * Lists parking records in a RecyclerView, each row showing the start date, the space code, the
 * cost in yuan and the minutes used. refresh replaces the rows in parkItems and loadmore appends
 * to them. Both then call RecyclerView's notifyDataSetChanged, send a notice on a private
 * DataSetObservable and log the incoming and resulting sizes. Clicks on any row reach this
 * adapter, which passes the position tagged on the view during binding to the OnItemClickListener,
 * if one has been set.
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
import com.norrador.www.norrador.model.MyPackingBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class MyParkingAdapter extends
        RecyclerView.Adapter<MyParkingAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Fired by notifyListDataSetChanged. It reaches only observers registered on this object, not
     * the RecyclerView.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * This adapter's own rows, started empty by the constructor.
     */
    public ArrayList<MyPackingBean> parkItems;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last holder created.
     */
    private ViewHolder vh;
    private View view;

    public MyParkingAdapter(Context context) {
        this.context = context;
        this.parkItems = new ArrayList<MyPackingBean>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyParkingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_mypacking_recyclerview, parent, false);
        vh = new ViewHolder(view, context);
        AutoUtils.auto(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyParkingAdapter.ViewHolder viewHolder, int position) {
        MyPackingBean parkBean = parkItems.get(position);
        viewHolder.bind(parkBean);
        // Rebinding after notifyDataSetChanged rewrites these tags, so they follow the current
        // order of parkItems.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Logs the row count on every call, and RecyclerView calls this often during layout.
        Log.e("adapter数据","适配器长度==="+parkItems.size());
        return parkItems == null ? 0 : parkItems.size();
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
            // Unboxes the position tag stored in onBindViewHolder.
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
    public MyParkingAdapter refresh(ArrayList<MyPackingBean> collection) {
        // Null is skipped here, the log with it.
        if (collection != null) {
            // clear before addAll makes this a replacement: 20 rows refreshed with 8 leave 8.
            this.parkItems.clear();
            this.parkItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
            Log.e("刷新数据","刷新==="+collection.size()+"\n适配器==="+parkItems.size());
        }
        return this;
    }

    /**
     * 加载更多
     */
    public MyParkingAdapter loadmore(ArrayList<MyPackingBean> collection) {
        if (collection != null) {
            // Appends: 20 rows plus 8 gives 28, with the new rows at positions 20 to 27.
            this.parkItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
            Log.e("加载数据","加载==="+collection.size()+"\n适配器==="+ parkItems.size());
        }
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_date,tv_lock_no,tv_amount,tv_time;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_lock_no = (TextView) itemView.findViewById(R.id.tv_lock_no);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void bind(final MyPackingBean parkBean) {
            String start_time = parkBean.getStart_time();
            // Only the start time is shown, turned into the row's date text by DateUtils.timedate
            // from its string form.
            tv_date.setText(DateUtils.timedate(start_time));
            tv_lock_no.setText("车位编码："+parkBean.getLock_no());
            tv_amount.setText("花费："+parkBean.getAmount()+"元");
            // The use time is printed as the bean returns it, followed by the minutes unit.
            tv_time.setText("时间："+parkBean.getUse_time()+"分钟");

        }
    }
}
