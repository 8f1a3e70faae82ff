package unnamed;

/**
 * 固定颜色值(ARGB)：订单状态文字与选择器的颜色
 */
public class AppColors {
    /** 进行中等状态：橙色 */
    public static final int STATUS_DEFAULT = 0xFFE8541E;
    /** 已完成状态：灰色 */
    public static final int STATUS_COMPLETED = 0xFF999999;

    /** 选择器标题栏：浅灰 */
    public static final int PICKER_TITLE_BAR = 0xFFF2F2F2;
    /** 选择器确定按钮：深红 */
    public static final int PICKER_CONFIRM = 0xFFC4202F;
    /** 选择器取消按钮：灰色 */
    public static final int PICKER_CANCEL = 0xFF808080;
    /** 选择器背景：白色 */
    public static final int PICKER_BACKGROUND = 0xFFFFFFFF;
}
