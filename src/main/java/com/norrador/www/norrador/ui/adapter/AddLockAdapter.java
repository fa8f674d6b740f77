/*
 * Shows a list with one fixed header row at position 0, followed by one row per lock with an
 * install-status line and an address. getItemViewType and getItemCount both account for
 * mHeaderCount, and onBindViewHolder subtracts it to map a list position back to lockItems. Every
 * created row, header included, gets this adapter as its click listener. The bound position stored
 * as the view tag is passed to the item listener, so position 0 means the header and lock i
 * arrives as i+1.
 */
package com.norrador.www.norrador.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.LockBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class AddLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    /**
     * Number of leading header rows; all position math in this adapter offsets by it.
     */
    private int mHeaderCount = 1;//头部View个数
    private Context context;
    private List<LockBean> lockItems;
    private LayoutInflater mLayoutInflater;
    private RecyclerView.ViewHolder vh;
    private View view;
    private OnItemClickListener mItemClickListener;

    /**
     * Keeps the caller's list reference, so changes made to that list show once the caller
     * notifies the adapter.
     */
    public AddLockAdapter(Context context, List<LockBean> lockItems) {
        this.context = context;
        this.lockItems = lockItems;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getContentItemCount(){
        return lockItems.size();
    }

    public boolean isHeaderView(int position){
        // With mHeaderCount 1, only position 0 is a header.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // Positions below mHeaderCount are headers; the number of data rows does not affect the
        // type.
        if(mHeaderCount != 0 && position<mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        }
        else {
            //内容
            return ITEM_TYPE_CONTENT;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_CONTENT){
            view = mLayoutInflater.inflate(R.layout.item_addlock_recyclerview, parent, false);
            vh = new ContentViewHolder(view);
        }else if(viewType == ITEM_TYPE_HEADER){
            // Header rows use the layout_addlock_foot layout.
            view = mLayoutInflater.inflate(R.layout.layout_addlock_foot, parent, false);
            vh = new HeaderViewHolder(view);
        }
        AutoUtils.auto(view);
        // The header also gets the click listener, so tapping it reports position 0.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            // Shifts by the header count: with 3 locks, list positions 1 to 3 read lockItems 0 to
            // 2.
            LockBean lockBean = lockItems.get(position - mHeaderCount);
            String site = lockBean.getAddress();
            int status = lockBean.getStatus();
            // Status 0 to 4 picks the text; any other value sets no status text here.
            switch (status) {
                case 0:
                    ((ContentViewHolder) viewHolder).tv_status.setText("等待上门安装");
                    break;
                case 1:
                    ((ContentViewHolder) viewHolder).tv_status.setText("上门安装中");
                    break;
                case 2:
                    ((ContentViewHolder) viewHolder).tv_status.setText("安装完成");
                    break;
                case 3:
                    ((ContentViewHolder) viewHolder).tv_status.setText("业主已确认");
                    break;
                case 4:
                    ((ContentViewHolder) viewHolder).tv_status.setText("管理员已确认");
                    break;
            }
            ((ContentViewHolder) viewHolder).tv_site.setText(position+"车位地址："+site);
        }
        // Set for header and content rows alike, so onClick can read a tag from either.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list still yields the header row; 3 locks give 4 rows.
        return lockItems == null ? mHeaderCount :
                lockItems.size()+mHeaderCount;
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

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status;
        private TextView tv_site;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_status = (TextView)itemView.findViewById(R.id.tv_status);
            tv_site = (TextView)itemView.findViewById(R.id.tv_site);

        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout_addlock;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            layout_addlock = (LinearLayout)itemView.findViewById(R.id.layout_addlock);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
