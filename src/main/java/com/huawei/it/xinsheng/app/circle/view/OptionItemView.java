/*
 * A row view for one form option showing an icon taken from its OptionType, a name, an optional
 * delete button and an optional "only one" checkbox. Two factories build either a text option that
 * carries a guide text and a check type, or a choice option that carries a list of values.
 * getValue packs the current state into an ActivityOptionBean. The day or night layout is chosen
 * once, when the view is inflated.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityOptionBean;
import com.huawei.it.xinsheng.app.circle.config.OptionType;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class OptionItemView extends LinearLayout {

    /**
     * Builds a text option; the guide becomes the bean's value and dataCheckType its check type in
     * getValue.
     */
    public static OptionItemView createTextOption(Context context, String dataName, String guide, int dataCheckType) {
        OptionItemView optionItemView = new OptionItemView(context);
        optionItemView.setType(OptionType.TEXT);
        optionItemView.setName(dataName);
        optionItemView.setOptionGuide(guide);
        optionItemView.setDataCheckType(dataCheckType);

        return optionItemView;
    }

    /**
     * Builds a choice option whose values getValue joins into one comma-separated string.
     */
    public static OptionItemView createOption(Context context, OptionType type, String name, List<String> options) {
        OptionItemView optionItemView = new OptionItemView(context);
        optionItemView.setType(type);
        optionItemView.setName(name);
        optionItemView.setValues(options);

        return optionItemView;
    }

    private ImageView ivIcon;
    private TextView tvName;
    private ImageView ivDelete;
    private CheckBox rbOnlyOne;

    private OptionType type;
    private List<String> values;
    private String guide;
    private int dataCheckType;

    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OptionItemView(Context context) {
        super(context);
        initView(context);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Every constructor runs this, so the child view fields are set before any setter is called; a
     * later change of day or night mode does not re-inflate the row.
     */
    private void initView(Context context) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.option_item : R.layout.option_item_night, this);
        ivIcon = (ImageView) findViewById(R.id.option_icon);
        tvName = (TextView) findViewById(R.id.option_name);
        ivDelete = (ImageView) findViewById(R.id.option_delete);
        rbOnlyOne = (CheckBox) findViewById(R.id.only_one);
    }

    /**
     * getValue reads type without a null check, so this must be called before getValue; both
     * factories do so.
     */
    public void setType(OptionType type) {
        this.type = type;
        ivIcon.setVisibility(VISIBLE);
        ivIcon.setImageResource(type.getDrawableId());
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setValues(List<String> options) {
        this.values = options;
    }

    public void setOptionGuide(String guide) {
        this.guide = guide;
    }

    public void setDataCheckType(int dataCheckType) {
        this.dataCheckType = dataCheckType;
    }

    /**
     * Also makes the delete button visible, so callers need no separate setDeletable(true).
     */
    public void setOnDeleteListener(OnClickListener listener) {
        ivDelete.setVisibility(VISIBLE);
        ivDelete.setOnClickListener(listener);
    }

    public void setDeletable(boolean deletable) {
        ivDelete.setVisibility(deletable ? VISIBLE : GONE);
    }

    public void showOnlyOne() {
        rbOnlyOne.setVisibility(VISIBLE);
    }

    public boolean isOnlyOneChecked() {
        return rbOnlyOne.isChecked();
    }

    /**
     * The display name comes from the label text and the internal name is "p" plus its hashCode;
     * for example the label "A" has hash 65 and gives "p65", and a negative hash gives a name like
     * "p-12".
     */
    public ActivityOptionBean getValue() {
        ActivityOptionBean optionBean = new ActivityOptionBean();
        optionBean.setDataType(type.toString());
        optionBean.setDataNameCn(tvName.getText().toString());
        optionBean.setDataName("p" + optionBean.getDataNameCn().hashCode());

        // A text option carries its check type and guide; any other type with a null or empty
        // values list leaves the data value unset.
        if (type == OptionType.TEXT) {
            optionBean.setDataCheckType(dataCheckType);
            optionBean.setDataValue(guide);
        } else if (values != null && !values.isEmpty()) {
            StringBuilder sbValues = new StringBuilder();
            for (String value : values) {
                sbValues.append(value).append(",");
            }
            // Drops the trailing comma: the values x and y build "x,y," and become "x,y".
            optionBean.setDataValue(sbValues.substring(0, sbValues.length() - 1));
        }

        return optionBean;
    }

}
