/*
 * Shows income records in a RecyclerView, one row per record with a payment time, lock number and
 * after-tax amount. refresh replaces the contents of recordItems and loadmore appends to it. Each
 * then notifies the RecyclerView and a separate DataSetObservable. ViewHolder.bind fills the row
 * text, and the position saved as the row's tag lets onClick report which row was tapped to the
 * listener from setItemClickListener.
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
import com.norrador.www.norrador.model.IncomeRecordBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CarportIncomeAdapter extends RecyclerView.Adapter<CarportIncomeAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Distinct from RecyclerView's own observers; only notifyListDataSetChanged fires it.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    /**
     * This adapter's own rows, started empty by the constructor.
     */
    public ArrayList<IncomeRecordBean> recordItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Keep only the most recently created holder and view; every onCreateViewHolder call replaces
     * them.
     */
    private ViewHolder vh;
    private View view;
    private OnItemClickListener mItemClickListener;

    public CarportIncomeAdapter(Context context){
        this.context = context;
        recordItems = new ArrayList<IncomeRecordBean>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_incomerecord_recyclerview, parent, false);
        vh = new ViewHolder(view,context);
        AutoUtils.auto(view);
        // One adapter-wide listener handles all rows; the tag set in onBindViewHolder identifies
        // the row.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        IncomeRecordBean recordBean = recordItems.get(position);
        viewHolder.bind(recordBean);
        // Boxed as an Integer that onClick unboxes with an int cast.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // recordItems is public, so if it is reassigned to null the adapter reports no rows.
        return recordItems == null ? 0 : recordItems.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public void notifyListDataSetChanged() {
        this.mDataSetObservable.notifyChanged();
    }

    /**
     * Clears the rows and refills them from the collection, then returns this for chaining. A null
     * collection leaves the rows and sends no notification.
     */
    public CarportIncomeAdapter refresh(ArrayList<IncomeRecordBean> collection) {
        if (collection != null) {
            this.recordItems.clear();
            this.recordItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Appends to the current rows, so 20 existing plus 10 new give 30; a null collection is
     * ignored.
     */
    public CarportIncomeAdapter loadmore(ArrayList<IncomeRecordBean> collection) {
        if (collection != null) {
            this.recordItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private TextView tv_date;
        private TextView tv_lock_no;
        private TextView tv_income;

        public ViewHolder(View itemView,Context context) {
            super(itemView);
            mContext = context;
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_lock_no = (TextView)itemView.findViewById(R.id.tv_lock_no);
            tv_income = (TextView)itemView.findViewById(R.id.tv_income);

        }

        public void bind(IncomeRecordBean recordBean){
            // Payment time goes through DateUtils.timedate; lock number and amount are
            // concatenated after fixed prefixes.
            tv_date.setText(DateUtils.timedate(recordBean.getPay_time()));
            tv_lock_no.setText("车位编码："+recordBean.getLock_no());
            tv_income.setText("+ ¥ "+recordBean.getAfter_tax_amount());

        }
    }
}
