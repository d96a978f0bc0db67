package app.adapter.loadmore

/**
 * The states a load-more footer can be in, handed to LoadMoreView.convert.
 */
enum class LoadMoreStatus {
    /**
     * 加载完成
     */
    Complete,

    /**
     * 加载中
     */
    Loading,

    /**
     * 加载失败
     */
    Fail,

    /***
     * 加载到底
     */
    End
}
