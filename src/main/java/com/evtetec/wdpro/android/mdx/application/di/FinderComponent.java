package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;

import javax.inject.Singleton;

/**
 * Singleton-scoped component that exposes the FacetCategoryConfig to code outside the graph.
 */
@Singleton
public interface FinderComponent {

    FacetCategoryConfig getFacetCategoryConfig();
}
