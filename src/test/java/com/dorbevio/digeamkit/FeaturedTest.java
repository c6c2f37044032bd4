/*
 * Robolectric tests of the featured banner and of DorbeVioKit.loadImg. The stub serves two
 * featured images. Clicking the first opens its link in the tab's own WebView and hides the banner
 * until back is pressed. Clicking the second opens a dialog whose confirm sends the link to the
 * browser, while an empty link, or one that no activity resolves, gives the invalid_url toast and
 * leaves the dialog open.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevio.digeamkit.common.bean.DGKitModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.banner.FeaturedBannerAdapter;
import app.overlay.MainTabDialogFragment;
import dalteno.DalteNoFragment;

public class FeaturedTest extends KitTestBase {

    public static void clickCurrentImage(DalteNoFragment featured) {
        // ViewPager2 keeps its pages in a RecyclerView at child 0, and the banner's current item
        // is used as the adapter position to find the holder on screen.
        RecyclerView pages = (RecyclerView) featured.banner.getViewPager2().getChildAt(0);
        FeaturedBannerAdapter.FeaturedViewHolder holder = holderAt(pages, featured.banner.getCurrentItem());
        holder.imageView.performClick();
        waitUntil(() -> true);
    }

    @Test
    public void featuredImagesOpenInTheTabOrThroughTheBrowserDialog() {
        Activity activity = startKit("DEMO", "p1");
        MainTabDialogFragment overlay = OverlayTest.open(activity, DGKitModule.DalteNo);
        DalteNoFragment featured = overlay.dalteNoFragment;
        // The images arrive asynchronously from the featured request.
        waitUntil(() -> featured.featuredImgList.size() == 2);
        assertEquals(2, featured.banner.getRealCount());

        // open_in_new_tab 0: the tab's WebView, the banner hidden
        clickCurrentImage(featured);
        assertNotNull(featured.webView);
        assertEquals("https://example.com/featured1", shadowOf(featured.webView).getLastLoadedUrl());
        assertEquals(View.GONE, featured.banner.getVisibility());
        // a link in the page opens in the same WebView
        assertTrue(shadowOf(featured.webView).getWebViewClient().shouldOverrideUrlLoading(featured.webView, "https://example.com/more"));
        // The client's true return means it handled the link itself, as this last loaded URL
        // confirms.
        assertEquals("https://example.com/more", shadowOf(featured.webView).getLastLoadedUrl());
        OverlayTest.pressBack(overlay);
        // Back removes the WebView and shows the banner again.
        assertNull(featured.webView);
        assertEquals(View.VISIBLE, featured.banner.getVisibility());

        // another value: the dialog, whose confirm opens the browser
        featured.banner.setCurrentItem(featured.banner.getCurrentItem() + 1, false);
        // Clicks the second image, after the banner has moved on one page without animation.
        clickCurrentImage(featured);
        Dialog dialog = featured.openUrlDialog.dialogRef.get();
        assertTrue(dialog.isShowing());
        featured.openUrlDialog.sureButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/featured2", intent.getDataString());

        // An empty link is refused with a toast and leaves the dialog open.
        featured.openUrlDialog.url = "";
        featured.openUrlDialog.show();
        featured.openUrlDialog.sureButton.performClick();
        assertEquals(activity.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // a link that no app opens gets the same answer
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, an intent that matches no activity fails to start; the
        // earlier toast is cleared so that the one checked below must be new.
        ShadowToast.reset();
        featured.openUrlDialog.url = "example.com/featured2";
        featured.openUrlDialog.sureButton.performClick();
        assertEquals(activity.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loadImgPutsTheServersImageIntoTheView() {
        Activity activity = startKit("DEMO", "p1");
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(96, 48));
        DorbeVioKit.loadImg(activity, imageView, stub.baseUrl() + "/images/featured1.png");
        // Polls until the view's drawable is a bitmap with the served image's shape.
        waitUntil(() -> {
            Drawable drawable = imageView.getDrawable();
            // the placeholder is square, the served image twice as wide as high
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 2 * ((BitmapDrawable) drawable).getBitmap().getHeight();
        });
    }
}
