/*
 * Feeds a list of languages into an AdapterView, one CheckedTextView row per language showing its
 * name. A null list counts as empty, and rows are recycled through a holder kept in the view's
 * tag.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.models.Language;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<Language> languageArrayList;
    private int selectedIndex = 0;
    private View.OnClickListener onClickListener;

    public LanguageAdapter(Context context, ArrayList<Language> languageArrayList, View.OnClickListener listener){
        this.context = context;
        this.languageArrayList = languageArrayList;
        this.onClickListener = listener;
    }

    @Override
    public int getCount() {
        return languageArrayList != null ? languageArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return languageArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LanguageViewHolder languageViewHolder;

        if (convertView == null){

            // The inflated root itself is cast to CheckedTextView, so item_lang_row's root must be
            // one; the holder just keeps that reference.
            view = LayoutInflater.from(context).inflate(R.layout.item_lang_row,null);
            languageViewHolder = new LanguageViewHolder();

            languageViewHolder.checkedTextView = (CheckedTextView) view;

            view.setTag(languageViewHolder);
        }else {

            view = convertView;
            // A recycled row carries its holder in the tag, so only the text needs resetting.
            languageViewHolder = (LanguageViewHolder) view.getTag();
        }

        languageViewHolder.checkedTextView.setText(languageArrayList.get(position).getName());
        return view;
    }

    public void setSelectedIndex(int ind) {
        // Records the chosen index in selectedIndex, which starts at 0.
        selectedIndex = ind;
    }

    class LanguageViewHolder {
        CheckedTextView checkedTextView;
    }
}
