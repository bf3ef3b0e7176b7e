/*
 * Builds the three install tutorial pages in display order. Each page inflates its own layout into
 * a parent without attaching it, and only the last page wires a view to the listener so the caller
 * can close the tutorial.
 */
package com.evtetec.wdpro.android.mdx.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public final class TutorialPages {

	public static ArrayList<TutorialPage> getInstallPages() {
		// Each call creates new page objects in a new ArrayList, so one caller can change its list
		// without touching another's.
		return Lists.<TutorialPage> newArrayList(new FirstInstallPage(),
				new SecondInstallPage(), new LastInstallPage());
	}

	private static final class FirstInstallPage implements TutorialPage {

		@Override
		public View inflatePage(final LayoutInflater inflater,
				final ViewGroup parent, PageActionListener actionListener) {
			// Passing false lets the parent's layout params apply without attaching the view; the
			// caller must add the returned view itself.
			View pageView = inflater.inflate(R.layout.tutorial_install_page_first,
					parent, false);
			return pageView;
		}
	}

	private static final class SecondInstallPage implements TutorialPage {

		@Override
		public View inflatePage(final LayoutInflater inflater,
				final ViewGroup parent, PageActionListener actionListener) {
			View pageView = inflater.inflate(R.layout.tutorial_install_page_second,
					parent, false);
			return pageView;
		}
	}

	private static final class LastInstallPage implements TutorialPage {

		@Override
		public View inflatePage(final LayoutInflater inflater,
				final ViewGroup parent, final PageActionListener actionListener) {
			View pageView = inflater.inflate(R.layout.tutorial_install_page_last,
					parent, false);

			pageView.findViewById(R.id.tutorial_pages_get_install_pages_4).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The listener is captured when the page is inflated but used only on
							// click, so it must be non-null by the time the view is tapped.
							actionListener.onDismissClicked();
						}
					});

			return pageView;
		}

	}
}
