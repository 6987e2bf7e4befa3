/*
 * Authorizes playback through the AccessEnabler that AccessEnablerAuthenticationWorkflow set up,
 * reading its answers from that object's token, token-failure and preauthorization subjects. Each
 * call listens to those subjects first and only then posts the request to the main thread through
 * firstAnswerTo, so an answer cannot arrive before anyone listens. The first matching answer
 * settles the Single. Both calls fail at once with IllegalStateException when the AccessEnabler is
 * not initialized.
 */
package com.evtetec.datg.novacorps.auth

import android.content.Context
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.models.AuthorizationToken
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.auth.util.AuthUtil
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Authorization through the AccessEnabler set up by AccessEnablerAuthenticationWorkflow: a video
 * is authorized with its MRSS resource and answered with the media token, or refused.
 */
object AccessEnablerAuthorizationWorkflow : AuthorizationWorkflow {

    override fun authorizeVideo(context: Context,
                                resourceId: String,
                                mediaId: String,
                                mediaTitle: String,
                                ratingScheme: RatingScheme,
                                rating: String): Single<out AuthorizationStatus> {
        // The answers name this generated resource string, so matching is done against it rather
        // than against resourceId.
        val resource = AuthUtil.generateResource(resourceId, mediaId, mediaTitle, ratingScheme, rating)
        val workflow = AccessEnablerAuthenticationWorkflow
        // A token failure maps to NotAuthorized with its description, or its code when no
        // description came.
        return workflow.withEnabler { _ ->
            Observable.merge(
                    workflow.tokenSubject
                            .filter { it.first == resource }
                            .map<AuthorizationStatus> { (res, token) ->
                                Authorized(AuthorizationToken(resource = res, requestor = AuthUtil.requestorId, serializedToken = token))
                            },
                    workflow.tokenFailedSubject
                            .filter { it.first == resource }
                            .map<AuthorizationStatus> { (_, code, description) ->
                                NotAuthorized(description ?: code, NotAuthorized.Reason.NOT_AUTHORIZED)
                            })
                    .firstAnswerTo { workflow.post { it.getAuthorization(resource) } }
        }
    }

    override fun checkPreauthorizedResources(context: Context,
                                             resources: List<Brand>,
                                             timeout: Long?,
                                             timeoutEnabled: Boolean): Single<List<PreauthorizedResource>> {
        val workflow = AccessEnablerAuthenticationWorkflow
        // Example: brands with ids a, b, c answered with [b] give a false, b true, c false, in the
        // brands' order; an empty answer gives all false.
        val ids = ArrayList(resources.map { it.resourceId })
        return workflow.withEnabler { _ ->
            workflow.preauthorizedSubject
                    .firstAnswerTo { workflow.post { it.checkPreauthorizedResources(ids) } }
                    .map { authorized -> ids.map { id -> PreauthorizedResource(id, authorized.contains(id)) } }
        }.addTimeoutToPreAuthCheckIfProvided(resources, timeout, timeoutEnabled)
    }
}
