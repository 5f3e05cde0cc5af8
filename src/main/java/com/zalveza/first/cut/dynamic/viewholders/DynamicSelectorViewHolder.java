/*
 * Binds a row of language radio buttons from the widget's actionOnClick map and routes their
 * clicks to language actions. Four button ids are mapped to the keys buttonAction1 to
 * buttonAction4. doBinding shows each of the first three buttons only when the first Target under
 * its key carries a languageName param, which becomes the button label. On click, the matching
 * key's actions are performed. SelectLanguageActionFromList or OpenLanguageDialogAction instances
 * are first given an empty listener and, for keys 2 to 4, a LoadingListener built on the dialog
 * controller.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;

import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.OpenLanguageDialogAction;
import com.zalveza.first.cut.dynamic.actions.SelectLanguageActionFromList;
import com.zalveza.first.cut.dynamic.actions.listeners.LoadingListener;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicSelectorViewHolder extends BaseDynamicViewHolder {

    private final RadioButton button1, button2, button3, button4;
    /**
     * Built once in the static block and shared by every instance; its strings must match the keys
     * tested in onDynamicClick.
     */
    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.append(R.id.btn_1st_lang, "buttonAction1");
        dynamicOnClick.append(R.id.btn_2nd_lang, "buttonAction2");
        dynamicOnClick.append(R.id.btn_3rd_lang, "buttonAction3");
        dynamicOnClick.append(R.id.btn_4rth_lang, "buttonAction4");

    }

    public DynamicSelectorViewHolder(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        button1 = (RadioButton) itemView.findViewById(R.id.btn_1st_lang);
        button2 = (RadioButton) itemView.findViewById(R.id.btn_2nd_lang);
        button3 = (RadioButton) itemView.findViewById(R.id.btn_3rd_lang);
        button4 = (RadioButton) itemView.findViewById(R.id.btn_4rth_lang);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {


        // When actionOnClick is null, all three checks are skipped and every button keeps its
        // previous visibility and text. Only the first Target of each array is read. An empty
        // array throws ArrayIndexOutOfBoundsException, and a Target whose params are null throws
        // NullPointerException.
        if (dynamicWidget.getActionOnClick() != null) {
            Target[] targets1 = dynamicWidget.getActionOnClick().get("buttonAction1");
            // Example: if the first Target in the buttonAction1 array has languageName set,
            // button1 is shown with that name parsed as HTML. A missing key or a missing name
            // hides the button with GONE.
            if (button1 != null && targets1 != null && targets1[0].getParams().get("languageName") != null) {
                button1.setVisibility(View.VISIBLE);
                button1.setText(Utility.fromHtml((String) targets1[0].getParams().get("languageName")));
            } else {
                button1.setVisibility(View.GONE);
            }

        }

        if (dynamicWidget.getActionOnClick() != null) {
            Target[] targets2 = dynamicWidget.getActionOnClick().get("buttonAction2");
            // Same rule as for button1, with the first Target taken out before the checks.
            Target target2 = targets2 != null ? targets2[0] : null;
            if (button2 != null && target2 != null && target2.getParams().get("languageName") != null) {
                button2.setVisibility(View.VISIBLE);
                button2.setText(Utility.fromHtml((String) target2.getParams().get("languageName")));
            } else {
                button2.setVisibility(View.GONE);
            }

        }

        if (dynamicWidget.getActionOnClick() != null) {
            Target[] targets3 = dynamicWidget.getActionOnClick().get("buttonAction3");
            if (button3 != null && targets3 != null && targets3[0].getParams().get("languageName") != null) {
                button3.setVisibility(View.VISIBLE);
                button3.setText(Utility.fromHtml((String) targets3[0].getParams().get("languageName")));
            } else {
                button3.setVisibility(View.GONE);
            }

        }
    }

    /**
     * All four callbacks are empty.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener = new BaseAction.ActionListener<String, String, String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onActionCompleted(String message) {

        }

        @Override
        public void onActionFailed(String message) {

        }

        @Override
        public void onActionProgress(String message) {

        }
    };

    /**
     * Each branch performs every action in the list, whatever its type; only the typed instances
     * get listeners. A null key throws NullPointerException, and an unknown key does nothing.
     */
    @Override
    protected void onDynamicClick(int id, String onClickKey, List<BaseAction> actionList) {
        // Key 1 adds only the empty listener, with no LoadingListener, unlike keys 2 and 3.
        if (onClickKey.equals("buttonAction1")) {
            for (BaseAction action : actionList) {
                if (action instanceof SelectLanguageActionFromList) {
                    ((SelectLanguageActionFromList) action).addActionListener(openActionListener);
                }
                action.performAction(view.getContext());
            }
        } else if (onClickKey.equals("buttonAction2")) {
            // A fresh LoadingListener is created on each click, built from the base class's dialog
            // controller.
            for (BaseAction action : actionList) {
                if (action instanceof SelectLanguageActionFromList) {
                    ((SelectLanguageActionFromList) action).addActionListener(openActionListener);
                    ((SelectLanguageActionFromList) action).addActionListener(new LoadingListener(getDialogController()));
                }
                action.performAction(view.getContext());
            }
        } else if (onClickKey.equals("buttonAction3")) {
            for (BaseAction action : actionList) {
                if (action instanceof SelectLanguageActionFromList) {
                    ((SelectLanguageActionFromList) action).addActionListener(openActionListener);
                    ((SelectLanguageActionFromList) action).addActionListener(new LoadingListener(getDialogController()));
                }
                action.performAction(view.getContext());
            }
        } else if (onClickKey.equals("buttonAction4")) {
            // Key 4 looks for an OpenLanguageDialogAction rather than a
            // SelectLanguageActionFromList.
            for (BaseAction action : actionList) {
                if (action instanceof OpenLanguageDialogAction) {
                    ((OpenLanguageDialogAction) action).addActionListener(openActionListener);
                    ((OpenLanguageDialogAction) action).addActionListener(new LoadingListener(getDialogController()));
                }
                action.performAction(view.getContext());
            }
        }
    }

    /**
     * Returns the shared map of four entries.
     */
    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
