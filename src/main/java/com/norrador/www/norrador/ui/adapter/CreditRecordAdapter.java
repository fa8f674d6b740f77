/*
 * Shows credit score records, each with its event name, formatted time and score change. The rows
 * come from a list the adapter owns and fills through loadmore or refresh. Row views are tagged
 * with their bound position, and the adapter's own click handler passes that position to the
 * OnItemClickListener. Every list change is announced both to the RecyclerView and to observers of
 * a private DataSetObservable.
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
import com.norrador.www.norrador.model.CreditRecordBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Each instance keeps its own list; the constructor starts it empty.
 */
public class CreditRecordAdapter extends RecyclerView.Adapter<CreditRecordAdapter.ViewHolder> implements View.OnClickListener {
    public ArrayList<CreditRecordBean> creditItems;
    /**
     * Observers registered here are told of changes by notifyListDataSetChanged, separately from
     * the RecyclerView's adapter observers.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * These two fields hold only the most recently created view and holder, and each
     * onCreateViewHolder call overwrites them.
     */
    private View view;
    private ViewHolder vh;
    private OnItemClickListener mItemClickListener;

    public CreditRecordAdapter(Context mContext) {
        context = mContext;
        creditItems = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_creditrecord_recyclerview, parent, false);
        vh = new ViewHolder(view);
        AutoUtils.auto(view);
        // Each row's click goes to the adapter's onClick, which reads the position from the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditRecordBean creditBean = creditItems.get(position);
        holder.bind(creditBean);
        // Setting the tag on every bind keeps it correct after a view is recycled to another
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return (creditItems == null) ? 0 : creditItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_credit_node, tv_credit_time, tv_credit_action;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_credit_node = (TextView) itemView.findViewById(R.id.tv_credit_node);
            tv_credit_time = (TextView) itemView.findViewById(R.id.tv_credit_time);
            tv_credit_action = (TextView) itemView.findViewById(R.id.tv_credit_action);

        }

        public void bind(CreditRecordBean creditBean) {
            int credit_action = creditBean.getCredit_action();
            String end_time = creditBean.getEnd_time();
            tv_credit_node.setText(creditBean.getCredit_node());
            // The stored end time goes through DateUtils.timedate for display.
            tv_credit_time.setText(DateUtils.timedate(end_time));
            // Only positive changes get an explicit plus sign. Zero and negative values print as
            // they are, so 5 shows as +5, -3 as -3 and 0 as 0 after the label.
            if (credit_action > 0) {
                tv_credit_action.setText("信用分+"+ credit_action);
            } else {
                tv_credit_action.setText("信用分" + credit_action);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position from the latest bind, unboxed here.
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

    /**
     * Notifies only the observers on this adapter's DataSetObservable. loadmore and refresh call
     * it after notifyDataSetChanged.
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Appends to the end of the list and ignores a null collection. Both kinds of observers are
     * notified, and the adapter is returned so calls can be chained.
     */
    public CreditRecordAdapter loadmore(ArrayList<CreditRecordBean> collection) {
        if (collection != null) {
            creditItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Clears and refills the list; null keeps the old rows.
     */
    public CreditRecordAdapter refresh(ArrayList<CreditRecordBean> collection) {
        if (collection != null) {
            creditItems.clear();
            creditItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

}
