/*
 * Implementers supply both outcomes, and the dialog calls the one that matches the pressed button.
 */
package notice;

/**
 * ConfirmDialog的回調: 取消時onPermissionDenied, 確認時requestPermission
 */
public interface PermissionCallback {
    void onPermissionDenied();

    void requestPermission();
}
