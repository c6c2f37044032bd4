package app.sheet;

/**
 * Lets adapter row clicks reach the BottomSheetDialog that owns them, through the sheet field.
 */
public class BottomSheetSelectListener implements BottomSheetAdapter.ItemSelectListener {
    public final BottomSheetDialog sheet;

    public BottomSheetSelectListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }
}
