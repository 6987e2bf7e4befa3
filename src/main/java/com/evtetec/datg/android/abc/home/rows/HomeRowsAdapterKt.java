package com.evtetec.datg.android.abc.home.rows;

public final class HomeRowsAdapterKt {
    /**
     * Negative view type ids from -1 through -4, including UNKNOWN_TYPE. Each must stay distinct
     * from the others.
     */
    private static final int FULL_MARKETING_TYPE = -2;
    private static final int HALF_MARKETING_TYPE = -4;

    /**
     * These constants deal with the marketing and slim marketing rows
     */
    private static final String MARKETING_DESCRIPTOR = "MARKETING";
    private static final String SLIM_MARKETING_DESCRIPTOR = "SLIM_MARKETING";

    private static final int SLIM_MARKETING_TYPE = -3;

    /**
     * View type ids only need to be unique numbers.
     */
    private static final int UNKNOWN_TYPE = -1;
}
