/*
 * Binds a single button. Its text comes from the widget title, and the widget's item style map can
 * set its text color, typeface style and gravity within its parent. The constructor finds the
 * button and passes its id to setDefaultActionListener. This holder returns no click map, and its
 * onDynamicClick has an empty body.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.HashMap;
import java.util.List;

public class DynamicButtonViewHolder extends BaseDynamicViewHolder {

    private Button button;

    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }

    public DynamicButtonViewHolder(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        button = (Button) itemView.findViewById(R.id.btn_button);
        setDefaultActionListener(R.id.btn_button);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {
        // getItemStyle() must return non-null here, because getStyle() is called on it before any
        // check.
        if (button != null && dynamicWidget != null) {
            button.setText(dynamicWidget.getTitle());
            HashMap<String, Object> itemStyle = dynamicWidget.getItemStyle().getStyle();
            if (itemStyle != null && !itemStyle.isEmpty()) {
                // Keys are applied in the map's iteration order, and unknown keys are skipped.
                // Each value is cast to String, so a non-String value throws ClassCastException in
                // the textStyle and buttonAlign cases. In the buttonColor case the catch block
                // handles it instead.
                for (String styleKey : itemStyle.keySet()) {
                    switch (styleKey) {
                        case "buttonColor":
                            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". An
                            // unparsable value, or a non-String one, sets the text to
                            // primary_white instead.
                            try {
                                button.setTextColor(Color.parseColor((String) itemStyle.get(styleKey)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                button.setTextColor(itemView.getContext().getResources().getColor(R.color.primary_white));
                            }
                            break;
                        case "textStyle":
                            setButtonTextStyle(button, (String) itemStyle.get(styleKey));
                            break;

                        case "buttonAlign":
                            setButtonGravity(button, (String) itemStyle.get(styleKey));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the button's layout params with new WRAP_CONTENT LinearLayout params, discarding
     * any earlier size or margins. Matching ignores case, so "Center" works. An unrecognised value
     * leaves gravity unset on the new params.
     */
    private void setButtonGravity(Button headerWidget, String gravity) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity.equalsIgnoreCase("left")) {
            lp.gravity = Gravity.LEFT;
        } else if (gravity.equalsIgnoreCase("right")) {
            lp.gravity = Gravity.RIGHT;
        } else if (gravity.equalsIgnoreCase("center")) {
            lp.gravity = Gravity.CENTER;
        }
        headerWidget.setLayoutParams(lp);
    }

    /**
     * Matching ignores case. It keeps the current typeface family and changes only its style; any
     * other value leaves the typeface as it is.
     */
    private void setButtonTextStyle(Button headerWidget, String textStyle) {
        if (textStyle.equalsIgnoreCase("bold")) {
            headerWidget.setTypeface(headerWidget.getTypeface(), Typeface.BOLD);
        } else if (textStyle.equalsIgnoreCase("normal")) {
            headerWidget.setTypeface(headerWidget.getTypeface(), Typeface.NORMAL);
        } else if (textStyle.equalsIgnoreCase("italic")) {
            headerWidget.setTypeface(headerWidget.getTypeface(), Typeface.ITALIC);
        }
    }
}
