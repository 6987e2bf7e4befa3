package com.evdarix.ui.home.howItWorks

/** Completion callback that does nothing. */
internal val NoOpLearnMoreCallback: () -> Unit = {}
