/*
 * Gives share channels fixed int codes read through getValue; for example, WeChat returns 1.
 */
package unnamed;

public class ShareChannels {
    /**
     * 分享渠道，每个渠道对应一个int值
     */
    public enum ShareChannel {
        /** 手机 */
        Phone(0),
        /** 微信 */
        WeChat(1),
        /** 微博 */
        WeiBo(2);

        int value;

        ShareChannel(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
