/*
 * Feeds a list view with recharge records, turning each ChongZhiInfo into a row built from the
 * zhixuntongzhi_item layout. Rows are recycled through a ViewHolder stored as the view's tag, so
 * getView inflates a row and looks up its two text views once and afterwards only rebinds data. A
 * record whose state string is "0" gets a marker icon to the left of its title.
 */
package com.valrania.secrets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.www.R;

import java.util.ArrayList;

public class ChongZhiListAdapter extends BaseAdapter {
    /**
     * The caller's list itself; getCount, getItem and getView read it at each call, so list
     * changes show after the adapter is told the data changed.
     */
    private ArrayList<ChongZhiInfo> chongzhis;
    private Context context;
    int count = 1;

    public ChongZhiListAdapter(Context context, ArrayList<ChongZhiInfo> ziyuanss) {
        this.context = context;
        this.chongzhis = ziyuanss;
    }

    public int getCount() {
        return this.chongzhis.size();
    }

    public Object getItem(int position) {
        return this.chongzhis.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.zhixuntongzhi_item, null);
            holder = new ViewHolder();
            holder.new_title = (TextView) convertView.findViewById(R.id.txt_zixuntitle);
            holder.new_time = (TextView) convertView.findViewById(R.id.tv_zixun_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChongZhiInfo chongzhis = this.chongzhis.get(position);
        // Only the exact string "0" counts as new; any other state, including an empty one, takes
        // the else branch and clears the icon.
        if (chongzhis.getStates().equals("0")) {
            Drawable img_on = convertView.getResources().getDrawable(R.drawable.nar_zhixuntongzhinew);
            // setCompoundDrawables draws a drawable at its own bounds, so without these 56 by 56
            // bounds the icon would have zero size.
            img_on.setBounds(0, 0, 56, 56);
            holder.new_title.setCompoundDrawables(img_on, null, null, null);
        } else {
            // recycled rows must not keep the "new" marker
            holder.new_title.setCompoundDrawables(null, null, null, null);
        }
        // Both texts are set on every call, so a recycled row never shows the previous record's
        // pay type or add time.
        holder.new_title.setText(chongzhis.getPayType());
        holder.new_time.setText(chongzhis.getAddtime());
        return convertView;
    }

    static class ViewHolder {
        private TextView new_time;
        private TextView new_title;
    }
}
