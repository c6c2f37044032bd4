/*
 * Tests the portrait and landscape picture selector activities against a content provider
 * registered under the "media" authority, which serves four PNG files written before each test.
 * The files are padded to chosen sizes so the second is 4 MiB and gets refused; tests pick rows
 * through the adapter's holders, check the toasts for refused picks, and read the activity result,
 * which joins the chosen paths with a separator. A last test runs without the read-images
 * permission and checks the permission dialog and its cancel path.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;


import com.dorbevio.digeamkit.common.view.album.PictureAdapter;
import com.dorbevio.digeamkit.common.view.album.PictureSelectorActivity;
import com.dorbevio.digeamkit.common.view.album.PictureSelectorLSActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSelectorTest extends KitTestBase {

    /**
     * Every test picture is filled with this opaque colour; finding it at a pixel proves the file
     * itself was decoded rather than a placeholder.
     */
    public static final int PHOTO_COLOR = 0xFF20A060;

    /**
     * Static because Robolectric creates the provider itself and cannot hand it this list; cleared
     * and refilled before each test.
     */
    public static final List<File> pictures = new ArrayList<>();

    /** The device's media store, holding and serving the pictures of this test. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                File file = pictures.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = file.getPath(); break;
                        case "mime_type": row[c] = "image/png"; break;
                        case "_size": row[c] = file.length(); break;
                        case "_display_name": row[c] = file.getName(); break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        case "width": case "height": row[c] = 100; break;
                        case "bucket_id": row[c] = 1; break;
                        // Every row carries the total picture count.
                        case "count": row[c] = pictures.size(); break;
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps the uri's last segment back to the list: id 3 opens pictures.get(2); a
            // non-numeric segment throws NumberFormatException.
            File file = pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining methods report nothing and change nothing, so the store can only be read.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void fillMediaStore() throws Exception {
        pictures.clear();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        // Sizes in bytes: 10 000, 4 MiB (4 194 304), 20 000 and 30 000; only the second is over
        // the 3 MB limit the toast names.
        for (long size : new long[]{10_000, 4L * 1024 * 1024, 20_000, 30_000}) {
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // setLength extends each file to its listed size, so _size reports it while the PNG
            // data at the start is unchanged.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(size);
            }
            pictures.add(file);
        }
        // Registering under "media" makes the selector's media store queries land on this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Clicks a row's selection mark, waiting first until the row is laid out.
     */
    public static void clickSelect(PictureSelectorActivity activity, int position) {
        PictureAdapter.PictureHolder holder = holderAt(activity.recyclerView, position);
        holder.selectView.performClick();
    }

    @Test
    public void picturesAreSelectedWithinTheRulesAndReturned() {
        // Granting READ_MEDIA_IMAGES first lets the selector load at once instead of showing the
        // permission dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // max_select 2 caps how many pictures can be picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSelectorActivity.class).putExtra("max_select", 2);
        PictureSelectorActivity activity = Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup().get();
        waitUntil(() -> activity.mediaList.size() == 4);

        assertNull(activity.getActionBar());
        // the device's picture is drawn with its own pixels, not the error placeholder
        PictureAdapter.PictureHolder first = holderAt(activity.recyclerView, 0);
        waitUntil(() -> first.pictureView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.pictureView.getDrawable()).getBitmap().getPixel(5, 5) == PHOTO_COLOR);

        clickSelect(activity, 0);
        // The confirm label counts the picks, so one pick shows "(1)".
        assertEquals(activity.getString(R.string.confirm) + "(1)", activity.confirmButton.getText().toString());
        clickSelect(activity, 1);
        // Row 1 is the 4 MiB file: refused with the size toast and not added.
        assertEquals(activity.getString(R.string.image_under_3mb), ShadowToast.getTextOfLatestToast());
        clickSelect(activity, 2);
        clickSelect(activity, 3);
        // Rows 0 and 2 fill the cap of 2, so row 3 is refused with the max-select toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.max_select_images_1)));
        // selectedIndexes keeps adapter positions in pick order, here [0, 2].
        assertEquals("[0, 2]", activity.selectedIndexes.toString());
        // One looper pass rebinds row 2 with its selected icon; constant states are compared
        // because each getDrawable returns a new Drawable.
        waitUntil(() -> true);
        assertEquals(activity.getDrawable(R.drawable.sdk_icon_select_y).getConstantState(),
                ((PictureAdapter.PictureHolder) activity.recyclerView.findViewHolderForAdapterPosition(2)).selectView.getDrawable().getConstantState());

        ((PictureAdapter.PictureHolder) activity.recyclerView.findViewHolderForAdapterPosition(3)).pictureView.performClick();
        // Clicking the picture rather than its mark opens the preview fragment tagged
        // "showImageFragment".
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("showImageFragment") != null);

        // Confirm sets RESULT_OK with the paths of rows 0 and 2 joined by ";;;888;;;" in
        // "picPath", then finishes.
        activity.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(pictures.get(0).getPath() + ";;;888;;;" + pictures.get(2).getPath(), shadowOf(activity).getResultIntent().getStringExtra("picPath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landscapeSelectorReturnsItsPicturesAndBackCancels() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Without a max_select extra one pick of row 3 is returned alone, with no separator.
        PictureSelectorLSActivity activity = Robolectric.buildActivity(PictureSelectorLSActivity.class).setup().get();
        assertNull(activity.getActionBar());
        waitUntil(() -> activity.mediaList.size() == 4);
        PictureAdapter.PictureHolder holder = holderAt(activity.recyclerView, 3);
        holder.selectView.performClick();
        activity.confirmButton.performClick();
        assertEquals(pictures.get(3).getPath(), shadowOf(activity).getResultIntent().getStringExtra("picPath"));

        // A fresh instance with no picks: back cancels and finishes.
        PictureSelectorLSActivity other = Robolectric.buildActivity(PictureSelectorLSActivity.class).setup().get();
        other.backButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutPermissionTheDialogAsksAndCancelCloses() {
        // No permission is granted, so setup already shows the permission dialog.
        PictureSelectorActivity activity = Robolectric.buildActivity(PictureSelectorActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.photo_access_required), MemberTest.text(dialog.findViewById(R.id.content_tv)));
        // Cancel toasts and finishes without loading, so mediaList stays empty.
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals(activity.getString(R.string.canceled_image_permission_request), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(activity.mediaList.isEmpty());
    }
}
