package unnamed;

/**
 * 无内容，用于区分平级的构造方法
 *
 */
public class ReceiverMarker {

}
