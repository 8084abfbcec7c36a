/*
 * Feeds a list view with installed apps, one row per InstalledApp showing its icon and name in a
 * reused row layout. The caller supplies the list at construction and can swap in a new one
 * through refresh, which triggers a redraw. getCount, getItem and getView all read that same list
 * field, so it must be non-null and keep its size between refreshes.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qx.qgbox.entitys.InstalledApp;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 弹出窗口
 */
public class PopuwInstallAppListViewAdapter extends BaseAdapter {
    private ArrayList<InstalledApp> mInstalledAppList = new ArrayList<InstalledApp>();
    private LayoutInflater inflater;

    public PopuwInstallAppListViewAdapter(Context context, ArrayList<InstalledApp> installedAppList) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself rather than a copy, so changes the caller makes to it
        // appear here but need refresh or notifyDataSetChanged before the view redraws.
        this.mInstalledAppList = installedAppList;
    }

    public void refresh(ArrayList<InstalledApp> installedAppList) {
        this.mInstalledAppList = installedAppList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInstalledAppList.size();
    }

    @Override
    public InstalledApp getItem(int position) {
        return mInstalledAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across a refresh.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sunyes_max_game_list_item, parent, false);
            hoder = new ViewHoder();
            hoder.item_app_icon = convertView.findViewById(R.id.item_app_icon);
            hoder.item_app_icon2 = convertView.findViewById(R.id.item_app_icon2);
            hoder.item_app_name = convertView.findViewById(R.id.item_app_name);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.item_app_icon.setImageDrawable(mInstalledAppList.get(position).getIcon());
        String game_name = mInstalledAppList.get(position).getAppName();
        hoder.item_app_name.setText("" + game_name);
        return convertView;
    }

    class ViewHoder {
        ImageView item_app_icon;
        ImageView item_app_icon2;
        TextView item_app_name;
    }
}
