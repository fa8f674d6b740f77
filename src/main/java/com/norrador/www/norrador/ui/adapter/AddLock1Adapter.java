/*
 * Shows lock rows in a RecyclerView, each with a payment-or-install status line and a parking
 * address. Callers fill the rows through refresh, which replaces the list, or loadmore, which
 * appends to it. Both then notify the RecyclerView and a separate DataSetObservable.
 * onBindViewHolder stores each row's position as its view tag, and the shared onClick reads that
 * tag back to report the tapped position to the listener set by setItemClickListener.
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
import com.norrador.www.norrador.model.LockBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class AddLock1Adapter extends RecyclerView.Adapter<AddLock1Adapter.ViewHolder> implements View.OnClickListener{

    /**
     * Separate from RecyclerView's own observers; only notifyListDataSetChanged notifies the
     * observers registered on it.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    /**
     * This adapter's own rows; a new adapter starts its own empty list.
     */
    public ArrayList<LockBean> lockItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Hold only the last holder and view made by onCreateViewHolder; each call overwrites them.
     */
    private AddLock1Adapter.ViewHolder vh;
    private View view;
    private OnItemClickListener mItemClickListener;

    public AddLock1Adapter(Context context){
        this.context = context;
        lockItems = new ArrayList<LockBean>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AddLock1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_addlock_recyclerview, parent, false);
        vh = new AddLock1Adapter.ViewHolder(view);
        AutoUtils.auto(view);
        // The adapter itself handles every row click, so one listener serves all rows and the tag
        // set in onBindViewHolder tells them apart.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(AddLock1Adapter.ViewHolder viewHolder, int position) {
        LockBean lockBean = lockItems.get(position);
        String address = lockBean.getAddress();
        int is_pay = lockBean.getIs_pay();
        int status = lockBean.getStatus();
        // An is_pay of 0 takes precedence over status. With is_pay 1, a status from 0 to 4 picks
        // the text, and any other is_pay or status value sets no status text here.
        if (is_pay == 0){
            viewHolder.tv_status.setText("等待交纳锁款");
        }else if (is_pay == 1){
            switch (status){
                case 0:
                    viewHolder.tv_status.setText("等待上门安装");
                    break;
                case 1:
                    viewHolder.tv_status.setText("上门安装中");
                    break;
                case 2:
                    viewHolder.tv_status.setText("安装完成");
                    break;
                case 3:
                    viewHolder.tv_status.setText("业主已确认");
                    break;
                case 4:
                    viewHolder.tv_status.setText("管理员已确认");
                    break;
            }
        }
        viewHolder.tv_site.setText("车位地址："+address);
        // Stored as a boxed Integer, which onClick unboxes with an int cast.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // lockItems is public and can be reassigned, so a null list counts as zero rows.
        return lockItems == null ? 0 :
                lockItems.size() ;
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
     * Replaces all rows with the given ones and returns this for chaining. A null collection
     * changes nothing and sends no notification, while an empty one clears the list.
     */
    public AddLock1Adapter refresh(ArrayList<LockBean> collection) {
        if (collection != null) {
            this.lockItems.clear();
            this.lockItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Appends after the current rows, so 10 rows plus 5 give 15; a null collection is ignored.
     */
    public AddLock1Adapter loadmore(ArrayList<LockBean> collection) {
        if (collection != null) {
            this.lockItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status;
        private TextView tv_site;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_status = (TextView)itemView.findViewById(R.id.tv_status);
            tv_site = (TextView)itemView.findViewById(R.id.tv_site);

        }
    }
}
