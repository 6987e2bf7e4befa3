/*
 * Keeps the end card's shown video and points text across activity recreation.
 */
package com.go.freeform.nonstop

import androidx.lifecycle.ViewModel
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo

class NonstopVideoEndCardViewModel : ViewModel() {

    var currentVideo: FFStormIdeaVideo? = null
    var signUpPoints: String = ""

}
