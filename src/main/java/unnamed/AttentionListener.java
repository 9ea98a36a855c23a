package unnamed;

/**
 * 关注、取消关注趣单成功后的回调
 */
public interface AttentionListener {
    /**
     * Neither callback carries the item, so implementations must already know their target.
     */
    void onAttentionAdded();
    void onAttentionRemoved();
}
