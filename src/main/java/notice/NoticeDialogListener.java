/*
 * Implementers supply one handler per button, onConfirm and onCancel.
 */
package notice;

/**
 * 公告彈窗按鈕監聽
 */
public interface NoticeDialogListener {
    void onConfirm();

    void onCancel();
}
