/*
 * Lists parking spaces with their lock number, type, hourly fee, plate, contact, phone and
 * address, each row carrying an edit action. Rows come in through refresh, which replaces them, or
 * loadmore, which appends to them; both notify the RecyclerView and a separate DataSetObservable.
 * Each ViewHolder receives the edit listener when it is created and remembers the bean from its
 * last bind. A tap on the edit text therefore reports that row's CarportInfoBean rather than a
 * position. Because the listener is handed over at creation, setClickListener must run before rows
 * are created; holders made earlier keep the old value.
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
import com.norrador.www.norrador.model.CarportInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CarportSettingAdapter extends RecyclerView.Adapter<CarportSettingAdapter.ViewHolder> {

    /**
     * Separate from RecyclerView's observers; only notifyListDataSetChanged notifies it.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private Context context;
    /**
     * This adapter's own rows, started empty by the constructor.
     */
    public ArrayList<CarportInfoBean> carportItems;
    private LayoutInflater mLayoutInflater;
    private ViewHolder vh;
    private View view;
    /**
     * Read only in onCreateViewHolder, so changing it later leaves existing holders as they were.
     */
    private OnClickListener mEditClickListener;

    public CarportSettingAdapter(Context context){
        this.context = context;
        carportItems = new ArrayList<CarportInfoBean>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mLayoutInflater.inflate(R.layout.item_carportsetting_recyclerview, parent, false);
        // The listener current at this moment is copied into the holder; if it is null, edit taps
        // do nothing.
        vh = new ViewHolder(view,context,mEditClickListener);
        AutoUtils.auto(view);
        // The row itself gets no click listener here; only tv_repairs and tv_edit inside it do.
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CarportInfoBean carportBean = carportItems.get(position);
        viewHolder.bind(carportBean);
    }

    @Override
    public int getItemCount() {
        // carportItems is public, so if it is reassigned to null the adapter reports no rows.
        return carportItems == null ? 0 : carportItems.size();
    }

    public void setClickListener(OnClickListener itemClickListener){
        mEditClickListener = itemClickListener;
    }

    public void notifyListDataSetChanged() {
        this.mDataSetObservable.notifyChanged();
    }

    /**
     * Replaces all rows and returns this. A null collection leaves them and sends no notification;
     * an empty one clears them.
     */
    public CarportSettingAdapter refresh(ArrayList<CarportInfoBean> collection) {
        if (collection != null) {
            this.carportItems.clear();
            this.carportItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    /**
     * Appends to the current rows, so 5 rows plus 3 give 8; a null collection is ignored.
     */
    public CarportSettingAdapter loadmore(ArrayList<CarportInfoBean> collection) {
        if (collection != null) {
            this.carportItems.addAll(collection);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
        return this;
    }

    public interface OnClickListener {
        void onEditClick(CarportInfoBean carportInfo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private Context context;
        private TextView tv_lock_no;
        private TextView tv_carport_type;
        private TextView tv_carport_fee;
        private TextView tv_car_number;
        private TextView tv_linkman;//联系人
        private TextView tv_phone;
        private TextView tv_site;
        private TextView tv_repairs;
        private TextView tv_edit;

        /**
         * The bean from the latest bind, so a recycled holder reports the row it now shows.
         */
        private CarportInfoBean carportInfos;
        private OnClickListener mlistener;

        public ViewHolder(View itemView,Context context,OnClickListener listener) {
            super(itemView);
            this.context = context;
            // Both text views forward to this holder's onClick, which tells them apart by view id.
            mlistener = listener;
            tv_lock_no = (TextView)itemView.findViewById(R.id.tv_lock_no);
            tv_carport_type = (TextView)itemView.findViewById(R.id.tv_carport_type);
            tv_carport_fee = (TextView)itemView.findViewById(R.id.tv_carport_fee);
            tv_car_number = (TextView)itemView.findViewById(R.id.tv_car_number);
            tv_linkman = (TextView)itemView.findViewById(R.id.tv_linkman);
            tv_phone = (TextView)itemView.findViewById(R.id.tv_phone);
            tv_site = (TextView)itemView.findViewById(R.id.tv_site);
            tv_repairs = (TextView)itemView.findViewById(R.id.tv_repairs);
            tv_edit = (TextView)itemView.findViewById(R.id.tv_edit);

            tv_repairs.setOnClickListener(this);
            tv_edit.setOnClickListener(this);
        }

        public void bind(CarportInfoBean carportInfoBean){
            // Saved before the text is set so an edit tap refers to the row currently bound.
            carportInfos = carportInfoBean;
            tv_lock_no.setText(carportInfoBean.getLock_no());
            int type = carportInfoBean.getType();
            String typeStr = "";
            // A type from 0 to 5 picks the label; any other value leaves the empty string, so the
            // type text is cleared.
            switch (type){
                case 0:
                    typeStr = "全部车位";
                    break;
                case 1:
                    typeStr = "个人车位";
                    break;
                case 2:
                    typeStr = "小区车位";
                    break;
                case 3:
                    typeStr = "地下室车位";
                    break;
                case 4:
                    typeStr = "室外车位";
                    break;
                case 5:
                    typeStr = "充电桩车位";
                    break;
            }
            tv_carport_type.setText(typeStr);
            // The fee is the toll standard followed by the per-hour unit text.
            tv_carport_fee.setText(carportInfoBean.getToll_standard()+"(元/小时)");
            tv_car_number.setText(carportInfoBean.getOften_use_plate_no());
            tv_linkman.setText(carportInfoBean.getLinkman());
            tv_phone.setText(carportInfoBean.getMobile());
            tv_site.setText("车位地址："+carportInfoBean.getParking_space_name());
            tv_edit.setTag(carportInfos);
        }

        @Override
        public void onClick(View v) {
            // Only tv_edit reaches the listener; a tv_repairs tap falls to default and does
            // nothing.
            switch (v.getId()){
                case R.id.tv_edit:
                    if (mlistener != null){
                        mlistener.onEditClick(carportInfos);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
