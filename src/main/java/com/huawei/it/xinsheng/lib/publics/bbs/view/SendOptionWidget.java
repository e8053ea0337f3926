package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;

/**
 * The option bar above the thread editor: on the left the circle section and type the thread goes
 * to, on the right the card type (post, poll, ...). Each part reports its taps to the callback;
 * its arrow points up while its menu is open.
 */
public class SendOptionWidget extends LinearLayout {

    /** Taps on the two parts. */
    public interface CallBack {
        /** The section/type part was tapped. */
        void onSinkChanged();

        /** The card type part was tapped. */
        void onCardTypeChanged();
    }

    private static final String ARROW_DOWN = " \u25be";
    private static final String ARROW_UP = " \u25b4";

    private final TextView sectionView;
    private final TextView cardTypeView;
    private IdNameBean section;
    private IdNameBean type;
    private String cardType = "";
    private boolean sectionPopup;
    private boolean cardTypePopup;
    private CallBack callBack;

    public SendOptionWidget(Context context) {
        this(context, null);
    }

    public SendOptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
        setPadding(pad, pad, pad, pad);
        sectionView = addText(1);
        cardTypeView = addText(0);
        sectionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onSinkChanged();
                }
            }
        });
        cardTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCardTypeChanged();
                }
            }
        });
        showSection();
        showCardType();
    }

    private TextView addText(float weight) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setSingleLine(true);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setSection(IdNameBean section) {
        this.section = section;
        showSection();
    }

    public void setType(IdNameBean type) {
        this.type = type;
        showSection();
    }

    /** The label of the card type. */
    public void setCardType(String cardType) {
        this.cardType = cardType == null ? "" : cardType;
        showCardType();
    }

    /** Hides the card type part (only plain posts then). */
    public void hideCardType() {
        cardTypeView.setVisibility(GONE);
    }

    /** The card type part, the anchor of its menu. */
    public View getThreadTypeView() {
        return cardTypeView;
    }

    public void setSectionPopup(boolean open) {
        sectionPopup = open;
        showSection();
    }

    public void setCardTypePopup(boolean open) {
        cardTypePopup = open;
        showCardType();
    }

    /** Writes the chosen section (fid, boardName) and type (tclass, tclassName) into the draft. */
    public void saveTo(DraftResult draft) {
        draft.setFid(section == null ? "" : section.id);
        draft.setBoardName(section == null ? "" : section.name);
        draft.setTclass(type == null ? "" : type.id);
        draft.setTclassName(type == null ? "" : type.name);
    }

    private void showSection() {
        String sectionName = section == null ? "" : section.name;
        String typeName = type == null ? "" : type.name;
        String text = TextUtils.isEmpty(typeName) ? sectionName
                : TextUtils.isEmpty(sectionName) ? typeName : sectionName + " \u00b7 " + typeName;
        if (TextUtils.isEmpty(text)) {
            text = getContext().getString(R.string.xs_send_option_section);
        }
        sectionView.setText(text + (sectionPopup ? ARROW_UP : ARROW_DOWN));
    }

    private void showCardType() {
        cardTypeView.setText(cardType + (cardTypePopup ? ARROW_UP : ARROW_DOWN));
    }
}
