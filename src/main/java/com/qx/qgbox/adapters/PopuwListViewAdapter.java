/*
 * Supplies a list view with plain text rows, one per string in a caller-given list, each drawn in
 * the shared popup row layout. refresh replaces the backing list and notifies the view, and every
 * other method reads that same field.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 弹出窗口
 */
public class PopuwListViewAdapter extends BaseAdapter {
    private ArrayList<String> mName = new ArrayList<String>();
    private LayoutInflater inflater;

    public PopuwListViewAdapter(Context context, ArrayList<String> name) {
        this.inflater = LayoutInflater.from(context);
        this.mName = name;
    }

    public void refresh(ArrayList<String> name) {
        this.mName = name;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mName.size();
    }

    @Override
    public String getItem(int position) {
        return mName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        // A recycled view was built here earlier, so its tag already holds the holder and
        // findViewById runs only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popuw_listview_item, parent, false);
            hoder = new ViewHoder();
            hoder.name = convertView.findViewById(R.id.tv_popuw_list_view_item);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        String text = mName.get(position);
        // Concatenating with an empty string shows a null entry as the text "null" instead of
        // failing.
        hoder.name.setText("" + text);
        return convertView;
    }

    class ViewHoder {
        TextView name;
    }
}
