/*
 * Shows the characters of a personal seal name in an inflated layout, choosing between a
 * single-character view and a four-character layout by text length. setSealText first pads short
 * names with the character 印. It then fills the first two text views and either the single view or
 * the third and fourth views.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsator.expertsign.R;

public class PersonalSealView extends FrameLayout {


    TextView firstCharView;
    TextView secondCharView;
    TextView thirdCharView;
    TextView fourthCharView;
    TextView singleCharView;
    LinearLayout fourCharsLayout;

    public PersonalSealView(Context context,
                            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setSealText(String sealText) {
        // Padding turns lengths 1 to 3 into 2 to 4. For example, "AB" becomes "AB印" and shows 印
        // alone in the single view, while a three-character name becomes four characters spread
        // over the four views.
        if (sealText.length() <= 3) {
            sealText = sealText + "印";
        }

        // Lengths 2 and 5 or more match neither branch, so visibility and the third, fourth and
        // single views keep whatever they showed before.
        if (sealText.length() == 3) {
            fourCharsLayout.setVisibility(GONE);
            singleCharView.setVisibility(VISIBLE);
            char signChar = sealText.charAt(2);
            singleCharView.setText(String.format("%s", signChar));
        } else if (sealText.length() == 4) {
            fourCharsLayout.setVisibility(VISIBLE);
            singleCharView.setVisibility(GONE);
            char thirdChar = sealText.charAt(2);
            char fourthChar = sealText.charAt(3);
            thirdCharView.setText(String.format("%s", thirdChar));
            fourthCharView.setText(String.format("%s", fourthChar));
        }
        char firstChar = sealText.charAt(0);
        firstCharView.setText(String.format("%s", firstChar));
        // An empty input padded to "印" has length 1, which leaves the second view blank.
        secondCharView.setText(sealText.length() > 1 ? String.format("%s", sealText.charAt(1)) : "");
    }

    public PersonalSealView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout directly, and each id looked up
        // below must exist in that layout.
        View root = inflate(context, R.layout.sealtype_view_personalseal, this);
        firstCharView = root.findViewById(R.id.txt_firstchar);
        secondCharView = root.findViewById(R.id.txt_secondchar);
        thirdCharView = root.findViewById(R.id.txt_thirdchar);
        fourthCharView = root.findViewById(R.id.txt_fourthchar);
        singleCharView = root.findViewById(R.id.txt_single);
        fourCharsLayout = root.findViewById(R.id.layout_fourchar);
    }
}
