/*
 * Checks how the dashboard adapter lays out and updates its rows for configured sections. Each
 * test builds a dashboard and initialises the adapter with it, then drives a section's view model.
 * Loading adds a loader row and asks the section's command for cards. Inserting the cards only
 * starts the loader's closing animation; the cards replace the loader once that animation
 * finishes. A hidden section keeps no rows and loads nothing, and binding goes through the
 * delegate registered for the row's view type.
 */
package com.evtetec.wdpro.park.dashboard.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.Dashboard;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.DashboardSectionViewModel;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.models.RefreshItem;
import com.evtetec.wdpro.park.dashboard.models.TitleItem;
import com.evtetec.wdpro.park.dashboard.models.WelcomeToItem;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSection;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The finder's dashboard is a list of rows built from the configured dashboard: each section shows
 * its title, asks its command for its cards while a loader row stands in for them, then the cards
 * take the loader's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DashboardAdapterTest {

    /**
     * Command that records each configuration it is asked to retrieve and reports no error
     * message, so tests can check whether loading asked it and for which section.
     */
    private static final class RecordingCommand implements DashboardCommand {
        final List<DashboardSectionConfiguration> asked = new ArrayList<>();

        @Override
        public void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration) {
            asked.add(dashboardSectionConfiguration);
        }

        @Override
        public String getErrorMessage() {
            return null;
        }
    }

    /**
     * Minimal card row with view type 5002; no delegate is registered for it, so it only takes
     * part in row bookkeeping.
     */
    private static final class Card implements RecyclerViewType {
        @Override
        public int getViewType() {
            return 5002;
        }
    }

    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty record
     * of requests.
     */
    private final RecordingCommand command = new RecordingCommand();

    /**
     * Extra rows go into the dashboard before the section, so the section's rows come last; an
     * empty delegate map is enough because these tests never create views.
     */
    private DashboardAdapter adapterFor(DashboardSection section, RecyclerViewType... otherRows) {
        Dashboard.Builder builder = new Dashboard.Builder();
        for (RecyclerViewType row : otherRows) {
            builder.withSection(row);
        }
        DashboardAdapter adapter = new DashboardAdapter(Collections.<Integer, DelegateAdapter>emptyMap());
        adapter.init(builder.withSection(section).build());
        return adapter;
    }

    @Test
    public void sectionShowsItsTitleThenALoaderThenItsCards() {
        DashboardSection.Builder sectionBuilder = new DashboardSection.Builder().withTitle("My Plans");
        sectionBuilder.command = command;
        DashboardSection section = sectionBuilder.build();
        WelcomeToItem welcome = new WelcomeToItem();
        DashboardAdapter adapter = adapterFor(section, welcome);

        List<RecyclerViewType> rows = adapter.getRows();
        // Before loading, the section contributes only its title row, placed after the welcome
        // row.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) == welcome);
        assertEquals("My Plans", ((TitleItem) rows.get(1)).title);

        // The adapter keeps one view model per section, keyed by the section itself.
        DashboardSectionViewModel viewModel = adapter.dashboardConfigViewModels.get(section);
        // Loading places the section's loader right after its title and asks the command exactly
        // once.
        adapter.loadSectionItems(viewModel);
        assertEquals(Arrays.<RecyclerViewType>asList(welcome, rows.get(1), viewModel.loader), adapter.getRows());
        assertEquals(Collections.<DashboardSectionConfiguration>singletonList(section), command.asked);

        // The cards arrive: the loader closes first, and the cards take its place when it is gone.
        Card first = new Card();
        Card second = new Card();
        // The cards do not appear yet; the adapter first marks the loader to animate closed.
        adapter.insertSectionDynamicRows(viewModel, Arrays.<RecyclerViewType>asList(first, second));
        assertTrue(viewModel.loader.animateToClose);
        // Finishing the animation by hand is what swaps the loader for the cards: welcome, title,
        // first, second, giving 4 rows with first at position 2.
        viewModel.loader.loaderAnimationListener.onLoaderAnimationFinished();
        assertEquals(4, adapter.getRows().size());
        assertTrue(adapter.getRows().get(2) == first);
        assertTrue(adapter.getRows().get(3) == second);
        assertEquals(2, adapter.getItemPosition(first));
    }

    @Test
    public void refreshControlStaysBetweenTheTitleAndTheCards() {
        DashboardSection.Builder sectionBuilder = new DashboardSection.Builder().withTitle("Park Hours");
        sectionBuilder.command = command;
        // Setting a refresh command with its analytics model gives the section a refresh row,
        // which shows at index 1 after the section's first row.
        sectionBuilder.refreshCommand = command;
        sectionBuilder.refreshAnalyticsModel = new AnalyticsModel.Builder("Refresh").build();
        DashboardSection section = sectionBuilder.build();
        DashboardAdapter adapter = adapterFor(section);
        DashboardSectionViewModel viewModel = adapter.dashboardConfigViewModels.get(section);
        RefreshItem refresh = (RefreshItem) section.getRefreshSection();

        assertEquals(2, adapter.getRows().size());
        assertTrue(adapter.getRows().get(1) == refresh);

        adapter.loadSectionItems(viewModel);
        // The loader goes after the refresh row, not between the first row and the refresh row.
        assertTrue(adapter.getRows().get(2) == viewModel.loader);

        Card card = new Card();
        adapter.insertSectionDynamicRows(viewModel, Collections.<RecyclerViewType>singletonList(card));
        viewModel.loader.loaderAnimationListener.onLoaderAnimationFinished();
        assertEquals(3, adapter.getRows().size());
        assertTrue(adapter.getRows().get(1) == refresh);
        assertTrue(adapter.getRows().get(2) == card);
        // After the cards arrive, the refresh row no longer shows a loading state.
        assertFalse(refresh.isDisplayingLoader);
    }

    @Test
    public void hiddenSectionLosesItsRowsAndLoadsNothing() {
        DashboardSection.Builder sectionBuilder = new DashboardSection.Builder().withTitle("My Photos");
        sectionBuilder.command = command;
        DashboardSection section = sectionBuilder.build();
        DashboardAdapter adapter = adapterFor(section);
        DashboardSectionViewModel viewModel = adapter.dashboardConfigViewModels.get(section);

        // Removing the section's configured rows before loading must also stop the load from
        // asking the command for cards.
        adapter.removeConfiguredRow(viewModel);
        adapter.loadSectionItems(viewModel);

        assertTrue(adapter.getRows().isEmpty());
        assertTrue(command.asked.isEmpty());
    }

    @Test
    public void rowsAreDrawnByTheDelegateOfTheirViewType() {
        Map<Integer, DelegateAdapter> delegates = new HashMap<>();
        // Only the 15001 view type has a delegate; row 0 is the section's title, and it must
        // resolve to that type for the holder to be created.
        delegates.put(15001, new TitleDelegateAdapter(RuntimeEnvironment.getApplication()));
        DashboardAdapter adapter = new DashboardAdapter(delegates);
        DashboardSection.Builder sectionBuilder = new DashboardSection.Builder().withTitle("Park Info");
        adapter.init(new Dashboard.Builder().withSection(sectionBuilder.build()).build());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        // Binding with an empty payload list takes the full bind path.
        adapter.onBindViewHolder(holder, 0, Collections.emptyList());

        assertEquals("Park Info", ((TextView) holder.itemView.findViewById(R.id.section_text_title)).getText().toString());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.section_title_line).getVisibility());
    }
}
