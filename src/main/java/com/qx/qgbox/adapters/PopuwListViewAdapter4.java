/*
 * Fills a popup list view with the current keys, each row showing the key's name beside the
 * picture held in that key's own number ImageView. The row layout carries both a text view and an
 * image view, and refresh swaps the key list and redraws. getView depends on each CurrentKeys
 * already having a number ImageView with a drawable set.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qx.qgbox.entitys.CurrentKeys;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 弹出窗口
 */
public class PopuwListViewAdapter4 extends BaseAdapter {
    private ArrayList<CurrentKeys> mCurrentKeysList = new ArrayList<CurrentKeys>();
    private LayoutInflater inflater;

    public PopuwListViewAdapter4(Context context, ArrayList<CurrentKeys> currentKeysList) {
        this.inflater = LayoutInflater.from(context);
        this.mCurrentKeysList = currentKeysList;
    }

    public void refresh(ArrayList<CurrentKeys> currentKeysList) {
        this.mCurrentKeysList = currentKeysList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCurrentKeysList.size();
    }

    @Override
    public CurrentKeys getItem(int position) {
        return mCurrentKeysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popuw_listview_item2, parent, false);
            hoder = new ViewHoder();
            hoder.name = convertView.findViewById(R.id.tv_popuw_list_view_item);
            hoder.imageview = convertView.findViewById(R.id.imageview);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Starting from an empty string and appending to it turns a null name into the text
        // "null".
        String text = "";
        text += mCurrentKeysList.get(position).getName();
        hoder.name.setText("" + text);
        // The drawable must be a BitmapDrawable: the cast below fails for any other type, and a
        // null drawable fails when getBitmap is called.
        Drawable num_drawable = mCurrentKeysList.get(position).getmNumImageView().getDrawable();
        hoder.imageview.setImageBitmap(((BitmapDrawable) num_drawable).getBitmap());
        return convertView;
    }

    class ViewHoder {
        TextView name;
        ImageView imageview;
    }
}
