/*
 * Lists official games by name in a popup list view, putting each OfficialGame's name into the
 * shared single-text row layout. The adapter holds the caller's list by reference. refresh points
 * it at a new list and asks the view to redraw, after which getCount, getItem and getView all use
 * the new list.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qx.qgbox.entitys.OfficialGame;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 弹出窗口
 */
public class PopuwListViewAdapter2 extends BaseAdapter {
    private ArrayList<OfficialGame> mOfficialGameList = new ArrayList<OfficialGame>();
    private LayoutInflater inflater;

    public PopuwListViewAdapter2(Context context, ArrayList<OfficialGame> officialGameList) {
        this.inflater = LayoutInflater.from(context);
        this.mOfficialGameList = officialGameList;
    }

    public void refresh(ArrayList<OfficialGame> officialGameList) {
        this.mOfficialGameList = officialGameList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOfficialGameList.size();
    }

    @Override
    public OfficialGame getItem(int position) {
        return mOfficialGameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so the same game can get a different id after a refresh
        // reorders the list.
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

        // getName is read again on every bind, so a renamed game shows its new name the next time
        // its row is drawn.
        String text = mOfficialGameList.get(position).getName();
        hoder.name.setText("" + text);
        return convertView;
    }

    class ViewHoder {
        TextView name;
    }
}
