/*
 * Adapts a list of DianShuShiYong records to rows of the dianshu_item layout, each row showing the
 * record's title, gold value and add time. Row views are reused: a new one is inflated only when
 * the list view supplies none, and its three text views are cached in a ViewHolder tag so later
 * binds skip findViewById.
 */
package com.valrania.secrets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrania.secrets.model.DianShuShiYong;
import com.valrania.secrets.www.R;

import java.util.ArrayList;

public class DianShuShiYongItemAdapter extends BaseAdapter {
    private ArrayList<DianShuShiYong> dianshu;
    private Context context;
    int count = 1;

    public DianShuShiYongItemAdapter(Context context, ArrayList<DianShuShiYong> ziyuanss) {
        this.context = context;
        this.dianshu = ziyuanss;
    }

    public int getCount() {
        return this.dianshu.size();
    }

    public Object getItem(int position) {
        return this.dianshu.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a fresh one is inflated and
        // its holder attached as the tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.dianshu_item, null);
            holder = new ViewHolder();
            holder.dianshu_addtime = (TextView) convertView.findViewById(R.id.dianshu_addtime);
            holder.dianshu_gold = (TextView) convertView.findViewById(R.id.dianshu_gold);
            holder.dianshu_title = (TextView) convertView.findViewById(R.id.dianshu_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DianShuShiYong dianshu = this.dianshu.get(position);
        // All three fields are overwritten on every call, so no value from a recycled row's
        // earlier record remains visible.
        holder.dianshu_title.setText(dianshu.getTitle());
        holder.dianshu_gold.setText(dianshu.getGold());
        holder.dianshu_addtime.setText(dianshu.getAddtime());
        return convertView;
    }

    static class ViewHolder {
        private TextView dianshu_addtime;
        private TextView dianshu_gold;
        private TextView dianshu_title;
    }
}
