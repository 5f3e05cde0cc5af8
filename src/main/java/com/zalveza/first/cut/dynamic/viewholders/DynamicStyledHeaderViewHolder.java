/*
 * Shows a widget title as a header whose color, alignment and weight come from the widget's item
 * style map. doBinding sets the text and then walks the style keys. It parses "buttonColor"
 * itself, hands "buttonAlign" and "textStyle" to the two private helpers, and ignores any other
 * key. The header offers no click names, so onDynamicClick has nothing to handle.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.HashMap;
import java.util.List;

public class DynamicStyledHeaderViewHolder extends BaseDynamicViewHolder{

    private final TextView header;

    public DynamicStyledHeaderViewHolder(View view, ImageRequestManager imageRequestManager) {

        super(view);
        this.header = (TextView) view.findViewById(R.id.tv_header_styled);

    }

    @Override
    protected void doBinding(DynamicWidget widget) {

        if (header != null && widget != null) {

            String heading = widget.getTitle();
            header.setText(heading);

            HashMap<String, Object> itemStyle = widget.getItemStyle().getStyle();
            if (itemStyle != null && !itemStyle.isEmpty()) {

                // Keys are applied in the map's iteration order. Each known key touches a
                // different property (text color, layout params, typeface), so the order does not
                // change the result.
                for (String key : itemStyle.keySet()) {
                    switch (key) {
                        case "buttonColor":
                            // A value that is not a String, or not a color Color.parseColor
                            // accepts (such as "#GG0000"), throws here, and the header falls back
                            // to primary_white.
                            try {
                                header.setTextColor(Color.parseColor((String) itemStyle.get(key)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                header.setTextColor(itemView.getContext().getResources().getColor(R.color.primary_white));
                            }
                            break;
                        case "buttonAlign":
                            setButtonGravity(header, (String) itemStyle.get(key));
                            break;
                        case "textStyle":
                            setButtonTextStyle(header, (String) itemStyle.get(key));
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDynamicClick(int id, String dynamicOnClickName, List<BaseAction> availableActions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }

    /**
     * Replaces the header's layout params with fresh WRAP_CONTENT LinearLayout params, so any
     * earlier size or margins are dropped. Gravity is matched case-insensitively, e.g. "Right"
     * gives Gravity.RIGHT, and an unknown value keeps the params' default gravity.
     */
    private void setButtonGravity(TextView textView, String alignValue) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (alignValue.equalsIgnoreCase("left")) {
            layoutParams.gravity = Gravity.LEFT;
        } else if (alignValue.equalsIgnoreCase("right")) {
            layoutParams.gravity = Gravity.RIGHT;
        } else if (alignValue.equalsIgnoreCase("center")) {
            layoutParams.gravity = Gravity.CENTER;
        }
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the current typeface family and changes only its style. Matching is case-insensitive,
     * and any other value leaves the typeface as it was.
     */
    private void setButtonTextStyle(TextView textView, String textStyle) {
        if (textStyle.equalsIgnoreCase("bold")) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        } else if (textStyle.equalsIgnoreCase("normal")) {
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        } else if (textStyle.equalsIgnoreCase("italic")) {
            textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
        }
    }
}
