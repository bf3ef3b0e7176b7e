/*
 * Inflates a real layout through TemplateLayoutInflater and checks that tokens set with addToken
 * are substituted into a TextView's text. A Factory2 on a cloned inflater gives every TextView a
 * fixed templated text, so the result shows how known, null-valued and unknown tokens are each
 * handled.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The family and friends screens fill the guest's names into their texts: every {{token}} in the
 * TextViews of the inflated layout is replaced by its value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateLayoutInflaterTest {

    @Test
    public void replacesEveryTokenInTheTextsOfTheInflatedLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // Stands for a layout whose texts hold tokens: each TextView comes with a templated text.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        // The factory runs for every tag being inflated, and the wrapping inflater keeps it in
        // effect.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null leaves any other tag to be built the usual way.
                if (!"TextView".equals(name)) {
                    return null;
                }
                TextView textView = new TextView(context, attrs);
                textView.setText("{{FIRST_NAME}} {{LAST_NAME}}'s plans ({{MISSING}})");
                return textView;
            }
        });
        TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);
        templateInflater.addToken("FIRST_NAME", "Anna");
        // A token may be given a null value.
        templateInflater.addToken("LAST_NAME", null);

        View view = templateInflater.inflate(R.layout.item_sliding_tab, new FrameLayout(context), false);

        // Tracing the text: FIRST_NAME gives Anna, the null LAST_NAME gives nothing before 's, and
        // the unknown MISSING token is left as written.
        assertEquals("Anna 's plans ({{MISSING}})", ((TextView) view.findViewById(R.id.tab_title)).getText().toString());
    }
}
