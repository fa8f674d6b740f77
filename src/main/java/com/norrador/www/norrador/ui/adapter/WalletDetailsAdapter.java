/*
 * Lists wallet transactions in a RecyclerView, each row showing the note text, a signed amount in
 * yuan, the time and the payment channel. refresh replaces the rows in detailsItems and loadmore
 * appends to them. Each then calls RecyclerView's notifyDataSetChanged and sends a notice on a
 * private DataSetObservable. Clicks on any row reach this adapter, which forwards the position
 * tagged on the view at bind time to the OnItemClickListener.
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
import com.norrador.www.norrador.model.WalletDetailsBean;
import com.norrador.www.norrador.utils.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class WalletDetailsAdapter extends RecyclerView.Adapter<WalletDetailsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * notifyListDataSetChanged fires this, and it reaches only observers registered here, not the
     * RecyclerView.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * This adapter's own rows, started empty by the constructor.
     */
    public ArrayList<WalletDetailsBean> detailsItems;
    /**
     * Both fields are overwritten by each onCreateViewHolder call and so refer to the last holder
     * built.
     */
    private WalletDetailsAdapter.ViewHolder vh;
    private View view;

    public WalletDetailsAdapter(Context context) {
        this.context = context;
        this.detailsItems = new ArrayList<WalletDetailsBean>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public WalletDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_walletdetails_recyclerview, parent, false);
        vh = new WalletDetailsAdapter.ViewHolder(view, context);
        AutoUtils.auto(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(WalletDetailsAdapter.ViewHolder viewHolder, int position) {
        WalletDetailsBean detailsBean = detailsItems.get(position);
        viewHolder.bind(detailsBean);
        // Because refresh and loadmore trigger a full rebind, these tags stay in step with
        // detailsItems.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return detailsItems == null ? 0 : detailsItems.size();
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
            // Unboxes the position stored as the tag in onBindViewHolder.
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
    public WalletDetailsAdapter refresh(ArrayList<WalletDetailsBean> collection) {
        // Null leaves everything unchanged. Otherwise the old rows are dropped: 30 rows refreshed
        // with 12 leave 12.
        if (collection != null) {
            this.detailsItems.clear();
            this.detailsItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * 加载更多
     */
    public WalletDetailsAdapter loadmore(ArrayList<WalletDetailsBean> collection) {
        // Appends: 30 rows plus 12 gives 42, with the new rows at positions 30 to 41.
        if (collection != null) {
            this.detailsItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_content,tv_amount,tv_time,tv_type;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;

            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }

        public void bind(final WalletDetailsBean detailsBean) {

            String time = detailsBean.getTime();
            String pay_code = detailsBean.getPay_code();
            // Only "alipay" maps to the Alipay label. "wxpay" and every other code map to the
            // WeChat Pay label.
            String pay_type = "";
            if (pay_code.equals("alipay")) {
                pay_type = "支付宝支付";
            }else if (pay_code.equals("wxpay")) {
                pay_type = "微信支付";
            }else{
                pay_type = "微信支付";
            }
            String type = detailsBean.getType();
            String sign = "";
            // Only deposit_recharge and wallet_recharge get "+". deposit_refund and any other type
            // get "-".
            if (type.equals("deposit_refund")) {
                sign = "-";
            }else if (type.equals("deposit_recharge")) {
                sign = "+";
            }else if (type.equals("wallet_recharge")) {
                sign = "+";
            }else{
                sign = "-";
            }
            // The row's main text comes from getNode.
            tv_content.setText(detailsBean.getNode());
            // The sign is placed before the amount string as the bean returns it: type
            // "wallet_recharge" with amount "20" shows "+20元".
            tv_amount.setText(sign+detailsBean.getAmount()+"元");
            tv_time.setText(DateUtils.timedate(time));
            tv_type.setText(pay_type);

        }
    }
}
