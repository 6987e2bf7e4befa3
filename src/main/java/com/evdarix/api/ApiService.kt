package com.evdarix.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit resolves paths starting with "/" from the host root, dropping any path in the base URL,
 * while the rest (howItWorks, promotion, home, redeem/branding, history) append to the base URL;
 * both kinds reach the same place only when the base URL has no path. Each call returns a Single
 * that emits one ApiResponse whose result can be null, or errors on a non-2xx status or a body
 * conversion failure. requestGetContent and requestGetTaskDetails pass externalId as a query, not
 * a path segment.
 */
interface ApiService {

    /*
     * Endpoint for a user to request creating new user.
     */
    @POST("/users")
    fun requestCreateUser(@Body request: UserInput): Single<ApiResponse<User>>

    /*
     * Endpoint for a user to request status of nonstop feature and content
     */
    @GET("/content/{contentId}")
    fun requestGetContent(
            @Path("contentId") contentId: String,
            @Query("externalId") externalId: String)
            : Single<ApiResponse<Content>>

    /*
     * Endpoint for a user to get how it works
     */
    @GET("users/{externalId}/howItWorks")
    fun requestGetHowItWorks(
            @Path("externalId") externalId: String,
            @Query("timezoneOffset") timezoneOffset: Int)
            : Single<ApiResponse<HowItWorks>>

    /*
     * Endpoint for a user to get marketing info
     */
    @GET("promotion")
    fun requestGetMarketingInfo(): Single<ApiResponse<MarketingInfo>>

    /*
     * Endpoint for a user to request status of nonstop feature and content
     */
    @GET("users/{externalId}/home")
    fun requestGetNonstopHome(
        @Path("externalId") externalId: String,
        @Query("timezoneOffset") timezoneOffset: Int)
            : Single<ApiResponse<Home>>

    /*
     * Endpoint for a user to get redeem branding info
     */
    @GET("redeem/branding")
    fun requestGetRedeemBranding(): Single<ApiResponse<RedeemBranding>>

    /*
     * Endpoint for a user to request report and warning for content
     */
    @GET("/users/{externalId}/report/{contentId}")
    fun requestGetReportContent(
            @Path("externalId") externalId: String,
            @Path("contentId") contentId: String)
            : Single<ApiResponse<Report>>

    /*
     * Endpoint for a user to get reward animation assets
     */
    @GET("/rewards")
    fun requestGetRewardAnimations()
            : Single<ApiResponse<List<RewardAnimation>>>

    /*
     * Endpoint for a user to request task details
     */
    @GET("/tasks/{taskType}")
    fun requestGetTaskDetails(
        @Path("taskType") taskType: String,
        @Query("externalId") externalId: String)
            : Single<ApiResponse<TaskDetails>>

    /*
     * Endpoint for a user to request current user
     */
    @GET("/users/{externalId}")
    fun requestGetUser(
            @Path("externalId") externalId: String)
            : Single<ApiResponse<User>>

    /*
     * Endpoint for a user to get user history
     */
    @GET("users/{externalId}/history")
    fun requestGetUserHistory(
        @Path("externalId") externalId: String,
        @Query("timezoneOffset") timezoneOffset: Int)
            : Single<ApiResponse<UserHistory>>

    /*
     * Endpoint for a user to request completing a task
     */
    @POST("/users/{externalId}/actions")
    fun requestPerformTask(
        @Path("externalId") externalId: String,
        @Body taskInput: TaskInput)
            : Single<ApiResponse<TaskResult>>

    /*
     * Endpoint for a user to request purchase nonstop content
     */
    @POST("/users/{externalId}/purchases")
    fun requestPurchaseContent(
            @Path("externalId") externalId: String,
            @Body purchaseInput: PurchaseInput)
            : Single<ApiResponse<Purchase>>

    /*
     * Endpoint for a user to update user
     */
    @PUT("/users")
    fun requestUpdateUser(
            @Body user: User)
            : Single<ApiResponse<User>>
}
