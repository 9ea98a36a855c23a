package unnamed;

/**
 * 反馈提交结束后的回调
 */
public interface ResetCallback {
    /**
     * The callback carries no outcome, so implementers cannot tell success from failure.
     */
    void onReset();
}
