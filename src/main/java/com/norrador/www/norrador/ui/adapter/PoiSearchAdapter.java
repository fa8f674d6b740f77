/*
 * Shows AMap place-search results as a single-choice list. Each row has the place title, one
 * combined address line, and a check mark that appears only on the selected row. The caller passes
 * the result list at construction and picks the selected row through setSelectPosition. Row clicks
 * come to this adapter, which forwards the position tagged on the view to the OnItemClickListener.
 */
package com.norrador.www.norrador.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.view.ISubmitPositionView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PoiSearchAdapter extends RecyclerView.Adapter<PoiSearchAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ISubmitPositionView view;
    private List<PoiItem> poiItems;
    /**
     * Starts at 0, so the first result shows the check mark until setSelectPosition is called.
     */
    private int selectPosition = 0;

    public PoiSearchAdapter(Context context, ISubmitPositionView view, List<PoiItem> poiItems) {
        this.context = context;
        this.view = view;
        // The list is kept by reference, so changes the caller makes appear once the adapter is
        // notified.
        this.poiItems = poiItems;
    }

    /**
     * Only stores the index. The check marks move when the caller notifies the adapter of a change
     * and the rows are rebound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public PoiSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //数据加载布局
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_search_recyclerview, viewGroup, false);
        AutoUtils.auto(itemLayoutView);
        ViewHolder vh = new ViewHolder(itemLayoutView);
        itemLayoutView.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PoiItem poiItem = poiItems.get(position);

        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        latLonPoint.getLatitude();
        latLonPoint.getLongitude();
        String title = poiItem.getTitle();
        String provinceName = poiItem.getProvinceName();
        String cityName = poiItem.getCityName();
        String adName = poiItem.getAdName();
        String snippet = poiItem.getSnippet();
        viewHolder.tv_Site.setText(title);
        // The four parts are joined with no separators: province "A", city "B", district "C" and
        // snippet "D" give "ABCD".
        viewHolder.tv_definite_site.setText(provinceName + cityName + adName + snippet);
        // Both branches set the visibility, because a recycled holder may still show the mark from
        // the row it held before.
        if (selectPosition == position) {
            viewHolder.iv_ok.setVisibility(View.VISIBLE);

        } else {
            viewHolder.iv_ok.setVisibility(View.GONE);
        }

        // onClick reads this tag to report which row was tapped.
        viewHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return poiItems == null ? 0 : poiItems.size();
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    /**
     * A non-static inner class, so each holder belongs to an adapter instance. onBindViewHolder
     * reads its private fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_Site;
        private final TextView tv_definite_site;
        private final ImageView iv_ok;

        public ViewHolder(View view) {
            super(view);
            tv_Site = (TextView) view.findViewById(R.id.tv_site);
            tv_definite_site = (TextView) view.findViewById(R.id.tv_definite_site);
            iv_ok = (ImageView) view.findViewById(R.id.iv_ok);

        }

    }
}
