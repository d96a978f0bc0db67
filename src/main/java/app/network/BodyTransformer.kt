package app.network

/**
 * Returning null or an empty string leaves the body unchanged in both interceptors.
 */
interface BodyTransformer {
    /**
     * 本方法用于对原请求体进行修改，不返回则不修改
     * 入参为为原始请求体
     *
     * @param requestBody 原请求体
     * @return 修改后的请求体
     */
    fun transformRequest(requestBody: String?): String?

    /**
     * 本方法用于对原响应体进行修改，不返回则不修改
     * 入参为为原始响应体
     *
     * @param responseBody 响应体
     * @return 修改后的响应体
     */
    fun transformResponse(responseBody: String): String?
}
