/*
 * Shows a list of message texts, one TextView per row, from a list the adapter owns and fills
 * through loadmore or refresh. A tap on a row reaches the adapter's onClick, which forwards the
 * position stored in the row's tag to the OnItemClickListener. Every list change notifies both the
 * RecyclerView and the observers of a private DataSetObservable.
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
import com.norrador.www.norrador.model.MessageBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class MessagerAdapter extends RecyclerView.Adapter<MessagerAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * This adapter's own rows.
     */
    public ArrayList<MessageBean> messageItems;
    /**
     * Observers registered here are told of changes by notifyListDataSetChanged, separately from
     * the RecyclerView's own observers.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * These two fields hold only the latest created view and holder, and each onCreateViewHolder
     * call overwrites them.
     */
    private View view;
    private ViewHolder vh;
    private OnItemClickListener mItemClickListener;

    public MessagerAdapter(Context mContext) {
        context = mContext;
        messageItems = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_mymessage_recyclerview, parent, false);
        vh = new ViewHolder(view, context);
        AutoUtils.auto(view);
        // The adapter handles every row's click itself and tells rows apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBean messageBean = messageItems.get(position);
        holder.bind(messageBean);
        // Setting the tag on each bind keeps it correct when a view is recycled to another
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, though the constructor always creates one.
        return (messageItems == null) ? 0 : messageItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_message;

        public ViewHolder(View itemView, final Context context){
            super(itemView);
            mContext = context;
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
        }

        public void bind(MessageBean messageBean) {
            // Only the message text is shown, and a recycled view simply gets the new row's text.
            tv_message.setText(messageBean.getMessage());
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
     * Notifies only the observers on this adapter's DataSetObservable, and loadmore and refresh
     * call it after notifyDataSetChanged.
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
    public MessagerAdapter loadmore(ArrayList<MessageBean> collection) {
        if (collection != null) {
            messageItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Clears and refills the list; a null collection leaves it unchanged.
     */
    public MessagerAdapter refresh(ArrayList<MessageBean> collection) {
        if (collection != null) {
            messageItems.clear();
            messageItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

}
