/*
 * Shows game presets in a popup list view, one text row per SunyesMaxGamePreset labelled with its
 * app name. refresh swaps in a new preset list and notifies the view. The view then calls getCount
 * and getView to rebuild the rows from that list.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qx.qgbox.entitys.SunyesMaxGamePreset;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 弹出窗口
 */
public class PopuwListViewAdapter3 extends BaseAdapter {
    /**
     * The constructor argument replaces this empty list, so passing a null list makes getCount
     * throw NullPointerException when the view first asks for its size.
     */
    private ArrayList<SunyesMaxGamePreset> mSunyesMaxGamePresetList = new ArrayList<SunyesMaxGamePreset>();
    private LayoutInflater inflater;

    public PopuwListViewAdapter3(Context context, ArrayList<SunyesMaxGamePreset> sunyesMaxGamePresetList) {
        this.inflater = LayoutInflater.from(context);
        this.mSunyesMaxGamePresetList = sunyesMaxGamePresetList;
    }

    public void refresh(ArrayList<SunyesMaxGamePreset> sunyesMaxGamePresetList) {
        this.mSunyesMaxGamePresetList = sunyesMaxGamePresetList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSunyesMaxGamePresetList.size();
    }

    @Override
    public SunyesMaxGamePreset getItem(int position) {
        return mSunyesMaxGamePresetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popuw_listview_item, parent, false);
            hoder = new ViewHoder();
            hoder.name = convertView.findViewById(R.id.tv_popuw_list_view_item);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Each bind reads the preset's app name, and a null name shows as "null" after the string
        // concatenation below.
        String text = mSunyesMaxGamePresetList.get(position).getAppName();
        hoder.name.setText("" + text);
        return convertView;
    }

    class ViewHoder {
        TextView name;
    }
}
