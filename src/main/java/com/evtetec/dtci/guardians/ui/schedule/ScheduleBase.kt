/*
 * Declares an empty sealed root type for schedule entries.
 */
package com.evtetec.dtci.guardians.ui.schedule

sealed class ScheduleBase
