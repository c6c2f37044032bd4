package app.overlay;

/**
 * MainTabDialogFragment與子Fragment溝通使用的State
 */
public class OverlayEventState {
    /** overlay header的可視性 */
    public boolean titleVisible = false;
    /** overlay footer的可視性 */
    public boolean bottomVisible = false;
    /** 會員頁面是否切換CheckView */
    public boolean switchMemberTab = false;
    /** 會員頁面checkView點擊位置 */
    public int memberTabIndex = 1;
    /** 會員頁面是否重置位置 */
    public boolean resetMember = false;
    /** 結束對話框事件 */
    public boolean dismissRequested = false;
}
