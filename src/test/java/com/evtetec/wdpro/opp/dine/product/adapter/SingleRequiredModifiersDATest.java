/*
 * Checks that a reused row of single-choice modifiers rebuilds its radio buttons for the group it
 * was last bound to. A tap on one of those buttons must report that group and choice to the
 * listener. One view holder is bound first to a two-choice group and then to a three-choice group,
 * the way a recycler reuses a row.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of single-choice modifiers that the list reuses for another group shows that group's
 * choices, and a tap selects the choice of that group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleRequiredModifiersDATest {

    /**
     * Item ids are the group id, a dash and the choice name, for example "drink-Cola", so a click
     * can be traced back to both the group and the choice.
     */
    private static RequiredModifierRecyclerModel group(String id, String title, String... names) {
        RequiredModifierRecyclerModel group = new RequiredModifierRecyclerModel(id, SingleRequiredModifiersDA.VIEW_TYPE, title, null);
        for (String name : names) {
            group.addProductModifierItem(new ProductModifierItemRecyclerModel(id + "-" + name, name, 0));
        }
        return group;
    }

    @Test
    public void aReusedRowSelectsTheChoiceOfItsNewGroup() {
        final List<Object[]> clicks = new ArrayList<>();
        // The listener records each click's group and modifier as a pair, for checking after the
        // tap.
        SingleRequiredModifiersDA delegate = new SingleRequiredModifiersDA(new SingleRequiredModifiersDA.ActionsListener() {
            @Override
            public void onButtonClick(int position, ProductModifierRecyclerModel modifierGroup, ProductModifierItemRecyclerModel modifier) {
                clicks.add(new Object[]{modifierGroup, modifier});
            }
        });
        // Only one holder is created; binding it twice is what makes it a reused row.
        RecyclerView.ViewHolder row = delegate.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        delegate.onBindViewHolder(row, group("size", "Size", "Small", "Large"));
        RequiredModifierRecyclerModel drink = group("drink", "Drink", "Cola", "Water", "Lemonade");
        delegate.onBindViewHolder(row, drink);

        RadioGroup choices = (RadioGroup) row.itemView.findViewById(R.id.container_modifiers);
        // Three buttons means the two from the first group were dropped rather than kept alongside
        // the new ones, which would give five.
        assertEquals(3, choices.getChildCount());
        RadioButton first = (RadioButton) choices.getChildAt(0);
        assertEquals("Cola", first.getText().toString());
        first.performClick();
        assertEquals(1, clicks.size());
        // The click must report the group bound last; the first group would mean the button still
        // points at a stale binding.
        assertEquals(drink, clicks.get(0)[0]);
        assertEquals("drink-Cola", ((ProductModifierItemRecyclerModel) clicks.get(0)[1]).id);
    }
}
