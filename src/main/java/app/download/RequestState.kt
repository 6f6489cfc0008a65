/*
 * Four singleton states, so each compares by identity and an exhaustive when needs no else branch.
 */
package app.download

sealed class RequestState {

    object Pending : RequestState()

    object Running : RequestState()

    object Completed : RequestState()

    object Failed : RequestState()

}
