/*
 * Holds path fragments for the programming clips, episodes and movies, and for the now-and-next
 * schedule.
 */
package com.go.freeform.util

class FFApiEndpoints {

    companion object {
        /**
         * Each of the three programming paths ends in a slash, so an id can be appended directly,
         * but the schedule path does not.
         */
        @JvmStatic
        val showMSProgrammingClips: String = "/programming/clips/"
        @JvmStatic
        val showMSProgrammingEpisodes: String = "/programming/episodes/"
        @JvmStatic
        val showMSProgrammingMovies: String = "/programming/movies/"
        @JvmStatic
        val showMSScheduleNowAndNext: String = "/schedule/nowandnext"
    }
}
