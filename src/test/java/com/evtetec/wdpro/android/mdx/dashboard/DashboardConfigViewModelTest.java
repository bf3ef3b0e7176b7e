/*
 * Tests DashboardConfigViewModel on a section built with only a title. It checks the initial rows,
 * how repeated showLoader calls place a single loader in dynamicRows, and how haveItemsChanged
 * compares newly loaded cards with the dynamic rows. Each test builds its own view model from the
 * shared section.
 */
package com.evtetec.wdpro.android.mdx.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.dashboard.model.TitleItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A dashboard section shows its title rows first, a loader while its cards load, and replaces its cards only
 * when the loaded ones differ.
 */
public class DashboardConfigViewModelTest {

    private final DashboardSection section = new DashboardSection.Builder().withTitle("My Plans").build();

    @Test
    public void aSectionWithoutCardsShowsOneLoaderRowThenLoadersInsideItsCards() {
        DashboardConfigViewModel viewModel = new DashboardConfigViewModel(section);
        assertEquals(1, viewModel.getInitialRows().size());
        assertTrue(viewModel.getInitialRows().get(0) instanceof TitleItem);

        // With no dynamic rows yet, the first call adds the loader as the only row and answers
        // NORMAL. A second call answers INNER and adds nothing.
        assertEquals(DashboardConfigViewModel.LoaderType.NORMAL, viewModel.showLoader());
        assertEquals(Collections.<RecyclerViewType>singletonList(viewModel.loader), viewModel.dynamicRows);
        // The loader is not added twice.
        assertEquals(DashboardConfigViewModel.LoaderType.INNER, viewModel.showLoader());
        assertEquals(1, viewModel.dynamicRows.size());
    }

    @Test
    public void onlyDifferentCardsCountAsAChangeTheLoaderIgnored() {
        DashboardConfigViewModel viewModel = new DashboardConfigViewModel(section);
        RecyclerViewType card = new TitleItem("Dinner", true);
        viewModel.showLoader();
        // Right after showLoader, dynamicRows hold only the loader. An empty list counting as
        // unchanged shows that the loader is left out of the comparison.
        assertFalse(viewModel.haveItemsChanged(Collections.<RecyclerViewType>emptyList()));
        assertTrue(viewModel.haveItemsChanged(Collections.singletonList(card)));

        List<RecyclerViewType> rows = Arrays.asList(viewModel.loader, card);
        // The rows become the loader followed by the card, so the same card on its own counts as
        // unchanged.
        viewModel.dynamicRows = rows;
        assertFalse(viewModel.haveItemsChanged(Collections.singletonList(card)));
    }
}
