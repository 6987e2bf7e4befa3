/*
 * Error with a fixed message and no cause, reporting that SDK initialisation has not happened.
 */
package com.evdarix.error

class InitialisationError: TypedError("Nonstop SDK has not been initialized", null)
