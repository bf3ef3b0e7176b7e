package com.evtetec.wdpro.park.dashboard;

import com.google.common.base.Preconditions;

/**
 * The config for the dashboard.
 */
public final class DashboardConfig {

    /**
     * The default dashboard, required.
     */
    public final Dashboard anonymousDashboard;

    /**
     * Optional dashboard for the logged in user.
     */
    public final Dashboard authDashboard;

    /**
     * Creates the config from the given builder.
     *
     * @param builder
     *         the dashboard Config Builder
     * @param unused
     *         not used
     */
    public DashboardConfig(final Builder builder, final byte unused) {
        // Public entry point; the byte argument is ignored and every check runs in the private
        // constructor.
        this(builder);
    }

    /**
     * Constructor.
     *
     * @param builder
     *         the dashboard Config Builder
     */
    private DashboardConfig(final Builder builder) {
        super();

        // Throws NullPointerException when no anonymous dashboard was set; authDashboard may stay
        // null.
        Preconditions.checkNotNull(builder.anonymousDashboard);

        this.anonymousDashboard = builder.anonymousDashboard;
        this.authDashboard = builder.authDashboard;
    }

    /**
     * The Dashboard config Builder.
     */
    public static final class Builder {

        public Dashboard anonymousDashboard;

        public Dashboard authDashboard;
    }

}
